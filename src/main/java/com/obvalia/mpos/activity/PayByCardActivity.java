/*
 * Collects card data from a card reader and passes it on to the next payment screen. onCreate
 * reads the transaction parameters from the launching intent. For either Dinghe deviceType,
 * onResume starts a trade on Consts.pos and results arrive on myPosHandler. When device_mode is
 * "2", it waits on Consts.reader instead, and the reader callbacks step myHandler through message
 * codes. Both paths fill the card fields and end at message 1003, which bundles them by flag and
 * starts the next activity, or at 1004, which ends with result 2004. onActivityResult then maps
 * the next screen's result code to this activity's own.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.dspread.xpos.QPOSService;
import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.soccis.mpossdk.model.SwipeCardResponse;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.keyboard.DialogWidget;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.CustomDialog;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Map;

/**
 * 此页面用来准备使用银行卡支付的数据
 */
public class PayByCardActivity extends Activity {

	AnimationDrawable animationDrawable;
	Animation alphaAnimation = null;
	ImageView imageView;
	Button button_back;
	TextView textview_title;
	public CustomDialog customDialog;
	public byte[] track1 = new byte[250]; // 定义接收缓冲区
	public byte[] track2 = new byte[250]; // 定义接收缓冲区
	public byte[] track3 = new byte[250]; // 定义接收缓冲区

	/**
	 * Passed to getWindow().setFlags in onCreate. As a Java int literal with only the top bit set,
	 * its value is negative.
	 */
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;// 需要自己定义标志

	int ret = -1;
	int successCount = 0;
	int failCount = 0;
	int checkCount = 0;
	boolean isQuit = false;
	boolean isOpen = false;
	public String tag = "PayByCardActivity";
	// 上个页面传入的参数
	String tv_title = "";
	/**
	 * Decides both the Consts.TRANS_TYPE set in onResume and the target screen chosen on message
	 * 1003, which has branches for "0", "1", "2", "3", "7" and "cancel_consume". It is overwritten
	 * by the "flag" extra whenever extras are present.
	 */
	String flag = "";
	/**
	 * "2" makes onResume wait on Consts.reader, and makes flags "2" and "7" route to
	 * PaymentGatewayWithPwdActivity instead of PaymentGatewayActivity. "1" only reaches a branch
	 * that builds nothing.
	 */
	String device_mode = "";
	String cankao = "";// 退货的参考号
	String type = "";
	/**
	 * Converted with ISOUtil.tranceAmount before it goes to the reader or into Consts.AMOUNT. The
	 * raw value is what gets forwarded as "money" or "amount".
	 */
	String amount = "";// main页面传过来的金额，单位是元
	String pici = "";// 退货的主页面传过来的批次号
	String auth_no = "";// 退货的主页面传过来的授权号
	private QueryPayItemMap qpim;
	String originalTranceNum;
	String originalAmount;
	String originalBatchNum;
	String originalAuthNum;
	String originalCanKao;
	String icData;
	/**
	 * This field and the card fields below are written by whichever read path runs, then read only
	 * when message 1003 builds the outgoing bundle.
	 */
	String cardNum = "";
	String dateTime = "";

	String track2_Str = "";
	String track3_Str = "";
	String panSerial = "";
	String expireData = "";

	/**
	 * Set to "IC_CARD" or "MAGNETIC_CARD" by the read paths. Together with device_mode "2", it
	 * decides whether icDataArr is hex-encoded into icData.
	 */
	private String myCardType="";
	/**
	 * Only forwarded, as a byte array, in the flag "3" bundle. No code here assigns it.
	 */
	byte[] pwdArr; // key坞模式返回的密码
	/**
	 * Filled from the "pin" entry of the map that myPosHandler receives, and forwarded as "pwd".
	 */
	private String pwdStr;// posWeb模式返回的密码
	/**
	 * Set by onPBOCStartSuccess. It is hex-encoded for flags "2" and "7" and passed raw for flag
	 * "3".
	 */
	byte[] icDataArr; // key坞返回的ICdata
	SwipeCardResponse response = null;
	
	//顶和posWeb模式需要的参数
	private MyPosListener listener;
	private DialogWidget mDialogWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_by_card);
		// Applies the custom window flag after the layout is set. Nothing else in this class reads
		// it back.
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED,
				FLAG_HOMEKEY_DISPATCHED);
		Bundle mBundle = getIntent().getExtras();
		ISOUtil.log("@@@@@ PayByCardActivity");
		if (mBundle != null) {
			tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
			cankao = mBundle.getString("cankao");
			type = mBundle.getString("type");
			amount = mBundle.getString("money");
			pici = mBundle.getString("pici");
			auth_no = mBundle.getString("auth_no");
			qpim = (QueryPayItemMap) mBundle
					.getSerializable("qpim");
		}
		// The original_* values read here are kept only so that message 1003 can forward them
		// unchanged to the gateway screen for a cancel.
		if (flag.equals("cancel_consume")) {
			originalTranceNum = mBundle.getString("original_traceNum");
			originalAmount = mBundle.getString("original_amount");
			originalBatchNum = mBundle.getString("original_batchNo");
			originalAuthNum = mBundle.getString("original_authNum");
			originalCanKao = mBundle.getString("original_canKaoNum");
			ISOUtil.log("@@@@ in payByCardActivity, cancel consume，"
					+ " originalTranceNum = "
					+ originalTranceNum + "originalAmount = " + originalAmount
					+ "originalBatchNum" + originalBatchNum);
		}
		initView();

	}

	private void initView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText(tv_title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isQuit = true;
		Log.d("onPause", "onPause onPause!");
	}

	/** Dismiss the in-progress dialog, if it exists. */
	protected void dismissLoadingDialog(int id) {
		// customDialog exists only after showDialog has run onCreateDialog, which happens only in
		// onWaitingCardSucc. The Dinghe path therefore reaches here with it still null, and the
		// null check covers that. Any other id does nothing.
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:
			if (customDialog != null) {
				customDialog.dismiss();
			}
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity calls this the first time showDialog is used for an id and reuses the
		// returned dialog afterwards. Ids other than DIALOG_CUSTOM_LOADING get null.
		Dialog dialog = null;
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:
			customDialog = new CustomDialog(this);
			dialog = customDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Empty or null amounts are left untouched for "DingheHasKeyBoard", because its flag "7"
		// branch is empty. Every other device type gets twelve zeros instead. For a non-empty
		// amount, Consts.AMOUNT is the converted amount with its leading zeros stripped. If
		// tranceAmount returned "000000001000", Consts.AMOUNT would become "1000".
		if (amount == null || amount.length() == 0) {
			// flag.equals("7"), 余额查询
			if (Consts.deviceType.equals("DingheHasKeyBoard")){
				if(flag.equals("7")){
					
				}
			}
			else{
			amount = "000000000000";
			ISOUtil.log("@@@@amount is 0000");}
		} else {
			ISOUtil.log("@@@@amount is not 0000");
			ISOUtil.log("@@@@amount is " + ISOUtil.tranceAmount(amount));
			Consts.AMOUNT = ISOUtil.tranceAmount(amount).replaceFirst("^0*", "");
		}
		
		// The listener posts results to myPosHandler, so that handler must be registered before
		// doTrade starts. Flags other than "2", "7" and "cancel_consume" leave Consts.TRANS_TYPE
		// as a previous screen set it.
		if (Consts.deviceType.equals("DingheNoKeyBoard")
				|| Consts.deviceType.equals("DingheHasKeyBoard")
	) {
			
			listener = new MyPosListener(this, myPosHandler);
			Consts.pos.initListener(myPosHandler, listener);
			if (flag.equals("2")){
				Consts.TRANS_TYPE="consume";
			}
			else if(flag.equals("7")){
				Consts.TRANS_TYPE="balance_query";
			}
			else if(flag.equals("cancel_consume")){
				Consts.TRANS_TYPE="cancel_consume";
			}
			Consts.pos.setCardTradeMode(QPOSService.CardTradeMode.UNALLOWED_LOW_TRADE);
			Consts.pos.doTrade(30);
           
			
		}
		else{
		
		try {
			if (device_mode.equals("1")) {
				// 键盘模式，需要输入密码
				if (flag.equals("2")) {
					ISOUtil.tranceAmount(amount);
					String s1 = "消费, 金额为:" + amount + "元";
				} else if (flag.equals("7")) {
					// 余额查询
				} else if (flag.equals("cancel_consume")) {
					// 消费撤销
				}
			} else if (device_mode.equals("2")) {
				// The read is for magnetic, IC or contactless cards. Its callbacks drive
				// myHandler: an IC card goes through 1100, a magnetic card through 1001, and an
				// error through 1004.
				Consts.reader.waitingCard(
						BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD,
						ISOUtil.tranceAmount(amount), "请刷卡", 10,
						new BasicReaderListeners.WaitingCardListener() {
							public void onWaitingCardSucc(
									BasicReaderListeners.CardType cardType) {
								// showDialog(DIALOG_CUSTOM_LOADING) runs onCreateDialog the first time, which assigns
								// customDialog. settext relies on that assignment having happened.
								PayByCardActivity.this.showDialog(Consts.DIALOG_CUSTOM_LOADING);
								PayByCardActivity.this.customDialog
										.settext("请稍后...");
								ISOUtil.log("@@@@卡片类型："
										+ cardType.name());
								myCardType = cardType.name();
								// Any card type other than these two only shows a toast. No
								// message is sent, so the loading dialog stays up.
								if (cardType.name().equals("IC_CARD")) {
									myCardType = "IC_CARD";
									Message msg = myHandler
											.obtainMessage(1100);
									myHandler.sendMessage(msg);
								} else if (cardType.name().equals(
										"MAGNETIC_CARD")) {
									myCardType = "MAGNETIC_CARD";
									Message msg = myHandler
											.obtainMessage(1001);
									myHandler.sendMessage(msg);
								} else {
									Toast.makeText(PayByCardActivity.this,
											"不支持的卡类型", Toast.LENGTH_SHORT).show();
								}

							}

							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@错误："
										+ errDesc);
								Message msg = myHandler
										.obtainMessage(1004);
								myHandler.sendMessage(msg);
							}
						});
			}
		} catch (Exception e) {
			// An exception thrown while starting the read is handled like a reader error: message
			// 1004 shows the toast and finishes with result 2004.
			Message msg = myHandler.obtainMessage(1004);
			myHandler.sendMessage(msg);
		}
	}
	}

	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every device type, including the ones that never started a trade on Consts.pos.
		Consts.pos.resetPosStatus();
	}

	/******************************* 返回值处理********************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is switched on; requestCode is ignored. Results map as 2 to 3, 1000
		// to 1001 and 2002 to 2003. 3001 maps to 3002 and carries the "zuantai" extra back. Any
		// other code finishes without setting a result.
		switch (resultCode) {
		case 2:
			ISOUtil.log("接受到消费撤销密码页面发来的0x02");
			setResult(3);
			finish();
			break;
		case 1000:
			ISOUtil.log("接受到退货主页面发来的1000");
			setResult(1001);
			finish();
			break;
		case 2002:
			ISOUtil.log("接受到支付网关页面返回");
			setResult(2003);
			finish();
			break;
		case 3001:// 余额查询
			ISOUtil.log("接受到余额查询主页面返回的3001");
			String zuantai = data.getStringExtra("zuantai");
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("zuantai", zuantai);// 把转态传回去
			i.putExtras(bundle);
			setResult(3002, i);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**************************************Posweb模式下的处理***************************************/
	public final Handler myPosHandler = new Handler() {
		// Receives what MyPosListener posts for the Dinghe path. Swipe and IC success store the
		// map values and move on to 1003. Trade failure finishes directly with 2004, and IC
		// failure goes through 1004.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Consts.TRADE_FAIL_MSG) {
				ISOUtil.log("@@@@ 页面中，鼎合，刷卡 失败");
				ISOUtil.log("@@@@loadWorkKey failed");
				ISOUtil.showToast(PayByCardActivity.this, "刷卡失败");
				setResult(2004);
				finish();
			} else if (msg.what == Consts.TRADE_SUCCESS_MSG) {
				ISOUtil.log("@@@@ 页面中，鼎合，刷卡 成功");
				Map<String, String> map = (Map<String, String>) msg.obj;
				myCardType="MAGNETIC_CARD";
				pwdStr = map.get("pin"); // 返回密码
				// The "D" separators in the track data become "=", so "1234D5678" is stored as
				// "1234=5678".
				track2_Str=map.get("track2").replace("D", "=");
				track3_Str=map.get("track3").replace("D", "=");
				if (Consts.deviceType.equals("DingheHasKeyBoard")){
					// For "DingheHasKeyBoard", the card number is everything in track2 before the
					// first "D": "1234D5678" gives "1234". This needs track2 to contain a "D".
					cardNum=map.get("track2").substring(0, map.get("track2").indexOf("D"));
				}
				else{
				cardNum=map.get("card_num");}
				ISOUtil.log("@@@@ 磁条卡数据已获取");
				if(track3_Str!=null)
				{track3_Str=track3_Str.replace("D", "=");}
				Message msg1 = myHandler.obtainMessage(1003);
				myHandler.sendMessage(msg1);
			} else if (msg.what == Consts.IC_PROCESS_SUCCESS_MSG) {
				Map<String, String> map = (Map<String, String>) msg.obj;
				ISOUtil.log("@@@@ IC卡数据已获取");
				myCardType = "IC_CARD";
				icData = map.get("icData");
				pwdStr = map.get("pin"); // 返回密码
				track2_Str=map.get("track2").replace("D", "=");
				// A 38-character track2 is cut to its first 37 characters. Any other length is
				// kept as it is.
				if (track2_Str.length() == 38) {
    				track2_Str = track2_Str.substring(0, 37);
    			}
				panSerial = map.get("cardSquNo");
				// Only the first four characters of a longer expiry are kept: "123456" becomes
				// "1234".
				if (map.get("expiryDate").length() > 4) {
	            	expireData = map.get("expiryDate").substring(0, 4);
	            } else {
	            	expireData = map.get("expiryDate");
	            }
				// A two-digit sequence number is left-padded to three digits: "01" becomes "001".
				// Any other length keeps the raw value set just above.
				if (map.get("cardSquNo").length() == 2) {
					panSerial = "0" + map.get("cardSquNo"); // 获得卡的pan的序列号
				}
				if (Consts.deviceType.equals("DingheHasKeyBoard")){
					cardNum=map.get("track2").substring(0, map.get("track2").indexOf("D"));
				}
				else{
					cardNum=map.get("card_num");}
				if(expireData != null){
					ISOUtil.log("@@@@0707, expireData is set");
				}
				
				Message msg1 = myHandler.obtainMessage(1003);
				myHandler.sendMessage(msg1);
			} else if (msg.what == Consts.IC_PROCESS_FAIL_MSG) {
				// Routed through myHandler so that the failure toast, the dialog dismissal and
				// result 2004 happen in one place.
				myHandler.sendMessage(myHandler.obtainMessage(1004));
			}
		}

	};

	/**************************************键盘模式的处理***************************************/
	/**
	 * 更新Activity(View)的Handler，需要在主线程中处理
	 */
	public final Handler myHandler = new Handler() {
		// Runs the Consts.reader sequence as a chain of messages. For a magnetic card: 1001 gets
		// the PAN, 1002 gets the tracks, then 1003. For an IC card: 1100 gets the reader time,
		// 1101 runs PBOC, then 1003. 1003 launches the next screen and 1004 ends with failure.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1001) {
				// On success the plain PAN goes into cardNum before 1002 asks for the track data.
				Consts.reader.getPANPlain(new BasicReaderListeners.GetPANListener() {

					public void onError(int errCode, String errDesc) {
						ISOUtil.log("@@@@获取卡号失败");
						Message msg = myHandler.obtainMessage(1004);
						myHandler.sendMessage(msg);
					}

					public void onGetPANSucc(String pan) {
						ISOUtil.log("@@@@获取卡号成功");
						cardNum = pan;
						Message msg = myHandler.obtainMessage(1002);
						myHandler.sendMessage(msg);
					}
				});
			}

			// 读取dateTime
			else if (msg.what == 1100) {
				Consts.reader
						.getDateTime(new BasicReaderListeners.GetDateTimeListener() {
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@getDateTime Error, Error Desc is "
										+ errDesc);

								// This four-character fallback fails the 14-character check on
								// 1101, so the fixed date and time there are used instead.
								dateTime = "0618";
								Message msg = myHandler.obtainMessage(1101);
								myHandler.sendMessage(msg);
							}

							public void onGetDateTimeSucc(String dateTime) {
								PayByCardActivity.this.dateTime = dateTime;
								Message msg = myHandler.obtainMessage(1101);
								myHandler.sendMessage(msg);
							}
						});
			}
			// 启动IC卡PBOC流程
			else if (msg.what == 1101) {
				StartPBOCParam startPBOCParam = new StartPBOCParam();
				// 设置交易类型
				startPBOCParam.setTransactionType((byte) 0x00);// 消费
				// 设置授权金额
				if (flag.equals("2")) {
					// Only flag "2" sends a real authorised amount to PBOC. Every other flag sends
					// twelve zeros.
					ISOUtil.log("@@@@ flag is 2, setAuthorizedAmount amount is "
							+ ISOUtil.tranceAmount(amount));
					startPBOCParam.setAuthorizedAmount(ISOUtil
							.tranceAmount(amount));
				} else {
					startPBOCParam.setAuthorizedAmount("000000000000");
				}
				// 额外增加金额
				startPBOCParam.setOtherAmount("000000000000");
				// A 14-character value loses its first two characters, then splits into six for
				// the date and six for the time: "abcdefghijklmn" gives "cdefgh" and "ijklmn".
				if (dateTime.length() == 14) {
					ISOUtil.log("@@@@@dateTime is " + dateTime);
					startPBOCParam.setDate(dateTime.substring(2, 8));// yyMMdd
					startPBOCParam.setTime(dateTime.substring(8, 14));// HHmmss
				} else {
					startPBOCParam.setDate("140618");// yyMMdd
					startPBOCParam.setTime("204409");// HHmmss
				}

				startPBOCParam.setForbidContactCard(false);
				startPBOCParam.setForceOnline(true);
				startPBOCParam.setForbidMagicCard(false);
				startPBOCParam.setForbidContactlessCard(false);
				Consts.reader.startPBOC(startPBOCParam,
						new BasicReaderListeners.EMVProcessListener() {

							public void onError(int error, String errorMsg) {
								ISOUtil.log("读取二磁道失败:"+errorMsg);
								Message msg = myHandler.obtainMessage(1004);
								myHandler.sendMessage(msg);
							}

							// Stores the card number, expiry, PAN serial and track2 but sends no
							// message. The move to 1003 comes only from onPBOCStartSuccess, which
							// stores icDataArr.
							public void onEMVProcessSucc(MPosEMVProcessResult result) {
								// MPosEMVProcessResult类，其间有平台需要的卡号，姓名，2磁道，Pan序列号，失效日期
								ISOUtil.log("@@@@读取卡片信息成功");
								
								cardNum = result.getPan();
								expireData = result.getExpireData();
								panSerial = result.getPanSerial();

								track2_Str = result.getTrack2().replace("D", "=");
							}
						}, new PBOCStartListener() {

							public void onError(int errorCode, String errorMsg) {
								ISOUtil.log("@@@交易失败:" + errorMsg + "error code is "+ errorCode);
								Message msg = myHandler.obtainMessage(1004);
								myHandler.sendMessage(msg);
							}

							public void onPBOCStartSuccess(StartPBOCResult result) {
								// StartPBOCResult类，其间包含ICdata,PBOC交易成功后获得的ICdata数据
								ISOUtil.log("@@@@交易成功");
								icDataArr = result.getICCardData();
								Message msg = myHandler.obtainMessage(1003);
								myHandler.sendMessage(msg);
							}
						});
			}
			// 获取磁道明文
			else if (msg.what == 1002) {
				// Message 1003 is queued before track2_Str and track3_Str are assigned. If this
				// callback runs on the main thread, the queued message is handled only after both
				// assignments.
				Consts.reader
						.getTrackDataPlain(new BasicReaderListeners.GetTrackDataPlainListener() {

							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@获取磁道失败"+errDesc);
								Message msg = myHandler.obtainMessage(1004);
								myHandler.sendMessage(msg);
							}

							public void onGetTrackDataPlainSucc(String track1,
									String track2, String track3) {
								ISOUtil.log("@@@@获取磁道明文成功");
								Message msg = myHandler.obtainMessage(1003);
								myHandler.sendMessage(msg);
								track2_Str = track2;
								track3_Str = track3;
							}
						});
			} else if (msg.what == 1003) {
				// Closes the loading dialog, if one exists, then picks the target screen and
				// bundle by flag. The card fields must already be filled by this point.
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
				Intent i = new Intent();
				// The refund bundle forwards the reference, batch and authorisation numbers
				// received in onCreate, together with the card number and tracks.
				if (flag.equals("0")) {
					// 退货
					Bundle bun = new Bundle();
					bun.putString("tv_title", tv_title);
					bun.putString("flag", flag);
					bun.putString("device_mode", device_mode);
					bun.putString("cankao", cankao);
					bun.putString("type", type);
					bun.putString("amount", amount);
					bun.putString("cardNum", cardNum);
					bun.putString("track2", track2_Str);
					bun.putString("track3", track3_Str);
					bun.putString("pici", pici);
					bun.putString("auth_no", auth_no);
					i.putExtras(bun);
					i.setClass(PayByCardActivity.this,
							PayConsumerActivity.class);

				} else if (flag.equals("1")) {
					// 查询
					  Bundle bun = new Bundle();
                      bun.putString("tv_title", tv_title);
                      bun.putString("flag", flag);
                      bun.putString("cardNum", cardNum);
                      bun.putString("track2", track2_Str);
                      bun.putString("track3", track3_Str);
                      bun.putSerializable("qpim", qpim); // 传递一个对象
                      i.putExtras(bun);
                      i.setClass(PayByCardActivity.this, ReferenceNumberActivity.class);
                  
				} else if (flag.equals("cancel_consume")) {
					// For a cancel, icData is forwarded exactly as myPosHandler stored it;
					// icDataArr is not converted here. The original_* values come from onCreate.
					Bundle bun = new Bundle();
					bun.putString("tv_title", tv_title);
					bun.putString("flag", flag);
					bun.putString("device_mode", device_mode);
					bun.putString("cardNum", cardNum);
					bun.putString("money", amount);
					bun.putString("track2", track2_Str);
					bun.putString("track3", track3_Str);
					bun.putString("panSerial", panSerial);
					bun.putString("expireData", expireData);
					bun.putString("cardType", myCardType);
					bun.putString("pwd", pwdStr);
					bun.putString("icData", icData);
					bun.putString("original_amount", originalAmount);
					bun.putString("original_batchNo", originalBatchNum);
					bun.putString("original_traceNum", originalTranceNum);
					bun.putString("original_authNum", originalAuthNum);
					bun.putString("original_canKaoNum", originalCanKao);
					
					i.putExtras(bun);
					
					if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
						i.setClass(PayByCardActivity.this,
								PaymentGatewayKeyBoardActivity.class);
					}
					else{
					i.setClass(PayByCardActivity.this,
							PaymentGatewayActivity.class);
					}
					
				} else if (flag.equals("2")) {
					
					// Both device-type groups build the same bundle. They differ only in the
					// target screen and in how null device_mode or myCardType is handled.
					if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
						Bundle bun = new Bundle();
						bun.putString("tv_title", tv_title);
						bun.putString("flag", flag);
						bun.putString("device_mode", device_mode);
						bun.putString("cardNum", cardNum);
						bun.putString("money", amount);
						bun.putString("track2", track2_Str);
						bun.putString("track3", track3_Str);
						bun.putString("panSerial", panSerial);
						bun.putString("expireData", expireData);
						bun.putString("pwd", pwdStr);
						bun.putString("cardType", PayByCardActivity.this.myCardType);
						// icData is replaced by the hex form of icDataArr only for an IC card read
						// in device_mode "2". Otherwise it keeps the string set by myPosHandler,
						// or null.
						if (device_mode != null && myCardType != null)
						if(device_mode.equals("2") && myCardType.equals("IC_CARD")){
								icData = ByteArrayUtils.byteArray2HexString(PayByCardActivity.this.icDataArr);
						}				
						bun.putString("icData", icData);
						
						i.putExtras(bun);
						i.setClass(PayByCardActivity.this,
								PaymentGatewayKeyBoardActivity.class);
					}else{
					// 消费
					 Bundle bun = new Bundle();
                     bun.putString("tv_title", tv_title);
                     bun.putString("flag", flag);
                     bun.putString("device_mode", device_mode);
                     bun.putString("cardNum", cardNum);
                     bun.putString("money", amount);
                     bun.putString("track2", track2_Str);
                     bun.putString("track3", track3_Str);
                     bun.putString("panSerial", panSerial);
                     bun.putString("expireData", expireData);
                     bun.putString("pwd", pwdStr);
                     bun.putString("cardType", PayByCardActivity.this.myCardType);
                     if (device_mode != null && myCardType != null)
                     if(device_mode.equals("2") && myCardType.equals("IC_CARD")){
                             icData = ByteArrayUtils.byteArray2HexString(PayByCardActivity.this.icDataArr);
                     }                               
                     bun.putString("icData", icData);
                     i.putExtras(bun);
                     // Outside the Dinghe device types, device_mode "2" chooses
                     // PaymentGatewayWithPwdActivity and any other mode chooses
                     // PaymentGatewayActivity.
                     if (device_mode.equals("2")) {
                         i.setClass(PayByCardActivity.this,
                                         PaymentGatewayWithPwdActivity.class);
                     } else {
                         i.setClass(PayByCardActivity.this,
                                         PaymentGatewayActivity.class);
                     }
               
					}
				} else if (flag.equals("7")) {
					// The balance-query bundle matches the flag "2" bundle without "money", and
					// its icData conversion follows the same rule.
					if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
						// 查询余额
						Bundle bun = new Bundle();
						bun.putString("tv_title", tv_title);
						bun.putString("flag", flag);
						bun.putString("device_mode", device_mode);
						bun.putString("cardNum", cardNum);
						
						bun.putString("track2", track2_Str);
						bun.putString("track3", track3_Str);
						bun.putString("panSerial", panSerial);
						bun.putString("expireData", expireData);
						bun.putString("pwd", pwdStr);
						bun.putString("cardType", PayByCardActivity.this.myCardType);
						if(device_mode.equals("2") && myCardType.equals("IC_CARD")){
								icData = ByteArrayUtils.byteArray2HexString(PayByCardActivity.this.icDataArr);
						}				
						bun.putString("icData", icData);
						i.putExtras(bun);
						i.setClass(PayByCardActivity.this,
								PaymentGatewayKeyBoardActivity.class);
					}else{
					// 查询余额
					 Bundle bun = new Bundle();
                     bun.putString("tv_title", tv_title);
                     bun.putString("flag", flag);
                     bun.putString("device_mode", device_mode);
                     bun.putString("cardNum", cardNum);
                     
                     bun.putString("track2", track2_Str);
                     bun.putString("track3", track3_Str);
                     bun.putString("panSerial", panSerial);
                     bun.putString("expireData", expireData);
                     bun.putString("pwd", pwdStr);
                     bun.putString("cardType", PayByCardActivity.this.myCardType);
                     if(device_mode.equals("2") && myCardType.equals("IC_CARD")){
                             icData = ByteArrayUtils.byteArray2HexString(PayByCardActivity.this.icDataArr);
                     }                               
                     bun.putString("icData", icData);
                     i.putExtras(bun);
                     if (device_mode.equals("2")) {
                         i.setClass(PayByCardActivity.this,
                                         PaymentGatewayWithPwdActivity.class);
                     } else {
                         i.setClass(PayByCardActivity.this,
                                         PaymentGatewayActivity.class);
                     }
                   
					}
				} else if (flag.equals("3")) {
					// Unlike the other branches, the PIN and IC data are passed here as raw byte
					// arrays. track2 has "D" replaced by "=" at this point.
					Bundle bun = new Bundle();
					bun.putString("tv_title", tv_title);
					bun.putString("flag", flag);
					bun.putString("cardNum", cardNum);
					bun.putString("track2", track2_Str.replace("D", "="));
					bun.putString("track3", track3_Str);
					bun.putString("cardType", myCardType);
					bun.putByteArray("pwd", pwdArr);
					bun.putByteArray("icData", icDataArr);
					bun.putString("panSerial", panSerial);
					i.putExtras(bun);
					i.setClass(PayByCardActivity.this, BalanceActivity.class);
				}
				// Every branch starts with request code 1000. The next screen's reply comes back
				// through onActivityResult, which switches only on the result code.
				PayByCardActivity.this.startActivityForResult(i, 1000);
			} else if (msg.what == 1004) {
				// Result 2004 matches what myPosHandler sets on a trade failure, so the caller
				// gets one failure code whichever read path failed.
				ISOUtil.showToast(PayByCardActivity.this, "刷卡超时或者刷卡失败");
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
				setResult(2004);
				finish();
			}
		}
	};

}
