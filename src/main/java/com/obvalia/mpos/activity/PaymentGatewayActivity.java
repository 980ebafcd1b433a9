/*
 * Runs one card transaction on a card-reader terminal: a sale, a balance query or the cancellation
 * of an earlier sale. onResume starts a worker that asks the reader for an encrypted PIN. The
 * worker then builds the request message and passes it to the main-thread handler, which has the
 * reader compute a MAC over it. A waiting dialog then exchanges the message through the card-link
 * service and maps ISO 8583 field 39 to a result code. Every step hands off through shared fields
 * (password, macKey, inputPackager, trace and time strings), so each must finish before the next
 * reads them.
 */
package com.obvalia.mpos.activity;

import static com.obvalia.mpos.utils.ISOUtil.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows merchant, masked card number and amount, then drives the whole transaction
 * chain without user input; every outcome ends by opening a result, query or failure screen for
 * request code 1000.
 */
public class PaymentGatewayActivity extends Activity{
	
	/** 获取PIN */
	public static final int OPCODE_GET_PIN = 0x05;
	/** 获取MAC */
	public static final int OPCODE_GET_MAC = 0x04;
	Button button_back;
	Button ok_btn;
	TextView textview_title,tv_merchantname,tv_card_num,tv_amount;
	/**
	 * Transaction inputs copied from the launching intent; flag selects the transaction kind ("2"
	 * sale, "7" balance query, "cancel_consume" cancellation) and device_mode selects the reader
	 * handling branch ("1" or "2").
	 */
	String tv_title,flag,cardNum="",expireData="",device_mode,money="";
	String originalTranceNum;
	String originalAmount;
	String originalBatchNum;
	String originalAuthNum;
	String originalCanKao;
	LinearLayout lin_order;
	EditText ed_pass;
	/**
	 * Despite the name, holds the hex string of the MAC the reader computed over the latest
	 * request, set in the 1007 handler and passed to every service call.
	 */
	private String macKey;	
	String track2="";
	String track3="";
	/**
	 * Hex form of the PIN block returned by the reader; spaces are stripped before it goes into a
	 * message.
	 */
	private String password = "";
	/**
	 * mac_flag records arg1 of the last 1007 message: 0 sale or cancellation, 1 reversal, 7
	 * balance query.
	 */
	int password_flag,mac_flag;
	String cardType;
	String tracenum_transe = "";
	String dateStr_transe = "";
	String riqiStr_transe = "" ;
	String result="";
	String[] resultStr = null;
	TraceNumData traceNumData;
	String cz_mackey = "";
	
	String wz_ri_date = "";       //当前交易时间
	String panSerial; 
	/**
	 * Parsed response of the most recent exchange; the completion callbacks and the 2001/2002
	 * handler branches read response fields from it, so it must be set before they run.
	 */
	ISO8583UnPayPackager inputPackager = null;
	byte[] pwdArr;	
	/**
	 * Reads all transaction inputs from the intent extras, and for a cancellation also the
	 * original transaction's batch, trace, reference, authorization number and amount that
	 * getCancelConsumeMessage and cancelConsumeTransfer need.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.paymentgateway);

		Bundle mBundle = this.getIntent().getExtras();
		if(mBundle!=null ){
			tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
			money = mBundle.getString("money");
			cardNum = mBundle.getString("cardNum");
			track2 = mBundle.getString("track2");
			track3 = mBundle.getString("track3");
			expireData = mBundle.getString("expireData");
			pwdArr = mBundle.getByteArray("pwd");
			icData = mBundle.getString("icData");
			cardType = mBundle.getString("cardType");
			panSerial = mBundle.getString("panSerial");
			ISOUtil.log("@@@@@@@@@@@@ paygateway");
			ISOUtil.log("@@@@@@@@@@@@device mode is" + device_mode);
			ISOUtil.log("@@@@@@@@@@@@3911========" + ISOUtil.getAcctNum(cardNum));
			ISOUtil.log("@@@@@@@@@@@@money========" + ISOUtil.tranceAmount(money));
			ISOUtil.log("@@@@@@@@@@@@3922========" + (track2 == null ? 0 : track2.length()));
			ISOUtil.log("@@@@@@@@@@@@@@3933========" + (track3 == null ? 0 : track3.length()));
			ISOUtil.log("@@@@@@@@@@@@@@expireData========" + (expireData == null ? 0 : expireData.length()));
		}	
		
		if(flag.equals("cancel_consume")){
			originalTranceNum = mBundle.getString("original_traceNum");
			originalAmount = mBundle.getString("original_amount");
			originalBatchNum = mBundle.getString("original_batchNo");
			originalAuthNum = mBundle.getString("original_authNum");
			originalCanKao = mBundle.getString("original_canKaoNum");
			ISOUtil.log("@@@@ in payByCardActivity, cancel consume， originalTranceNum = "+ originalTranceNum 
					+ "originalAmount = " + originalAmount
					+ "originalBatchNum" + originalBatchNum);
		}

	    initView();

	}
	
	/**
	 * Binds the summary views and loads batchNo from the BatchXML preferences, falling back to
	 * "000111" when the stored value is missing or empty, so later messages always carry a
	 * non-empty batch number.
	 */
	private void initView() {
		ok_btn=(Button)findViewById(R.id.ok_btn);
		tv_merchantname = (TextView) findViewById(R.id.tv_merchantname);
		tv_card_num = (TextView)findViewById(R.id.tv_card_num);
		tv_card_num.setText(ISOUtil.getAcctNum(cardNum));
		tv_amount = (TextView)findViewById(R.id.tv_amount);
		tv_amount.setText(money+"元");
		tv_merchantname.setText(Consts.accountName);
		textview_title = (TextView)findViewById(R.id.textview_title);
		textview_title.setText(tv_title);
		SharedPreferences spBatchXML;
    	spBatchXML = getSharedPreferences("BatchXML", Context.MODE_PRIVATE);
		batchNo = spBatchXML.getString("batchNo", "");
    	if(batchNo == null || batchNo.length() == 0){
    		Toast.makeText(this, "", Toast.LENGTH_SHORT);
    		batchNo = "000111";
    	}
    	ISOUtil.log("@@@@@ in paygateway, bathNo is " + batchNo);
	}	
	View.OnClickListener btnOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/** 读写卡线程 */
	private ReadWriteRunnable _runnable;
	
	/**
	 * Background job created once per activity from onResume; mOpCode picks between building a
	 * MAC-ready message directly and first collecting a PIN on the reader.
	 */
	private class ReadWriteRunnable implements Runnable {
		private int mOpCode;
		/** 操作结果 */
		private int ret;
		
		public ReadWriteRunnable(int OpCode) {
			this.mOpCode = OpCode;
		}
		
		/**
		 * Both branches end by posting message 1007 with the unMACed request string in obj, which
		 * starts the MAC step on the main thread.
		 */
		@Override
		public void run() {
			switch (mOpCode) {
			case OPCODE_GET_MAC:	
				   // The time string is sliced by position: indexes 4..7 go to riqiStr_transe and
				   // 8..13 to dateStr_transe, so getPayTime must return at least 14 characters or
				   // substring throws.
				   wz_ri_date = ISOUtil.getPayTime();
				   riqiStr_transe = wz_ri_date.substring(4, 8);
				   dateStr_transe = wz_ri_date.substring(8,14);
				   // Runs trace_Num, then reads the value stored under traceNum, so the message is
				   // built with the trace number current after that call.
				   ISOUtil.trace_Num(PaymentGatewayActivity.this);
				   tracenum_transe = ISOUtil.getData(PaymentGatewayActivity.this,"traceNum") ;
				   log("@@@@@@@@tracenum_transe==" + tracenum_transe);
				   log("@@@@@@@@@riqiStr_transe==" + riqiStr_transe);
				   log("@@@@@@@@@@dateStr_transe码==" + dateStr_transe);
				
				   log("@@@@@@@@@@@@批次号===" + ISOUtil.getData(PaymentGatewayActivity.this, "batchName") );
            // A non-empty list means a pending reversal; its first entry is sent (arg1 1) before
            // any new sale, otherwise a sale message is built (arg1 0).
            if(list.size() != 0){
            	log("@@@@@@@@@@@@冲正");
				Message msg = handler.obtainMessage(1007);
				msg.obj = getCongZhen();
				msg.arg1 = 1;
				handler.sendMessage(msg);
            }else{
            	log("@@@@@@@@@@@@消费");
            	Message msg = handler.obtainMessage(1007);
				msg.obj = getConsume();
				msg.arg1 = 0;
				handler.sendMessage(msg);
            }
				break;
			case OPCODE_GET_PIN:
				// PIN entry parameters: the card number goes through pinCardNum and the amount
				// through tranceAmount, the same conversions the messages use.
				InputPinParameter inputPinParameter = new InputPinParameter();
				inputPinParameter.setCardNO(ISOUtil.pinCardNum(cardNum));
				inputPinParameter.setTimeout(96l); 	
				inputPinParameter.setAmount(ISOUtil.tranceAmount(money)); 

				if(device_mode.equals("1")){
					String subCardNum = cardNum;
					if(flag.equals("7") || flag.equals("cancel_consume")){
					}
					
				}else if (device_mode.equals("2")){
					// Time fields are captured before the PIN prompt, so the trans_date and
					// trans_time later passed to the result screen are the moment PIN entry
					// started, not when the response arrived.
					wz_ri_date = ISOUtil.getPayTime();
					riqiStr_transe = wz_ri_date.substring(4, 8);
					dateStr_transe = wz_ri_date.substring(8,14);
					//用户在密码键盘上输入密码
					 Consts.reader.inputPin(
							inputPinParameter, new BasicReaderListeners.InputPinListener() {
								
								// A reader PIN failure posts 1002, which shows a toast, returns
								// result 2002 to the caller and closes this screen.
								@Override
								public void onError(int errCode, String errDesc) {
									log("@@@@pin加密失败: " + errDesc);
									handler.sendMessage(handler.obtainMessage(1002));
								}
								
								// Runs on the reader's callback thread; it fills password and the
								// trace number, then posts the message so all further work moves
								// to the handler.
								@Override
								public void onInputPinSucc(byte[] pinblock) {
									log("@@@@pin加密成功");
									   password = ByteArrayUtils.byteArray2HexString(pinblock);
									   ISOUtil.trace_Num(PaymentGatewayActivity.this);
									   tracenum_transe = ISOUtil.getData(PaymentGatewayActivity.this,"traceNum") ;
									   log("@@@@@@@@tracenum_transe==" + tracenum_transe);
									   // Flag "7" builds a balance query (arg1 7); every other
									   // flag builds a cancellation when flag is "cancel_consume"
									   // and a sale otherwise, both with arg1 0.
									   if(flag.equals("7")){
										   log("@@@@@@@余额查询");
											Message msg1 = handler.obtainMessage(1007);
											msg1.obj = getQuery();
											msg1.arg1 = 7;
											handler.sendMessage(msg1);	
										}else {
											log("@@@@@@@@@@@@消费");
											Message msg1 = handler.obtainMessage(1007);
											msg1.obj = flag.equals("cancel_consume") ? getCancelConsumeMessage() : getConsume();
											msg1.arg1 = 0;
											handler.sendMessage(msg1);
										}
								}
							});
				}
				
				break;

			
			default:
				break;
			}
		}
	}
	/**
	 * Network half of a sale, query or cancellation, run by the waiting dialog once macKey is set.
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {
  		
		// Returns 0 when field 39 is "00", 1 for any other non-empty field 39, and 2 when there is
		// no response or an empty field 39; an exception before any of these keeps the starting
		// value 2.
		@Override
		public int doInBackground(){
			int ret = 2;
			try{
				// Only flags "2", "7" and "cancel_consume" trigger an exchange; for any other flag
				// inputPackager keeps its previous value.
				if(flag.equals("2")){
					inputPackager = UnionPayCardLinkCardPosService.getInstance().consumeTransfer(
							cardNum, ISOUtil.tranceAmount(money), dateStr_transe,
						tracenum_transe,riqiStr_transe,track2,track3,Consts.merId
						,Consts.temId,password,ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),macKey,icData,panSerial,expireData,batchNo);
					
				}else if(flag.equals("7")){
					inputPackager = UnionPayCardLinkCardPosService.getInstance().queryTransfer(
							cardNum,tracenum_transe,track2,track3,Consts.merId
							,Consts.temId,password,ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),macKey,icData,panSerial,expireData,batchNo);
					
				}else if(flag.equals("cancel_consume")){
					inputPackager = UnionPayCardLinkCardPosService.getInstance().cancelConsumeTransfer(
							cardNum, ISOUtil.tranceAmount(money), dateStr_transe,
						tracenum_transe,riqiStr_transe,track2,track3,Consts.merId
						,Consts.temId,password,ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),macKey,icData,panSerial,expireData,batchNo,originalBatchNum,originalTranceNum,originalCanKao,originalAuthNum);
				}
				
				if(inputPackager != null){
					String s = inputPackager.getFieldValue(39);
					log("@@@@@@@@@@@39========" + s);
					if(!TextUtils.isEmpty(s)&& s!=null){
						if("00".equals(s)){
							ret = 0;
						}else{
							ret = 1;
						}
					}else{
						ret = 2;
					}
				}else{
					ret = 2;
				}
				
			}catch(Exception e){}
			// Example: field 39 "51" yields 1, which OnComplete passes on to the failure screen as
			// its code.
			return ret;
		}

		// Routes the result: approvals go to the balance screen, the IC post-processing chain
		// (2001) or straight to the sale result; code 2 shows failure code "98"; code 1 shows the
		// host's own field 39.
		@Override
		public void OnComplete(int ret) {
			
			if(ret == 0){ //成功
				
				// Every approval writes false under BOOLEAN_KEY in the SP preferences before any
				// screen is opened.
				SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("BOOLEAN_KEY", false);
				editor.commit();
				// IC sales cannot finish here: the card must first process the host's field 55
				// data, so they continue through handler message 2001.
				if (cardType.equals("IC_CARD")) {
					 if(flag.equals("7")){ //余额查询
						 Map<String, Object> map = new HashMap<String, Object>();
					        log("@@@@inputPackager.getFieldValue(54) = " + inputPackager.getFieldValue(54));
							map.put("query_amount", money);
							map.put("card_num", cardNum);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("card_no", cardNum);
							// Field 54 is hex-decoded to text and replaces money; only its last 12
							// characters are shown, e.g. a 20-character decoded value keeps
							// characters 8 to 19.
							money = new String((ISOUtil.hex2byte(inputPackager.getFieldValue(54))));
							bundle.putString("money", money.substring(money.length() - 12));
							intent.putExtras(bundle);
							intent.setClass(PaymentGatewayActivity.this, QueryResultActivity.class);
							startActivityForResult(intent, 1000);
					 }else{
				    	//ic卡消费成功后处理55域
						Message msg = handler.obtainMessage(2001);
						handler.sendMessage(msg);
					 }
					 
				} else if (cardType.equals("MAGNETIC_CARD")) {
					 if(flag.equals("7")){ //余额查询
						 Map<String, Object> map = new HashMap<String, Object>();
					        log("@@@@inputPackager.getFieldValue(54) = " + inputPackager.getFieldValue(54));
							map.put("query_amount", money);
							map.put("card_num", cardNum);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("card_no", cardNum);
							money = new String((ISOUtil.hex2byte(inputPackager.getFieldValue(54))));
							bundle.putString("money", money.substring(money.length() - 12));
							intent.putExtras(bundle);
							intent.setClass(PaymentGatewayActivity.this, QueryResultActivity.class);
							startActivityForResult(intent, 1000);
					 }else{
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("pinzhen", tracenum_transe);
							map.put("cankao", inputPackager.getFieldValue(37));
							map.put("auth_no", inputPackager.getFieldValue(38));
							map.put("trace_num", tracenum_transe);
							map.put("amount", money);
							map.put("type", "消费");
							map.put("card_num", cardNum);
							map.put("mer_id", Consts.merId);
							map.put("mer_name", Consts.accountName);
							map.put("ter_id", Consts.temId);
							map.put("date", wz_ri_date);
							map.put("pici", ISOUtil.getData(PaymentGatewayActivity.this, "batchName"));
							map.put("bank_name",  "中国银行");
							map.put("status", "2");
							
							// Magnetic-stripe sales have no chip step, so the result screen opens
							// right away with the response's reference (field 37) and
							// authorization (field 38) numbers.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("card_no", cardNum);
							bundle.putString("money", money);
							bundle.putString("flag", flag);
							bundle.putString("originalTranceNum",originalTranceNum);
							bundle.putString("trans_date", wz_ri_date);
							bundle.putString("trace_num", tracenum_transe);
							bundle.putString("trans_time", dateStr_transe);
							bundle.putString("batch_no", batchNo);
							bundle.putString("cankao", inputPackager.getFieldValue(37));
							bundle.putString("auth_no", inputPackager.getFieldValue(38));
							intent.putExtras(bundle);
							intent.setClass(PaymentGatewayActivity.this, PayResultActivity.class);
							startActivityForResult(intent, 1000);					 
					 }

					
				} 
			}else if(ret == 2){
				if (cardType.equals("IC_CARD")) {					
				} else if (cardType.equals("MAGNETIC_CARD")) {					
				}
				// No usable response is reported with the fixed code "98", since there is no field
				// 39 to pass on.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayActivity.this, PayFailActivity.class);
				startActivityForResult(intent, 1000);	
			}else if(ret == 1){
				if (cardType.equals("IC_CARD")) {					
				} else if (cardType.equals("MAGNETIC_CARD")) {					
				}
				if (cardType.equals("IC_CARD")) {
					
				} else if (cardType.equals("MAGNETIC_CARD")) {
					
				} 
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Here inputPackager is non-null and field 39 is non-empty, because code 1 is only
				// returned in that case.
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayActivity.this, PayFailActivity.class);
				startActivityForResult(intent, 1000);					
			}else{
				if (cardType.equals("IC_CARD")) {
					
				} else if (cardType.equals("MAGNETIC_CARD")) {
					
				
				}
			}
		}
		
		
	};
	String batchNo = "";
	/**
	 * Queue of pending reversals; only entry 0 is read, through the keys card_num, amount,
	 * pinzhen, pici, icdata, input_mode and panSerial.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
//	冲正
	private UnsPayOnProcessListener chongzhengOnProcessListener  = new UnsPayOnProcessListener() {
  		
		// Sends a reversal of list entry 0 under the current trace number; response code "00" or
		// "25" counts as success (0), any other code as 1, and no response as 2.
		@Override
		public int doInBackground(){
			int ret = 2;
			try{
				// Unlike the sale path, this call takes macKey directly and builds its own message
				// from the stored entry instead of the card just read.
				inputPackager = UnionPayCardLinkCardPosService.getInstance().congZhen(
						"000000", list.get(0).get("card_num"), ISOUtil.tranceAmount(list.get(0).get("amount")),
					tracenum_transe,Consts.temId
					,Consts.merId,"210",list.get(0).get("pinzhen"),list.get(0).get("pici"),macKey,list.get(0).get("icdata"),list.get(0).get("input_mode"), list.get(0).get("panSerial"));
				if(inputPackager != null){
					String s = inputPackager.getFieldValue(39);
					log("@@@@@@@@@@@@@chongzheng39========" + s);
					if(!TextUtils.isEmpty(s)&& "00".equals(s)){
						ret = 0;
					}else if(!TextUtils.isEmpty(s) && "25".equals(s)){
						ret = 0;
					}else{
						ret = 1;
					}
				}else{
					ret = 2;
				}
				
			}catch(Exception e){}
			return ret;
		}

		// After a successful reversal the pending sale is rebuilt with getConsume and sent back
		// through 1007 for a fresh MAC, so the sale goes out only once the reversal is confirmed.
		@Override
		public void OnComplete(int ret) {
			
			if(ret == 0){ //成功
				Message msg1 = handler.obtainMessage(1007);
				msg1.obj = getConsume();
				msg1.arg1 = 0;
				handler.sendMessage(msg1);
				
			}else if(ret == 1){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayActivity.this, PayFailActivity.class);
				startActivityForResult(intent, 1000);	
			}else if(ret == 2){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayActivity.this, PayFailActivity.class);
				startActivityForResult(intent, 1000);	
			}
		}
		
		
	};
		
    	/** 交易流程消息处理 */
    	public final Handler handler = new Handler() {
    		// Main-thread dispatcher for all steps: 1001 sends the transaction, 1005 sends a
    		// reversal, 1007 computes the MAC, 1002/1004 abort, 2001 lets the chip process the
    		// response, and 2002 closes the chip session and shows the result.
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			if (msg.what == 1001) {
    				// The dialog runs ylkOnProcessListener.doInBackground off the main thread and
    				// then calls OnComplete with its code.
    				UnsPayWaitingDialog.getDlg(PaymentGatewayActivity.this, ylkOnProcessListener).Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, false , 0, 0, 0);
    				return;
    			}else if (msg.what == 1002) {
    				Toast.makeText(PaymentGatewayActivity.this, "获取密码失败！", Toast.LENGTH_SHORT).show();
    				// Result code 2002 is the same code sent back when a finished transaction's
    				// result screen returns 2001, so the caller cannot tell the two apart by code
    				// alone.
    				setResult(2002);
    				finish();
    				return;
    			}else if (msg.what == 1004) {
    				Toast.makeText(PaymentGatewayActivity.this, "获取mac失败！", Toast.LENGTH_SHORT).show();
    				setResult(2002);
    				finish();
    				return;
    			}else if (msg.what == 1005) {
    				UnsPayWaitingDialog.getDlg(PaymentGatewayActivity.this, chongzhengOnProcessListener).Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, false , 0, 0, 0);
    				return;
    			}else if (msg.what == 1007) {
    				String mab = (String)msg.obj;
    					mac_flag = msg.arg1;
    					// Drops the last 16 hex characters (8 bytes once decoded) so the MAC
    					// covers the message without them; e.g. a 200-character string yields 184
    					// characters, or 92 bytes of MAC input.
    					mab =mab.substring(0, mab.length()-16);
    					log("@@@@@@@全报文长度==" + mab.length());
						// The reader computes the MAC only when device_mode is "2"; any other mode
						// posts nothing further from this branch.
						if(!device_mode.equals("1") && device_mode.equals("2")){
							Consts.reader.calculateMac(ISOUtil.hex2byte(mab), new BasicReaderListeners.CalcMacListener() {
								
								@Override
								public void onError(int errCode, String errDesc) {
									log("@@@@@@@@@计算mac失败" + errDesc);
									Message msg1 = handler.obtainMessage(1004);
					    			handler.sendMessage(msg1);
								}
								
								@Override
								public void onCalcMacSucc(byte[] mac) {
									log("@@@@@@@@@@@@@@计算mac结果"+ByteArrayUtils.byteArray2HexString(mac));
									// On success the MAC is stored as hex and 1001 is posted,
									// which always sends through ylkOnProcessListener whichever
									// arg1 the message carried.
									macKey = ByteArrayUtils.byteArray2HexString(mac);
									Message msg1 = handler.obtainMessage(1001);
									handler.sendMessage(msg1);									
								}
							});						
				}
    				return;
    			} else if (msg.what == 2001) {
    				//ic卡交易成功后处理返回的55域
    				if(device_mode.equals("1")){
    					// In device_mode "1" the flow continues to 2002 only when the response
    					// carries no field 55.
    					String respICData = inputPackager.getFieldValue(55);
    					if(respICData == null){
    						log("@@@@0701, emvData is null");
    					}else{
    						log("@@@@ respICData is " + respICData);
    					}
    					if(inputPackager == null){
    						log("@@@@0701, inputPackager is null");
    					}
    					if(respICData == null){
    						Message msg1 = handler.obtainMessage(2002);
    						handler.sendMessage(msg1); 
    					}
    				}else if(device_mode.equals("2")){
    					// Device_mode "2" hands the host's field 55 data to the reader with a
    					// fixed authorization response code of "00", since this branch is only
    					// reached after approval.
    					PBOCOnlineData onlineData = new PBOCOnlineData();
    					String respICData = inputPackager.getFieldValue(55);
    					log("@@@@ respICData is " + respICData);
    					String authRespCode = "00";
    					byte[] emvData = ByteArrayUtils.toByteArray(respICData);
    					onlineData.setAuthRespCode(ByteArrayUtils.getBytes(authRespCode)); 
    					onlineData.setOnlineData(emvData);
    					Consts.reader.onlineDataProcess(onlineData, new PBOCOnlineDataProcessListener() {
							
							@Override
							public void onPBOCOnlineDataProcess(OnlineDataProcessResult onlineDataProcessResult) {
								if(onlineDataProcessResult.getICCardData() != null){
									log("@@@@ getICCardData != null, emv联机处理成功" + ByteArrayUtils.byteArray2HexString(onlineDataProcessResult.getICCardData()));
								}else{
									log("@@@@getICCardData is null, emv联机处理成功");
								}
								
								// Success and error both post 2002, so the result screen appears
								// whichever way the card's processing of the response ends.
								Message msg1 = handler.obtainMessage(2002);
	    						handler.sendMessage(msg1);
							}
							
							@Override
							public void onError(int errCode, String errDesc) {
								log("@@@@emv 联机交易失败" + errDesc);
								Message msg1 = handler.obtainMessage(2002);
	    						handler.sendMessage(msg1);
							}
						});
    				}
    				return;
    			}else if (msg.what == 2002) {
    				// Device_mode "1" shows the result directly; device_mode "2" first ends the
    				// reader's chip session and shows the same result from either stop callback.
    				if(device_mode.equals("1")){
    					 Map<String, Object> map = new HashMap<String, Object>();
	    					map.put("pinzhen", tracenum_transe);
	    					map.put("cankao", inputPackager.getFieldValue(37));
	    					map.put("auth_no", inputPackager.getFieldValue(38));
	    					map.put("trace_num", tracenum_transe);	    
	    					map.put("amount", money);
	    					map.put("type", "消费");
	    					map.put("card_num", cardNum);
	    					map.put("mer_id", Consts.merId);
	    					map.put("mer_name", Consts.accountName);
	    					map.put("ter_id", Consts.temId);
	    					map.put("date", wz_ri_date);
	    					map.put("pici", ISOUtil.getData(PaymentGatewayActivity.this, "batchName"));
	    					map.put("bank_name",  "中国银行");
	    					map.put("status", "2");
	    					
    					Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						bundle.putString("money", money);
						bundle.putString("flag", flag);
						bundle.putString("originalTranceNum",originalTranceNum);
						bundle.putString("trans_date", wz_ri_date);
						bundle.putString("trace_num", tracenum_transe);
						bundle.putString("trans_time", dateStr_transe);
						bundle.putString("batch_no", batchNo);
						bundle.putString("cankao", inputPackager.getFieldValue(37));
						bundle.putString("auth_no", inputPackager.getFieldValue(38));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayActivity.this, PayResultActivity.class);
						startActivityForResult(intent, 1000);
    				}else if(device_mode.equals("2")){
    					// Both callbacks open PayResultActivity with identical extras, so a
    					// failure to end the chip session does not block the receipt.
    					Consts.reader.PBOCStop(new PBOCStopListener() {
							
							@Override
							public void onPBOCStopSuccess() {
								log("@@@@emv交易结束");
								Map<String, Object> map = new HashMap<String, Object>();
		    					map.put("pinzhen", tracenum_transe);
		    					map.put("cankao", inputPackager.getFieldValue(37));
		    					map.put("auth_no", inputPackager.getFieldValue(38));
		    					map.put("trace_num", tracenum_transe);	    
		    					map.put("amount", money);
		    					map.put("type", "消费");
		    					map.put("card_num", cardNum);
		    					map.put("mer_id", Consts.merId);
		    					map.put("mer_name", Consts.accountName);
		    					map.put("ter_id", Consts.temId);
		    					map.put("date", wz_ri_date);
		    					map.put("pici", ISOUtil.getData(PaymentGatewayActivity.this, "batchName"));
		    					map.put("bank_name",  "中国银行");
		    					map.put("status", "2");
		    					
	    					Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("card_no", cardNum);
							bundle.putString("money", money);
							bundle.putString("flag", flag);
							bundle.putString("trans_date", wz_ri_date);
							bundle.putString("trace_num", tracenum_transe);
							bundle.putString("trans_time", dateStr_transe);
							bundle.putString("originalTranceNum",originalTranceNum);
							bundle.putString("batch_no", batchNo);
							bundle.putString("cankao", inputPackager.getFieldValue(37));
							bundle.putString("auth_no", inputPackager.getFieldValue(38));
							intent.putExtras(bundle);
							intent.setClass(PaymentGatewayActivity.this, PayResultActivity.class);
							startActivityForResult(intent, 1000);
							}
							
							@Override
							public void onError(int errCode, String errDesc) {
								log("@@@@endemv交易失败" + errDesc);
								Map<String, Object> map = new HashMap<String, Object>();
		    					map.put("pinzhen", tracenum_transe);
		    					map.put("cankao", inputPackager.getFieldValue(37));
		    					map.put("auth_no", inputPackager.getFieldValue(38));
		    					map.put("trace_num", tracenum_transe);	    
		    					map.put("amount", money);
		    					map.put("type", "消费");
		    					map.put("card_num", cardNum);
		    					map.put("mer_id", Consts.merId);
		    					map.put("mer_name", Consts.accountName);
		    					map.put("ter_id", Consts.temId);
		    					map.put("date", wz_ri_date);
		    					map.put("pici", ISOUtil.getData(PaymentGatewayActivity.this, "batchName"));
		    					map.put("bank_name",  "中国银行");
		    					map.put("status", "2");
		    					
	    					Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("card_no", cardNum);
							bundle.putString("money", money);
							bundle.putString("flag", flag);
							bundle.putString("originalTranceNum",originalTranceNum);
							bundle.putString("trans_date", wz_ri_date);
							bundle.putString("trace_num", tracenum_transe);
							bundle.putString("trans_time", dateStr_transe);
							bundle.putString("batch_no", batchNo);
							bundle.putString("cankao", inputPackager.getFieldValue(37));
							bundle.putString("auth_no", inputPackager.getFieldValue(38));
							intent.putExtras(bundle);
							intent.setClass(PaymentGatewayActivity.this, PayResultActivity.class);
							startActivityForResult(intent, 1000);
							}
						});
    				}
    			}
    		}
    	};
    	
        /**
         * Starts the transaction on the first resume only; unsupported card types leave _runnable
         * null, so the check runs again on every later resume.
         */
        @Override
        protected void onResume() {
            super.onResume();
    		//交易只在第一次onResume时开始，再次onResume不重复扣款
    		if (_runnable != null) {
    			return;
    		}
    		// Magnetic-stripe cards clear icData so the messages carry no chip data; both
    		// supported types then start with PIN entry.
    		if (cardType.equals("MAGNETIC_CARD")) {
				icData = null;
				ISOUtil.log("@@@@ cardType is MAGNETIC_CARD");
				_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
				Thread requestThread = new Thread(_runnable);
				requestThread.start();
				
    		} else if (cardType.equals("IC_CARD")) {
    			ISOUtil.log("@@@@ cardType is IC_CARD");
    			_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
				Thread requestThread = new Thread(_runnable);
				requestThread.start();
    		} else {
    			Toast.makeText(this , "不支持的卡类型", Toast.LENGTH_SHORT);
    		}
        }
    	String icData;
    	
    	/**
    	 * Any result from the child screens closes this one; only result code 2001 is turned into
    	 * result 2002 for the caller, and requestCode is ignored.
    	 */
    	@Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    		switch (resultCode) {
    		case 2001:
    			log("接受到消费结果页面传来的2001");
    			setResult(2002);
    			finish();
    			break;
    		default:
    			finish();
    			break;
    		}
    	}      
    	
    	byte[] desOut = new byte[8];
        
        String respICData="";
    //获取消费报文
    	private String getConsume(){
    		// Builds the unMACed sale message from the current trace, time, PIN and batch fields;
    		// run must have set them first.
    		log("@@@@ tracenum_transe is " + tracenum_transe);
    		return UnionPayCardLinkCardPosService.getInstance().getConsumeMessage(
    				cardNum, ISOUtil.tranceAmount(money), dateStr_transe,
    			tracenum_transe,riqiStr_transe,track2,track3,Consts.merId
    			,Consts.temId,password.replaceAll(" ", ""),ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),icData,panSerial,expireData,batchNo);
    	}
    //余额查询流水域
    	private String getQuery(){
    		log("@@@@ tracenum_transe is " + tracenum_transe);
    		// The balance query carries no amount or time fields, only card, trace, PIN and batch
    		// data.
    		return UnionPayCardLinkCardPosService.getInstance().getQueryMessage(
    			cardNum,tracenum_transe,track2,track3,Consts.merId
    			,Consts.temId,password.replaceAll(" ", ""),ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),icData,panSerial,expireData,batchNo);
    	}
    //撤销报文
    	private String getCancelConsumeMessage(){
    		log("@@@@ tracenum_transe is " + tracenum_transe);
    		// Cancellation uses originalAmount, not money, and adds the original batch, trace,
    		// reference and authorization numbers read in onCreate.
    		return UnionPayCardLinkCardPosService.getInstance().getCancelConsumeMessage(
    				cardNum, ISOUtil.tranceAmount(originalAmount), dateStr_transe,
    			tracenum_transe,riqiStr_transe,track2,track3,Consts.merId
    			,Consts.temId,password.replaceAll(" ", ""),ISOUtil.getData(PaymentGatewayActivity.this, "batchName"),icData,panSerial,expireData,batchNo,originalBatchNum,originalTranceNum,originalCanKao,originalAuthNum);
    	}
    //冲正流水域
    	private String getCongZhen(){
    		// Builds the reversal message from list entry 0 with the current trace number; it
    		// throws if list is empty, so it is only called after the size check in run.
    		log(list.get(0).get("pinzhen") + "#" +list.get(0).get("pici"));
    		return UnionPayCardLinkCardPosService.getInstance().getCongZhenMessage(
    				"000000", list.get(0).get("card_num"), ISOUtil.tranceAmount(list.get(0).get("amount")),
    			tracenum_transe,Consts.temId
    			,Consts.merId,"210",list.get(0).get("pinzhen"),list.get(0).get("pici"),list.get(0).get("icdata"),list.get(0).get("input_mode"),  list.get(0).get("panSerial"));
    	}		
    	@Override
    	public boolean onKeyDown(int keyCode, KeyEvent event) {
    		return super.onKeyDown(keyCode, event);
    	}
}
