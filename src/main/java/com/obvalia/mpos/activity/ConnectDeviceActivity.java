/*
 * Drives a card-reader session: on creation it reads the transaction extras, runs a bank sign-in
 * for Dinghe reader types, splits the key material returned in field 62 and writes it into the
 * reader, then hands off to PayByCardActivity. Three main-thread handlers carry the steps: handler
 * runs sign-in and key writing, myPosHandler receives the reader's key-write outcome, and
 * myHandler chains card reading (magnetic PAN then tracks, or IC date then PBOC) before routing by
 * flag to the next screen. Message codes are per handler, so 1004 means sign-in failure on handler
 * but key-write success on myPosHandler. Child screen results are translated and passed back up in
 * onActivityResult.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.soccis.mpossdk.bluetooth.ConnectListener;
import com.soccis.mpossdk.bluetooth.MposDevice;
import com.soccis.mpossdk.model.SwipeCardResponse;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.device.DialogMessage;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.CustomDialog;
import com.obvalia.mpos.utils.ISOUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The handlers are field initializers built with new Handler() while the activity is constructed
 * on the main thread, so every handleMessage below runs on the UI thread and may touch views.
 */
public class ConnectDeviceActivity extends Activity{
	/**
	 * Passed to getWindow().setFlags in onCreate as both the flag value and the mask.
	 */
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	AnimationDrawable animationDrawable;
	TextView textview_title,tv_link;
	
	ImageView imageView;
	Animation alphaAnimation = null;

	Button button_back;

	/**
	 * Fixed 250-byte buffers; the track data actually forwarded to later screens travels in
	 * track2_Str and track3_Str instead.
	 */
	public byte[] track1 = new byte[250];
	public byte[] track2 = new byte[250];
	public byte[] track3 = new byte[250];
	
	int ret = -1;
	int successCount = 0;
	int failCount = 0;
	int checkCount = 0;
	boolean isQuit = false;
	boolean isOpen = false;
	
	public String tag = "PayByCardActivity";
	
	/**
	 * Copied from the launch extras in onCreate; flag decides which screen follows in both
	 * myPosHandler and myHandler.
	 */
	String tv_title = "";
	String flag = "";
	String cankao = "";
	String type = "";
	String amount = "";
	String pici = "";
	String auth_no = "";
	String cardNum = "";
	String dateTime = "";
	String expireData = "";
	String track2_Str = "";
	String track3_Str = "";
	String panSerial = "";
	String tracenum_transe = "";
	String device_mode;
	byte[] pwdArr;
	String icData;
	String originalAmount,originalTranceNum,originalBatchNum,originalAuthNum,originalCanKao;
	private String myCardType;		//刷卡类型
	/**
	 * Filled by onPBOCStartSuccess; only hex-encoded into icData when device_mode is "2" and the
	 * card type is IC_CARD.
	 */
	byte[] icDataArr;		//ic卡数据信息
	SwipeCardResponse response = null;
	Boolean signFlag = false;
	private String mposSN = "";
	
	private QueryPayItemMap qpim;
	/*****签到62域******/
	private String signIn62;
	private String qianStrM15;
	private String zhongstrM15;
	private String pinKeyStr;
	private String pinKeyChkValStr;
	private String macKeyStr;
	private String macKeyChkValStr;
	public byte[] writePinKey;
	public byte[] writePinKeyChk;
	public byte[] writeDesKey;
	public byte[] writeDesKeyChk;
	public byte[] writeMacKey;
	public byte[] writeMacKeyChk;
	
	private DialogMessage dialogMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.connect_device); 
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
		
		// Extras may be absent; then the string fields keep their "" defaults, except device_mode,
		// which stays null.
		Bundle mBundle = getIntent().getExtras(); 
		if(mBundle != null){
			tv_title = mBundle.getString("tv_title");
			Log.i("", "tv_title================"+tv_title);
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
			cankao = mBundle.getString("cankao");
			type = mBundle.getString("type");
			amount = mBundle.getString("money");
			pici = mBundle.getString("pici");
			auth_no = mBundle.getString("auth_no");
			qpim = (QueryPayItemMap)mBundle.getSerializable("qpim");
		}
		textview_title = (TextView)findViewById(R.id.textview_title);
		textview_title.setText(tv_title);
		tv_link=(TextView)findViewById(R.id.tv_hint6);
		System.out.println("@@@@ in ConnectDevice amount is "+amount);
		// flag.equals needs a non-null flag, so any extras bundle must carry "flag"; the
		// cancel_consume branch can use mBundle because flag only holds that value when it came
		// from the extras.
		if(flag.equals("cancel_consume")){
			/**
			 * 消费撤销上送的原五要素
			 */
			originalTranceNum = mBundle.getString("original_traceNum");
			originalAmount = mBundle.getString("original_amount");
			originalBatchNum = mBundle.getString("original_batchNo");
			originalAuthNum = mBundle.getString("original_authNum");
			originalCanKao = mBundle.getString("original_canKaoNum");
			
			System.out.println("@@@@ in connect device, cancel consume， originalTranceNum = "+originalTranceNum+
					"originalAmount = "+originalAmount+"originalBatchNum"+originalBatchNum);
		}
		dialogMessage = new DialogMessage(this);
		initView();
		connectDevice();
	}
	
	/**
	 * Device name and address come from the "test" preferences; Dinghe types ignore them and go
	 * straight to message 2 on handler, which starts signIn, while other types show a toast if
	 * either value is empty.
	 */
	private void connectDevice(){
		SharedPreferences sharedPreferences = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		//使用getString方法获得value，注意第2个参数是value的默认值
		String name =sharedPreferences.getString("name","");
		String address =sharedPreferences.getString("address","");
		System.out.println("@@@@ name is "+name);
		System.out.println("@@@@ address is "+address);
		if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
			/**
			 * 定和连接蓝牙设备不需要地址
			 */
			handler.sendEmptyMessage(2);
		}else{
			if(address == null || name == null || address.length() == 0 || name.length() == 0){
				Toast.makeText(ConnectDeviceActivity.this, "请先连接设备！", Toast.LENGTH_SHORT).show();
			}else{
				MposDevice device = new MposDevice();
				device.setAddress(address);
				device.setName(name);

			}
		}
		
	}
	
	/**
	 * 海信往机具中写入工作密钥
	 */
	void hisenseWriteWorkKey(){
	}
	
	/**
	 * 定和往机具里写密钥
	 */
	
	private MyPosListener listener;
	
	/**
	 * Builds a MyPosListener bound to myPosHandler, so the reader's key-write result arrives there
	 * as 1003 (failure), 1 (no response) or 1004 (success); must run after signIn has filled the
	 * key strings.
	 */
	void dingheWriteWorkKey(){
		System.out.println("@@@@device mode is "+device_mode);
		try {
			listener = new MyPosListener(this,myPosHandler);
			
			listener = new MyPosListener(this,myPosHandler);
			Consts.pos.initListener(handler, listener);
			// Each 8-character check value is padded with eight zeros to 16 characters, and
			// pinKeyStr with its check value is passed in both of the first two key slots.
			Consts.pos.udpateWorkKey(pinKeyStr, pinKeyChkValStr+"00000000", pinKeyStr, pinKeyChkValStr+"00000000"
					, macKeyStr, macKeyChkValStr+"00000000", 0, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void loadTMK(){
	}
	
	/**
	 * 银联交易签到,获取工作密钥
	 */
	public void signIn(){
		Log.i("","-->signIn");
		String strMsg = "正在与后台通讯，请稍后";
		dialogMessage.noticeDialog(strMsg, 3, null);
	
		new Thread(){
			public void run(){
				try {
					// trace_Num runs before getData reads "traceNum", so the request carries
					// whatever value trace_Num leaves stored.
					ISOUtil.trace_Num(ConnectDeviceActivity.this);
					tracenum_transe = ISOUtil.getData(ConnectDeviceActivity.this, "traceNum");
					ISO8583UnPayPackager entity = UnionPayCardLinkCardPosService.getInstance().signinTransfer(Consts.merId+"",Consts.temId+"", tracenum_transe);
					if(entity != null){
						String responseCode = entity.getFieldValue(39);
						ISOUtil.log("@@@@@@@@@@@@@@@@39====="+entity.getFieldValue(39));
						// Reads the length of field 62 before checking the response code, so a
						// missing field 62 throws here and ends in the catch, which also posts
						// 1004.
						ISOUtil.log("@@@@@@@@@@@@@@@@62**1,长度=="+entity.getFieldValue(62).length());
						// Only response code "00" counts as success; any other code, a null entity
						// or any exception (such as a short field 60 or 62) posts 1004.
						if (!TextUtils.isEmpty(responseCode) && "00".equals(responseCode)) {
							signIn62 = entity.getFieldValue(62);
							String str60 = entity.getFieldValue(60);
							// Field 60 must have at least 8 characters. Chars 2..7 become the
							// six-character batch number, which is stored under "batchNo" in the
							// BatchXML preferences and under "batchName" for ISOUtil.getData.
							String batchNo = str60.substring(2,8);
							System.out.println("@@@@@ 批次号是 "+batchNo);
							SharedPreferences settings = getSharedPreferences("BatchXML", Activity.MODE_PRIVATE); 
							SharedPreferences.Editor localEditor = settings.edit();
							localEditor.putString("batchNo", batchNo);
							localEditor.commit();
							ISOUtil.saveData(ConnectDeviceActivity.this, "batchName", batchNo);
							System.out.println("@@@@ str60 is "+str60);
							
							ISOUtil.log("@@@@@@@@@@@@@@@@62,长度=="+signIn62.length());
							// Example with an 80-character field 62: chars 0..31 are the PIN key,
							// 32..39 its check value, 40..55 the MAC key half, 72..79 the MAC
							// check value; qianStrM15 joins chars 0..39 and zhongstrM15 takes
							// chars 40..79.
							String qianstr = signIn62.substring(0, 32);// 前16
							String qianstrChk = signIn62.substring(32,40);// 前8
							qianStrM15 = qianstr + qianstrChk;
							String zhongstr1 = signIn62.substring(40,56);// 前8
							// Both halves read chars 40..55, so the 32-character MAC key is that
							// 16-character block written twice; chars 56..71 reach only
							// zhongstrM15.
							String zhongstr2 = signIn62.substring(40,56);// 前8
							String zhongstr = zhongstr1+zhongstr2;// 中间16
							String zhongstrChk = signIn62.substring(72,80);// 后8
							zhongstrM15 = signIn62.substring(40,80);
							
							pinKeyStr = qianstr;
							pinKeyChkValStr = qianstrChk;
							macKeyStr = zhongstr;
							macKeyChkValStr = zhongstrChk;
							
							// Byte forms of the same hex strings, produced by
							// ByteArrayUtils.hexString2ByteArray and kept in public fields.
							writePinKey = ByteArrayUtils.hexString2ByteArray(qianstr);
							writePinKeyChk = ByteArrayUtils.hexString2ByteArray(qianstrChk);
							writeMacKey = ByteArrayUtils.hexString2ByteArray(zhongstr);
							writeMacKeyChk = ByteArrayUtils.hexString2ByteArray(zhongstrChk);
							
							// Posted rather than called directly so the key write and any UI work
							// run on the main thread that owns handler.
							Message msg = handler.obtainMessage(1001);
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage(1004);
							handler.sendMessage(msg);
						}
					}else{
						Message msg = handler.obtainMessage(1004);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = handler.obtainMessage(1004);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	private void initView(){ 
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isQuit = true;		
		Log.d("onPause", "onPause onPause!");
	}	
	
	/**
	 * Only dismisses the dialog that onCreateDialog stored in customDialog; if that dialog was
	 * never created, nothing happens.
	 */
	protected void dismissLoadingDialog(int id){
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:
			if (customDialog != null) {
				customDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		CustomDialog cdialog = null;
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:	
			cdialog = new CustomDialog(this);
			customDialog = cdialog;
			break;
		default:
			break;
		}
		return cdialog;
	}
	@Override
	protected void onResume(){
		super.onResume();
		
		System.out.println("@@@@222222222222");
		
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
	}
	
	/**
	 * Receives the outcome of dingheWriteWorkKey from MyPosListener; only codes 1003, 1 and 1004
	 * are handled, and each one dismisses the progress dialog.
	 */
	public final Handler myPosHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1003){        //加载秘钥失败
				System.out.println("@@@@ 页面中，鼎合， 写入工作秘钥失败");
				System.out.println("@@@@loadWorkKey failed");
				dialogMessage.dialogDismiss();
				ISOUtil.showToast(ConnectDeviceActivity.this, "签到失败, 秘钥校验失败");
			}else if(msg.what == 1){//没有连接
				dialogMessage.dialogDismiss();
				Toast.makeText(ConnectDeviceActivity.this, "pos机无响应", Toast.LENGTH_LONG).show();
			}else if(msg.what == 1004){
				System.out.println("@@@@ 页面中，鼎合， 写入工作秘钥成功");
				System.out.println("@@@@load work key success");
				dialogMessage.dialogDismiss();
				// On success, sign-in is recorded through ISOUtil, today's date is stored as
				// "yyyy-MM-dd" under "date" in the "DATE" preferences, and Consts.device_mode is
				// set to "1" before moving on.
				ISOUtil.singInSuccess(ConnectDeviceActivity.this);
				ISOUtil.showToast(ConnectDeviceActivity.this, "签到成功");
				SharedPreferences settings = getSharedPreferences("DATE", Activity.MODE_PRIVATE); 
				SharedPreferences.Editor localEditor = settings.edit();
				
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");    
				String date =sDateFormat.format(new Date());  
				System.out.println("@@@@ date1 is "+date);
				localEditor.putString("date", date);
				
				localEditor.commit();
				Consts.device_mode = "1";
				
				System.out.println("@@@@ mpos 连接成功");
				Intent i = new Intent();
				Bundle bun = new Bundle();
				// Uses endsWith, so any flag ending in "7" (for example "17") opens the balance
				// screen, and flags ending in "cancel_consume" forward the five original
				// transaction values; every other flag passes its own flag, device_mode from the
				// extras and the amount.
				if(flag.endsWith("7")){
					bun.putString("tv_title", "查询余额");
		        	bun.putString("flag", "7");
		        	bun.putString("device_mode", Consts.device_mode);
		        	i.putExtras(bun);
		        	i.setClass(ConnectDeviceActivity.this, PayByCardActivity.class);
		        	startActivityForResult(i,1000);
				}else if(flag.endsWith("cancel_consume")){
					Consts.device_mode = "1";
					Intent intent = new Intent();
		        	Bundle bundle = new Bundle();
		        	bundle.putString("tv_title", "消费撤销");
		        	bundle.putString("flag","cancel_consume");
		        	bundle.putString("device_mode", Consts.device_mode);
		        	bundle.putString("money",amount);
		        	bundle.putString("original_amount", originalAmount);
		        	bundle.putString("original_batchNo", originalBatchNum);
		        	bundle.putString("original_traceNum", originalTranceNum);
		        	bundle.putString("original_authNum", originalAuthNum);
		        	bundle.putString("original_canKaoNum", originalCanKao);
		        	intent.putExtras(bundle);
		        	intent.setClass(ConnectDeviceActivity.this, PayByCardActivity.class);
		        	startActivityForResult(intent,1000);
				}else{
					bun.putString("tv_title", "交易");
	        		bun.putString("flag", flag);
	        		bun.putString("device_mode", device_mode);
	        		bun.putString("money", amount);
	        		i.putExtras(bun);
	        		i.setClass(ConnectDeviceActivity.this, PayByCardActivity.class);
	        		startActivityForResult(i,1000);
				}
			}
		}
	};
	
	
	/**
	 * Drives sign-in: 2 starts signIn, 1001 writes the parsed keys with the writer for the current
	 * device type, 1004 reports sign-in failure and 3 shows the reconnect hint.
	 */
	public final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what == 1001){
				if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
					dingheWriteWorkKey();
		        }else{
		        	hisenseWriteWorkKey();
		        }
			}else if(msg.what == 1004){
				ISOUtil.showToast(ConnectDeviceActivity.this, "签到交易失败");
				dialogMessage.dialogDismiss();
			}else if(msg.what ==2){
				SharedPreferences settings;
				settings = getSharedPreferences("MPOS", Activity.MODE_PRIVATE);
				String SNString = settings.getString("SN", "");
				signIn();
			}else if(msg.what ==3){
				System.out.println("@@@@ mpos 连接失败");
				tv_link.setText("连接失败, 点击重新连接");
			}
		}
	};
	
	/**
	 * Card-reading chain: 1001 (magnetic) reads the PAN and then posts 1002 for the tracks, 1100
	 * (IC) reads the reader's date-time and then posts 1101 for PBOC, and both paths end in 1003
	 * (route onward) or 1004 (fail and finish).
	 */
	public final Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (msg.what == 1001) {
				myCardType = "MAGNETIC_CARD";
				// Sets the card type before the asynchronous read, so the 1003 routing later
				// forwards "MAGNETIC_CARD".
				Consts.reader.getPANPlain(new BasicReaderListeners.GetPANListener() {
					
					@Override
					public void onError(int errCode, String errDesc) {
						System.out.println("@@@@获取卡号失败");
						Message msg = myHandler.obtainMessage(1004);
						myHandler.sendMessage(msg);
					}
					
					@Override
					public void onGetPANSucc(String pan) {
						System.out.println("@@@@获取卡号成功");
						cardNum = pan;
						Message msg = myHandler.obtainMessage(1002);
						myHandler.sendMessage(msg);
					}
				});
			}else if(msg.what == 1100){
				myCardType = "IC_CARD";
				Consts.reader.getDateTime(new BasicReaderListeners.GetDateTimeListener() {
					
					@Override
					public void onError(int errCode, String errDesc) {
						System.out.println("@@@@getDateTime Error, Error Desc is "+errDesc);
						// The fallback value is only four characters, so the length check in 1101
						// fails and the fixed date and time are used.
						dateTime = "0618";
						Message msg = myHandler.obtainMessage(1101);
						myHandler.sendMessage(msg);
					}
					
					@Override
					public void onGetDateTimeSucc(String dt) {
						dateTime = dt;
						Message msg = myHandler.obtainMessage(1101);
						myHandler.sendMessage(msg);
					}
				});
			}else if(msg.what == 1101){
				// Only flag "2" sends a real authorised amount, converted by ISOUtil.tranceAmount;
				// all other flags send twelve zeros.
				StartPBOCParam param = new StartPBOCParam();
				param.setTransactionType((byte)0);
				if(flag.equals("2")){
					System.out.println("@@@@ flag is 2, setAuthorizedAmount amount is "+ISOUtil.tranceAmount(amount));
					param.setAuthorizedAmount(ISOUtil.tranceAmount(amount));
				}else{
					param.setAuthorizedAmount("000000000000");
				}
				param.setOtherAmount("000000000000");
				// Only a 14-character reader value is split: for "ABCDEFGHIJKLMN" the date becomes
				// "CDEFGH" and the time "IJKLMN"; any other length uses the fixed pair.
				if(dateTime.length() == 14){
					System.out.println("@@@@@dateTime is "+dateTime);
					param.setDate(dateTime.substring(2,8));
					param.setTime(dateTime.substring(8,14));
				}else{
					param.setDate("140618");
					param.setTime("204409");
				}
				
				param.setForbidContactCard(false);
				param.setForceOnline(true);
				param.setForbidMagicCard(false);
				param.setForbidContactlessCard(false);
			
				// Two listeners: the EMV listener only stores card fields, while the PBOC start
				// listener stores the IC data and posts 1003, or posts 1004 on error, as does an
				// EMV error.
				Consts.reader.startPBOC(param, new BasicReaderListeners.EMVProcessListener() {
					
					@Override
					public void onError(int errCode, String errDesc) {
						System.out.println("读取二磁道失败:"+errDesc);
						Message msg = myHandler.obtainMessage(1004);
						myHandler.sendMessage(msg);
					}
					
					@Override
					public void onEMVProcessSucc(MPosEMVProcessResult result) {
						System.out.println("@@@@读取卡片信息成功");
						cardNum = result.getPan();
						expireData = result.getExpireData();
						panSerial = result.getPanSerial();
						// The track separator "D" is rewritten as "="; the flag "3" route repeats
						// the same replacement on track2_Str.
						track2_Str = result.getTrack2().replace("D", "=");
					}
				}, new PBOCStartListener() {
					
					@Override
					public void onPBOCStartSuccess(StartPBOCResult result) {
						System.out.println("@@@@交易成功");
						icDataArr = result.getICCardData();
						Message msg = myHandler.obtainMessage(1003);
						myHandler.sendMessage(msg);
					}
					
					@Override
					public void onError(int errCode, String errDesc) {
						System.out.println("@@@交易失败:"+errDesc+"error code is "+errCode);
						Message msg = myHandler.obtainMessage(1004);
						myHandler.sendMessage(msg);
					}
				});
			}else if(msg.what == 1002){
				Consts.reader.getTrackDataPlain(new BasicReaderListeners.GetTrackDataPlainListener() {
					
					@Override
					public void onError(int errCode, String errDesc) {
						System.out.println("@@@@获取磁道失败"+errDesc);
						Message msg = myHandler.obtainMessage(1004);
						myHandler.sendMessage(msg);
					}
					
					@Override
					public void onGetTrackDataPlainSucc(String track1,
							String track2, String track3) {
						System.out.println("@@@@获取磁道明文成功");
						Message msg = myHandler.obtainMessage(1003);
						myHandler.sendMessage(msg);
						track2_Str =track2;
						track3_Str =track3;
					}
				});
			}else if (msg.what == 1003) {
		    	// Flags 0, 1, 2, 3 and 7 each pick a target screen and a bundle; all of them are
		    	// started with request code 1000 below.
		    	dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
				Intent i = new Intent();
				if(flag.equals("0")){
					//消费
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
	        		bun.putString("pici",pici);
	        		bun.putString("auth_no", auth_no);
	        		i.putExtras(bun);
	        		// Consumption ("0") forwards the original extras plus the card number and
	        		// tracks to PayConsumerActivity.
	        		i.setClass(ConnectDeviceActivity.this, PayConsumerActivity.class);
				}else if(flag.equals("1")){
					//退货
					Bundle bun = new Bundle();
	        		bun.putString("tv_title", tv_title);
	        		bun.putString("flag", flag);
	        		bun.putString("cardNum", cardNum);
	        		bun.putString("track2", track2_Str);
	        		bun.putString("track3", track3_Str);
	        		bun.putSerializable("qpim", qpim);
	        		i.putExtras(bun);
	        		// Refund ("1") forwards the card data with the serialised qpim to
	        		// ReferenceNumberActivity.
	        		i.setClass(ConnectDeviceActivity.this, ReferenceNumberActivity.class);
				}else if(flag.equals("2")){
					Bundle bun = new Bundle();
	        		bun.putString("tv_title", tv_title);
	        		bun.putString("flag", flag);
	        		bun.putString("device_mode", device_mode);
	        		bun.putString("cardNum", cardNum);
	        		bun.putString("money", amount);
	        		bun.putString("track2", track2_Str);
	        		bun.putString("track3", track3_Str);
	        		bun.putString("panSerial",panSerial);
	        		bun.putString("expireData", expireData);
	        		bun.putString("cardType", myCardType);		//刷卡类型
	        		bun.putByteArray("pwd", pwdArr);
	    			// icData is the hex form of the PBOC IC data only in device mode "2" with an
	    			// IC card; otherwise it keeps its earlier value, null unless a previous pass
	    			// set it.
	    			if(device_mode.equals("2") && myCardType.equals("IC_CARD")) {
	    				icData = ByteArrayUtils.byteArray2HexString(icDataArr);
	    			}
	        		bun.putString("icData", icData);
	        		i.putExtras(bun);
	        		// Device mode "2" goes to the PIN-entry gateway screen, any other mode to the
	        		// plain gateway.
	        		if(device_mode.equals("2")) {
	        			i.setClass(ConnectDeviceActivity.this, PaymentGatewayWithPwdActivity.class);
	        		} else {
	        			i.setClass(ConnectDeviceActivity.this, PaymentGatewayActivity.class);
	        		}
				}else if(flag.equals("7")){
					Bundle bun = new Bundle();
	        		bun.putString("tv_title", tv_title);
	        		bun.putString("flag", flag);
	        		bun.putString("device_mode", device_mode);
	        		bun.putString("cardNum", cardNum);
	        		bun.putString("track2", track2_Str);
	        		bun.putString("track3", track3_Str);
	        		bun.putString("panSerial",panSerial);
	        		bun.putString("expireData", expireData);
	        		bun.putString("cardType", myCardType);		//刷卡类型
	        		bun.putByteArray("pwd", pwdArr);
	    			if(device_mode.equals("2") && myCardType.equals("IC_CARD")) {
	    				icData = ByteArrayUtils.byteArray2HexString(icDataArr);
	    			}
	        		bun.putString("icData", icData);
	        		i.putExtras(bun);
	        		if(device_mode.equals("2")) {
	        			i.setClass(ConnectDeviceActivity.this, PaymentGatewayWithPwdActivity.class);
	        		} else {
	        			i.setClass(ConnectDeviceActivity.this, PaymentGatewayActivity.class);
	        		}
				}else if(flag.equals("3")){
					Bundle bun = new Bundle();
	        		bun.putString("tv_title", tv_title);
	        		bun.putString("flag", flag);
	        		bun.putString("cardNum", cardNum);
	        		bun.putString("track2", track2_Str.replace("D", "="));
	        		bun.putString("track3", track3_Str);
	        		bun.putString("cardType", myCardType);		//刷卡类型
	        		bun.putByteArray("pwd",pwdArr);
	        		// The balance screen ("3") gets the IC data as raw bytes, while flags "2" and
	        		// "7" send it as a hex string.
	        		bun.putByteArray("icData", icDataArr);
	        		bun.putString("panSerial", panSerial);
	        		i.putExtras(bun);
	        		i.setClass(ConnectDeviceActivity.this, BalanceActivity.class);
				}
				startActivityForResult(i, 1000);
			}else if(msg.what == 1004){
				ISOUtil.showToast(ConnectDeviceActivity.this, "刷卡超时或者刷卡失败");
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
				setResult(2004);
				finish();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		return super.onKeyDown(keyCode, event);
	}	
	
	public CustomDialog customDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1000:
			System.out.println("接受到退货主页面发来的1000");
			setResult(1001);
			finish();
			break;
		case 2:
			System.out.println("接受到消费撤销密码页面发来的0x02");
			setResult(3);
			finish();
			break;
		case 2003:
			System.out.println("接受到支付网关页面返回");
			setResult(2003);
			finish();
	        break;
		case 3002:
			System.out.println("接受到余额查询主页面返回的3002");
			// data must be non-null for 3002, because the "zuantai" extra is read from it without
			// a check.
			String zuantai=data.getStringExtra("zuantai");
			Intent i=new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("zuantai", zuantai);
			i.putExtras(bundle);
			setResult(3002,i);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * Turns the reader connection outcome into handler messages: success posts 2, which starts
	 * signIn, and failure posts 3, which shows the reconnect hint.
	 */
	class MyConnectListener implements ConnectListener{

		@Override
		public void connectStatus(boolean isSuc) {
			if(isSuc){
				handler.sendEmptyMessage(2);
			}else{
				handler.sendEmptyMessage(3);
			}
			
		}
		
	}
}
