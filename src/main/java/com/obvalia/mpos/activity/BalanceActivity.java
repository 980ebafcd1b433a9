/*
 * Runs a bank card balance inquiry for a card read earlier, then routes the outcome to a success
 * or fail screen. Card data arrives in the launching intent. On the first resume a worker thread
 * starts: for a magnetic card it first asks the reader for a PIN block, and for an IC card it uses
 * the PIN block and chip data already supplied. The worker builds the inquiry message and posts it
 * to handler code 1007, which has the reader compute a MAC; code 1001 then sends the inquiry
 * inside a waiting dialog, and OnComplete maps the reply to codes 2002, 2004 or 2005. The worker,
 * reader callbacks, dialog and handler pass password, the trace number, the date strings, macKey
 * and retPack through shared fields, so each step must finish writing before the next one reads. A
 * 3000 result from a result screen is passed back to the caller as 3001.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.landicorp.android.mpos.reader.PBOCOnlineDataProcessListener;
import com.landicorp.android.mpos.reader.PBOCStopListener;
import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.obvalia.mpos.bean.TraceNumData;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.ISOUtil;

public class BalanceActivity extends Activity{
	Button button_back;
	Button ok_btn;
	TextView textview_title;	
	LinearLayout lin_order;
	EditText ed_pass;
	/**
	 * Twelve zero digits, used only as the amount shown during PIN entry through
	 * ISOUtil.tranceAmount.
	 */
	String money ="000000000000";
	String tv_title,flag;
	TextView tv_card_num,tv_order_id;
	TraceNumData traceNumData;
	String cardNum ="";
	String track2="";
	String track3="";
	String tracenum_transe ="";
	String dateStr_transe ="";
	String riqiStr_transe ="";
	ISO8583UnPayPackager retPack;
	String result ="";
	String wz_ri_date ="";
	String panSerial;
	String cardType;
	String icData;
	/**
	 * Raw chip data and PIN block from the intent; they are read only on the IC_CARD path, where
	 * onResume turns them into hex strings.
	 */
	byte[] icDataArr;
	byte[] pwdArr;
	/**
	 * Set once in onResume; a non-null value means the inquiry has already been started.
	 */
	private ReadWriteRunnable _runnable;
	/**
	 * These select the ReadWriteRunnable branch. GET_MAC builds the message at once, while GET_PIN
	 * asks for a PIN first; both end by posting handler code 1007.
	 */
	public static final int OPCODE_GET_MAC = 4;
	public static final int OPCODE_GET_PIN = 5;
	private String password = "";
	/**
	 * Hex MAC from the reader, set in the 1007 callback before 1001 is posted; queryBalance sends
	 * it with the inquiry.
	 */
	private String macKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentgateway);
		Bundle mBundle = getIntent().getExtras();
		// Without extras cardType stays null, and onResume shows 不支持的卡类型.
		if (mBundle != null ) {
			tv_title = mBundle.getString("tv_title");	
			flag = mBundle.getString("flag");
			cardNum = mBundle.getString("cardNum");
			track2 = mBundle.getString("track2");
			track3 = mBundle.getString("track3");
			 pwdArr = mBundle.getByteArray("pwd");
			 icDataArr = mBundle.getByteArray("icData");
			cardType = mBundle.getString("cardType");
			panSerial = mBundle.getString("panSerial");
		}
		initView();
	}

	private void initView() {
		lin_order = (LinearLayout) findViewById(R.id.lin_order);
		// The order row is hidden for an inquiry, but the order id view still receives the card
		// number.
		lin_order.setVisibility(View.GONE);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_card_num.setText(cardNum);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		Log.i("", "-->tv_order_id" +tv_order_id);
		tv_order_id.setText(cardNum);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText(tv_title);
		
	}
	@Override
	protected void onResume() {
		    super.onResume();
		    // Runs on the first resume only, so a return to this screen starts no second request.
		    if (_runnable != null) {
		    	return;
		    }
		    // cardType must be exactly MAGNETIC_CARD or IC_CARD. Any other value, including null,
		    // only shows a toast, and because _runnable stays null the toast shows again on every
		    // resume.
		    if ("MAGNETIC_CARD".equals(cardType)) {
		    	icData = null;
				_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
		        Thread requestThread = new Thread(_runnable);
		        requestThread.start();
			}else if ("IC_CARD".equals(cardType)) {
				// The IC path has no PIN prompt because the PIN block came with the card data, so
				// it goes straight to building the message and the MAC step.
				icData = ByteArrayUtils.byteArray2HexString(icDataArr);
				password = ByteArrayUtils.byteArray2HexString(pwdArr);
				_runnable = new ReadWriteRunnable(OPCODE_GET_MAC);
				Thread requestThread = new Thread(_runnable);
				requestThread.start();
			}else{
				Toast.makeText(BalanceActivity.this, "不支持的卡类型", Toast.LENGTH_SHORT).show();
			}
	        
	}
	  /**
	   * Runs on its own thread. Each branch ends by posting code 1007 to the main-thread handler,
	   * carrying the message string from getBalance.
	   */
	  private class ReadWriteRunnable implements Runnable {
		  	byte[] keyData = null;
	        byte[] key1_data = null;
	        byte[] key2_data = null;
	        private int mOpCode;
	        private int  ret;
	        public ReadWriteRunnable(int OpCode) {
	            mOpCode = OpCode;
	        }

	        @Override
	        public void run() {
	            switch (mOpCode) {
	              case OPCODE_GET_MAC: {
	                        wz_ri_date = ISOUtil.getPayTime();
	                    	// getPayTime() must return at least 14 characters, or these substrings
	                    	// throw. Characters 4 to 7 go to riqiStr_transe and 8 to 13 to
	                    	// dateStr_transe.
	                    	riqiStr_transe= wz_ri_date.substring(4, 8);
	                    	dateStr_transe= wz_ri_date.substring(8, 14);
	                    	// Called before traceNum is read, so whatever trace_Num stores is the
	                    	// number this inquiry uses, both in getBalance and later in
	                    	// queryBalance.
	                    	ISOUtil.trace_Num(BalanceActivity.this);
	                    	tracenum_transe = ISOUtil.getData(BalanceActivity.this, "traceNum");
	                    	ISOUtil.log("@@@@@@tracenum_transe=="+tracenum_transe);
	                    	ISOUtil.log("@@@@@@@@@riqiStr_transe=="+riqiStr_transe);
	                    	ISOUtil.log("@@@@@@@@@@dateStr_transe码=="+dateStr_transe);
	                    	ISOUtil.log("@@@@@@@@@@@@批次号==="+ ISOUtil.getData(BalanceActivity.this, "batchName"));
	                      	Message msg = handler.obtainMessage(1007);
                            msg.obj = getBalance();
                            handler.sendMessage(msg);
	            		  break;
	              }
	              case OPCODE_GET_PIN: {
		                  InputPinParameter inputPinParameter = new InputPinParameter();	                    
		                  inputPinParameter.setCardNO(ISOUtil.pinCardNum(cardNum));
		                  inputPinParameter.setTimeout(96);
		                  inputPinParameter.setAmount(ISOUtil.tranceAmount(money));
		                  // inputPin reports back through this listener, so the message is built
		                  // in onInputPinSucc and not after this call; the break below leaves run
		                  // at once.
		                  Consts.reader.inputPin(inputPinParameter, new BasicReaderListeners.InputPinListener() {
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@@@@@@读取PIN密钥失败"+errDesc);
									// On a PIN error the flow stops after the 1002 toast; no
									// message is built and no MAC is requested.
									Message msg = handler.obtainMessage(1002);
		                            handler.sendMessage(msg);
							}
							@Override
							public void onInputPinSucc(byte[] pinblock) {
								// Any spaces in this hex string are stripped later by replaceAll
								// in getBalance and queryBalance.
								password = ByteArrayUtils.byteArray2HexString(pinblock);
								ISOUtil.log("@@@@@@@@@@@@读取PIN密钥成功");
		 						// These are the same steps as the OPCODE_GET_MAC branch, run only
		 						// once a PIN block exists.
		 						wz_ri_date = ISOUtil.getPayTime();
		 	                    riqiStr_transe= wz_ri_date.substring(4, 8);
		 	                    dateStr_transe= wz_ri_date.substring(8, 14);
		 	                   ISOUtil.trace_Num(BalanceActivity.this);
		 	                   tracenum_transe = ISOUtil.getData(BalanceActivity.this, "traceNum");
		 	                   ISOUtil.log("@@@@@@tracenum_transe=="+tracenum_transe);
		 	                   ISOUtil.log("@@@@@@@@@riqiStr_transe=="+riqiStr_transe);
		 	                   ISOUtil.log("@@@@@@@@@@dateStr_transe码=="+dateStr_transe);
		 	                   ISOUtil.log("@@@@@@@@@@@@批次号==="+ ISOUtil.getData(BalanceActivity.this, "batchName"));
		 	                   Message msg = handler.obtainMessage(1007);
	                            msg.obj = getBalance();
	                            handler.sendMessage(msg);
							}
						});
		                  
		            	 break;
	              }
	            }
	        }
	  }
	
	/**
	 * Builds the inquiry message from the current field values and returns it as a string, which
	 * the 1007 branch decodes as hex for the MAC. It must see the same card number, dates, trace
	 * number, password, chip data and panSerial that queryBalance later sends, because the MAC
	 * computed from this string goes out with that inquiry.
	 */
	public String getBalance(){
		return UnionPayCardLinkCardPosService.getInstance().getBalanceMessage(cardNum,dateStr_transe,riqiStr_transe,track2,track3,tracenum_transe,MenuBusiness.query_mer().get("merId").toString(),MenuBusiness.query_mer().get("temId").toString(),password.replaceAll(" ", ""), ISOUtil.getData(BalanceActivity.this, "batchName"),icData,panSerial);
	}

	// 获取操作结果的异步处理
	private UnsPayOnProcessListener balanceOnProcessListener = new UnsPayOnProcessListener() {
		public int doInBackground() {
			// These are the same arguments as getBalance plus macKey; the fields must not change
			// between the two calls or the MAC will not belong to this request.
			retPack = UnionPayCardLinkCardPosService.getInstance().queryBalance(cardNum,dateStr_transe,riqiStr_transe,track2,track3,tracenum_transe,MenuBusiness.query_mer().get("merId").toString(),MenuBusiness.query_mer().get("temId").toString(),password.replaceAll(" ", ""),  ISOUtil.getData(BalanceActivity.this, "batchName"),macKey,icData,panSerial);
		    ISOUtil.log("@@@@@@@@@@@@@@retPack===="+retPack);
			// Return codes: 1 when field 39 is 00, 4 for any other field 39, and 5 when there is
			// no reply or the reply has no field 39. For example, a reply whose field 39 is 05
			// gives 4, and the fail screen then shows 05.
			int ret=5;
			if (retPack != null) {
				 // Reads ISO 8583 field 39, the response code.
				 ISOUtil.log("@@@@@@@@@@@@@@39===="+retPack.getFieldValue(39)); 
				if (retPack.getFieldValue(39) != null) {
					if (retPack.getFieldValue(39).equals("00")) {
						 ret = 1;	// 交易成功
					} else if (!retPack.getFieldValue(39).equals("00")) {
						 ret = 4;	// 交易失败
					} 
				} else {
					 ret = 5;		// 交易失败
				}
			} else {
				 ret = 5;	
			}
			return ret;	
		}
		
		// For ret 1, an IC card must first pass the reply's field 55 to the reader's EMV online
		// step, and code 2002 then stops the session and opens the success screen; a magnetic card
		// opens that screen directly. Return values other than 1, 4 and 5 do nothing.
		public void OnComplete(int ret) {
			if (ret == 1) {
				if (cardType.equals("IC_CARD")) {
					PBOCOnlineData onlineData = new PBOCOnlineData();
					// A missing field 55 becomes an empty string, so toByteArray always receives a
					// non-null input.
					String emvData = retPack.getFieldValue(55);
					if(emvData==null){
						   emvData ="";
					}
					ISOUtil.log("@@@@ respICData is " + emvData);
					byte[] bytes = ByteArrayUtils.toByteArray(emvData);
					// The reader is given authorisation code 00, which matches the field 39
					// already checked for ret 1.
					String authRespCode = "00";
					byte[] array = ByteArrayUtils.getBytes(authRespCode);

					onlineData.setAuthRespCode(array);
					onlineData.setOnlineData(bytes);

					Consts.reader.onlineDataProcess(onlineData,
							new PBOCOnlineDataProcessListener() {

								@Override
								public void onError(int code, String errDesc) {
									// Both this callback and the success callback post 2002, so an
									// EMV processing error still leads to the success screen.
									ISOUtil.log("@@@@emv"+" 联机交易失败" + errDesc);
									Message msg = handler.obtainMessage(2002);
                                    handler.sendMessage(msg);	
								}

								@Override
								public void onPBOCOnlineDataProcess(
										OnlineDataProcessResult result) {
									if (result.getICCardData() != null) {
										ISOUtil.log("@@@@ getICCardData != null"+ ", emv联机处理成功"
												 + ByteArrayUtils.byteArray2HexString(result.getICCardData()));
									} else {
										ISOUtil.log("@@@@getICCardData is null" + ", emv联机处理成功");
									}
									Message msg = handler.obtainMessage(2002);
                                    handler.sendMessage(msg);
								}
							});
					
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("card_no",cardNum);
					// Field 4 is passed on as the balance to show.
					bundle.putString("yuer",retPack.getFieldValue(4));
					intent.putExtras(bundle);
					intent.setClass(BalanceActivity.this, BalanceSuccesActivity.class);
					// Request code 1000 is not checked on return; onActivityResult switches on the
					// result code only.
					startActivityForResult(intent, 1000);
				}
			} else if (ret == 4) {
				Message msg = handler.obtainMessage(2004);
                 handler.sendMessage(msg);
			 } else if (ret == 5) {
				 Message msg = handler.obtainMessage(2005);
                 handler.sendMessage(msg);
			}
		}
		
	};
	  
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3000 is handled. The zuantai value from the result screen is forwarded
		// with result 3001 and this screen closes; for example, the fail screen's zuantai 0
		// reaches the caller as 0 under 3001.
		switch (resultCode) {
		case 3000:
			ISOUtil.log("接受到余额查询结果页面返回的3000");
			String zuantai = data.getStringExtra("zuantai");
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("zuantai", zuantai);
			i.putExtras(bundle);
			setResult(3001, i);
			finish();
			break;

		default:
			break;
		}
	}
	  
		/**
		 * deal the message in handler
		 */
		public final Handler handler = new Handler() {

			// Codes: 1001 MAC stored, sends the inquiry; 1002 and 1004 are PIN and MAC errors; 1007 computes the MAC;
			// 2002 to 2005 end the EMV session and route to a result screen.
			public void handleMessage(Message msg) {
				// The handler is created with the activity on the main thread, so every branch
				// runs there; the worker and reader callbacks post to it and never touch views
				// themselves.
				super.handleMessage(msg);
				if (msg.what == 1001) {
					ISOUtil.log("@@@@change the my_loading_layout");
					UnsPayWaitingDialog.getDlg(BalanceActivity.this, balanceOnProcessListener).Show(
							R.layout.fullscreen_loading_indicator, R.style.help_dialog, false, 0, 0, 0);
				} else if (msg.what == 1002) {
                     Toast.makeText(BalanceActivity.this, "获取密码失败", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1003) {
                      Toast.makeText(BalanceActivity.this, "getpin Authority认证失败", Toast.LENGTH_SHORT).show();
				}else if (msg.what == 1004) {
                     Toast.makeText(BalanceActivity.this, "获取mac失败", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1006) {
                      Toast.makeText(BalanceActivity.this, "getmac Authority认证失败", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1007) {
					    String mab = (String) msg.obj;
					    // Drops the last 16 hex characters (8 bytes) and passes the rest to the
					    // reader. For example, a 100-character string leaves 84 characters, which
					    // is 42 bytes; a string shorter than 16 characters throws here.
					    mab = mab.substring(0,mab.length()-16);
						Consts.reader.calculateMac(ISOUtil.hex2byte(mab), new BasicReaderListeners.CalcMacListener() {
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@@@@@@@@@计算mac失败"+errDesc);
	                               Message msg = handler.obtainMessage(1004);
		                           handler.sendMessage(msg);	
							}
							@Override
							public void onCalcMacSucc(byte[] mac) {
								ISOUtil.log("@@@@@@@@@@@@@@@计算mac结果"+ ByteArrayUtils.byteArray2HexString(mac));
								// macKey must be set before 1001 is posted, because doInBackground
								// sends it with the inquiry.
								macKey = ByteArrayUtils.byteArray2HexString(mac);
								Message msg = handler.obtainMessage(1001);
			                     handler.sendMessage(msg);	
							}
						});
				} else if (msg.what == 2002) {
					// The success screen opens whether or not the EMV session stops cleanly.
					Consts.reader.PBOCStop(new PBOCStopListener() {
						
						@Override
						public void onPBOCStopSuccess() {
							 ISOUtil.log("@@@@emv交易结束");
							 Intent intent = new Intent();
							 Bundle bundle = new Bundle();
							 bundle.putString("card_no",cardNum);
							 bundle.putString("yuer",retPack.getFieldValue(4));
							 intent.putExtras(bundle);
							 intent.setClass(BalanceActivity.this, BalanceSuccesActivity.class);
							 startActivityForResult(intent, 1000);
						}
						
						@Override
						public void onError(int errCode, String errDesc) {
							ISOUtil.log("@@@@endemv交易失败"+errDesc);
							 Intent intent = new Intent();
							 Bundle bundle = new Bundle();
							 bundle.putString("card_no",cardNum);
							 bundle.putString("yuer",retPack.getFieldValue(4));
							 intent.putExtras(bundle);
							 intent.setClass(BalanceActivity.this, BalanceSuccesActivity.class);
							 startActivityForResult(intent, 1000);
						}
					});
				}else if (msg.what == 2003) {
					// For an IC card this only stops the EMV session and opens no screen.
					if (cardType.equals("IC_CARD")) {
						Consts.reader.PBOCStop(new PBOCStopListener() {
							
							@Override
							public void onPBOCStopSuccess() {
								 ISOUtil.log("@@@@emv交易结束");
							}
							
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@endemv交易失败"+errDesc);
							}
						});
					}
					
				}else if (msg.what == 2004) {
					// IC cards stop the EMV session before the fail screen opens, and either stop
					// outcome opens it with field 39; magnetic cards skip the stop.
					if (cardType.equals("IC_CARD")) {
						Consts.reader.PBOCStop(new PBOCStopListener() {
							
							@Override
							public void onPBOCStopSuccess() {
								 ISOUtil.log("@@@@emv交易结束");
								 Intent intent = new Intent();
								 Bundle bundle = new Bundle();
								 bundle.putString("code",retPack.getFieldValue(39));
								 intent.putExtras(bundle);
								 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
								 startActivityForResult(intent, 1000);
							}
							
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@endemv交易失败"+errDesc);
								 Intent intent = new Intent();
								 Bundle bundle = new Bundle();
								 bundle.putString("code",retPack.getFieldValue(39));
								 intent.putExtras(bundle);
								 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
								 startActivityForResult(intent, 1000);
							}
						});
					}else {
						 Intent intent = new Intent();
						 Bundle bundle = new Bundle();
						 bundle.putString("code",retPack.getFieldValue(39));
						 intent.putExtras(bundle);
						 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
						 startActivityForResult(intent, 1000);
					}
					
				}else if (msg.what == 2005) {
					// There is no field 39 to show on this path, so the fail screen gets the fixed
					// code 98.
					if (cardType.equals("IC_CARD")) {
						Consts.reader.PBOCStop(new PBOCStopListener() {
							
							@Override
							public void onPBOCStopSuccess() {
								 ISOUtil.log("@@@@emv交易结束");
								 Intent intent = new Intent();
								 Bundle bundle = new Bundle();
								 bundle.putString("code","98");
								 intent.putExtras(bundle);
								 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
								 startActivityForResult(intent, 1000);
							}
							
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@endemv交易失败"+errDesc);
								 Intent intent = new Intent();
								 Bundle bundle = new Bundle();
								 bundle.putString("code","98");
								 intent.putExtras(bundle);
								 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
								 startActivityForResult(intent, 1000);
							}
						});
					}else {
						 Intent intent = new Intent();
						 Bundle bundle = new Bundle();
						 bundle.putString("code","98");
						 intent.putExtras(bundle);
						 intent.setClass(BalanceActivity.this, BalanceFailActivity.class);
						 startActivityForResult(intent, 1000);
					}
					
				}
			}
		};

		View.OnClickListener btnOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
}
