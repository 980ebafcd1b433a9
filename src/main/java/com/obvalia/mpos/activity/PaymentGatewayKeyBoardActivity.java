/*
 * Runs one bank-card transaction on a card reader: a purchase (flag "2"), a balance query (flag
 * "7") or a purchase cancellation (flag "cancel_consume"), with a reversal when the outcome is
 * unclear or the IC card declines. The card data and amount come from the launching Intent. The
 * PIN block is either supplied by the caller or made from an on-screen password dialog and
 * encrypted by the reader. The request message is then MAC'ed by the reader, sent to the host by
 * UnionPayCardLinkCardPosService on a waiting dialog's background task, and the reply picks the
 * result, query or failure screen. Every step reports back through the single `handler`, keyed by
 * message codes, and the steps share state through the activity's fields, so each one depends on
 * the fields the earlier steps filled.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.obvalia.mpos.bean.TraceNumData;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.dinghe.QPOSUtil;
import com.obvalia.mpos.keyboard.DialogWidget;
import com.obvalia.mpos.keyboard.PayPasswordView;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做输密码以外获得mac值的操作
 */
public class PaymentGatewayKeyBoardActivity extends Activity{
	EditText ed_pass;
	String money = "";
	String cardNum = "";
	String track2 = "";
	String track3 = "";
	String expireData="";
	String device_mode;
	String cardType;
	String originalTranceNum;
	String originalAmount;
	String originalBatchNum;
	String originalAuthNum;
	String originalCanKao;
	/**
	 * Reloaded from stored "traceNum" each time a message is built. The same value goes to the
	 * request, to the reversal record in startCongZhen, and to the result page as both "pinzhen"
	 * and "trace_num".
	 */
	String tracenum_transe = "";
	/**
	 * dateStr_transe and riqiStr_transe are always cut from wz_ri_date together: characters 8–13
	 * and 4–7 of the getPayTime value. The value must therefore be at least 14 characters long, or
	 * substring throws.
	 */
	String dateStr_transe = "";
	String riqiStr_transe = "";
	String result = "";
	String[] resultStr = null;
	String wz_ri_date = "";//消费测交易日期
	/**
	 * The host reply parsed by the service. The background tasks overwrite it, and handler codes
	 * 2001/2002 and both OnComplete methods read its fields 37, 38, 39, 54 and 55. It is null
	 * until the first reply arrives.
	 */
	ISO8583UnPayPackager inputPackager=null;
	String tv_title;
	/**
	 * The PIN block in hex. It is taken from the PIN_DES_SUCCESS message, from the "pwd" extra, or
	 * from the reader's pinblock. The message builders strip its spaces, so it must be non-null
	 * before any of them runs.
	 */
	private String passwordStr = "";

	LinearLayout lin_order;

	public static final int OPCODE_GET_MAC = 0x04;
	public static final int OPCODE_GET_PIN = 0x05;
	private ReadWriteRunnable _runnable;
	String cz_mackey="";
	/**
	 * Reversal records added by startCongZhen. Both getCongZhen and the reversal task read only
	 * entry 0. A non-empty list makes OPCODE_GET_MAC build a reversal instead of a purchase.
	 */
	List<Map<String,String>> list=new ArrayList<Map<String, String>>();
	String icData;
	String panSerial;
	/**
	 * Filled from the CALC_MAC_SUCCESS message and passed as the MAC argument to every host call.
	 * The calc-MAC round trip must therefore finish before codes 1001 or 1005 start a host task.
	 */
	private String macKey;					//计算的mackey(返回类型是String)
	byte[] desOut = new byte[8];            //des加密后的结果
	TraceNumData traceNumData;
	String respIcData = "";
	String batchNo = "";
	private DialogWidget mDialogWidget;
	/**
	 * Selects the transaction: "2", "7" or "cancel_consume". With any other value the message
	 * stays "", cutting 16 characters off it throws, and the surrounding try swallows the
	 * exception, so no MAC is requested.
	 */
	String flag;
	Button button_back;
	TextView textview_title;
	Button ok_btn;
	TextView tv_merchantname;
	TextView tv_card_num;
	TextView tv_amount;
	TextView tv_order_id;

	private String pwdStr;

	/**
	 * Copied from arg1 of message 2007. The value 1 means the pending MAC belongs to a reversal,
	 * so CALC_MAC_SUCCESS goes on to 1005 instead of 1001. The values 0, 7 and 8 all take the
	 * normal sending path.
	 */
	int mac_flag;
	int password_flag;


	/**
	 * Passed to Consts.pos.initListener next to the real listener. Its handleMessage is empty, so
	 * anything posted to it is dropped, and results only arrive through the MyPosListener bound to
	 * `handler`.
	 */
	public final Handler handlerTmp = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public final Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An approved IC card skips straight to the result page through code 2002.
			if(msg.what == Consts.IC_RESULT_SUCCESS_MSG){
				Message msg1 = handler.obtainMessage(2002);
				handler.sendMessage(msg1);
			}else if(msg.what == Consts.IC_RESULT_FAIL_MSG){
				//主机已批准，卡片拒绝：冲正
				startCongZhen();
			} else if(msg.what == Consts.CALC_MAC_SUCCESS_MSG){
				ISOUtil.log("@@@@ 页面中，鼎合，计算mac加密成功");
                // mac_flag decides what the new MAC is for. For example, a reversal prepared by
                // startCongZhen set mac_flag to 1, so this posts 1005 and the reversal task sends
                // that MAC.
                macKey = (String) msg.obj;
                Message myMsg = handler.obtainMessage(mac_flag == 1 ? 1005 : 1001);
                handler.sendMessage(myMsg);
			} else if(msg.what == Consts.CALC_MAC_FAIL_MSG){
				ISOUtil.showToast(PaymentGatewayKeyBoardActivity.this, "计算mac加密失败");
			}
			else if (msg.what == Consts.PIN_DES_SUCCESS_MSG) {
				ISOUtil.log("@@@@ 页面中，鼎合，密码加密成功");
				// icData is cleared so the magnetic-stripe message is built without any IC data
				// that came in the extras.
				if (cardType.equals("MAGNETIC_CARD")) {
					icData = null;

					ISOUtil.log("@@@@ cardType is MAGNETIC_CARD");

					wz_ri_date = ISOUtil.getPayTime();
					riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
					dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）

					passwordStr = (String)msg.obj;
					// ISOUtil.trace_Num is called before "traceNum" is read back, so the message
					// carries the value stored after that call.
					ISOUtil.trace_Num(PaymentGatewayKeyBoardActivity.this);
					tracenum_transe = ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "traceNum");

					try {
						String mab = "";
						if (flag.equals("2")) {

							mab = getConsume();
						}
						else if(flag.equals("7")){
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 余额查询");
							mab = getQuery();
						}
						else if (flag.equals("cancel_consume")) {
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 消费撤销");
							mab = getCancelConsumeMessage();
						}
						// The last 16 characters (8 bytes once hex-decoded) are cut off, so the
						// MAC is computed over everything before them.
						mab = mab.substring(0,(mab.length()-16));
						ISOUtil.log("@@@@@@@全报文长度=="+mab.length());
						// Only the DingheNoKeyBoard device asks for a MAC here. For other device
						// types this branch ends with the message built but not sent to the
						// reader.
						if (Consts.deviceType.equals("DingheNoKeyBoard")) {
							calcMacSingle(mab);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (cardType.equals("IC_CARD")) {
					ISOUtil.log("@@@@ cardType is IC_CARD");

					wz_ri_date = ISOUtil.getPayTime();
					wz_ri_date = ISOUtil.getPayTime();
					riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
					dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）

					passwordStr = (String) msg.obj;
					ISOUtil.trace_Num(PaymentGatewayKeyBoardActivity.this);
					tracenum_transe = ISOUtil
							.getData(PaymentGatewayKeyBoardActivity.this, "traceNum");
					try {
						String mab = "";
						if (flag.equals("2")) {
							mab = getConsume();
						}
						else if(flag.equals("7")){
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 余额查询");
							mab = getQuery();
						}
						else if (flag.equals("cancel_consume")) {
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 消费撤销");
							mab = getCancelConsumeMessage();
						}
						mab = mab.substring(0,(mab.length()-16));
						ISOUtil.log("@@@@@@@全报文长度=="+mab.length());
						if (Consts.deviceType.equals("DingheNoKeyBoard")) {
							calcMacSingle(mab);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(PaymentGatewayKeyBoardActivity.this,
							"不支持的卡类型", Toast.LENGTH_SHORT).show();
				}
			}
			else if(msg.what == Consts.PIN_DES_FAIL_MSG){
				ISOUtil.showToast(PaymentGatewayKeyBoardActivity.this, "密码加密失败");
			}
			else if(msg.what == 1001){
				// Starts the waiting dialog, whose background task (ylkOnProcessListener) sends
				// the request to the host using the MAC just stored.
				UnsPayWaitingDialog.getDlg(
						PaymentGatewayKeyBoardActivity.this, ylkOnProcessListener)
						.Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
			}
			else if(msg.what == 1002){
				// Reached when the reader's PIN entry reports an error. The caller gets result
				// code 2002 and this screen closes.
				Toast.makeText(PaymentGatewayKeyBoardActivity.this, "获取密码失败！", Toast.LENGTH_SHORT).show();
				setResult(2002);
				finish();
			}
			else if(msg.what == 1004){
				Toast.makeText(PaymentGatewayKeyBoardActivity.this, "获取mac失败！", Toast.LENGTH_SHORT).show();
				setResult(2002);
				finish();
			}
			else if(msg.what==2001){
				if (Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
					// Field 55 of the host reply is handed back to the reader behind a fixed hex
					// prefix, and the card's answer is handled by the IC_RESULT branches above.
					// Without field 55 the result page opens directly through 2002.
					String emvData = inputPackager.getFieldValue(55);
					if (emvData == null) {
						ISOUtil.log("@@@@, emvData is null");
					}
					else{
						ISOUtil.log("@@@@ respICData is "+ emvData);
					}
					if (inputPackager == null) {
						ISOUtil.log("@@@@0701, inputPackager is null");
					}
					if (emvData != null) {
						Consts.pos.sendOnlineProcessResult("8A023030"+emvData);
					} else {
						Message msg1 = handler.obtainMessage(2002);
						handler.sendMessage(msg1);
					}
				}
			}
			else if (msg.what==2002){
				if (Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pinzhen", tracenum_transe);
					map.put("cankao", inputPackager.getFieldValue(37));
					map.put("auth_no",inputPackager.getFieldValue(38));
					map.put("trace_num", tracenum_transe);
					map.put("amount", money);
					map.put("type", "消费");
					map.put("card_num", cardNum);
					map.put("mer_id",Consts.merId);
					map.put("mer_name", Consts.accountName);
					map.put("ter_id", Consts.temId);
					map.put("date", wz_ri_date);
					map.put("pici", ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"));
					map.put("bank_name", "中国银行");
					map.put("status", "2");

					// The result page gets the trace number, the time parts, the batch number, and
					// fields 37 and 38 of the reply. Request code 1000 brings control back to
					// onActivityResult, which always closes this activity.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("card_no", cardNum);
					bundle.putString("money", money);
					bundle.putString("flag", flag);
					bundle.putString("originalTranceNum", originalTranceNum);

					bundle.putString("trans_date", wz_ri_date);
					bundle.putString("trace_num", tracenum_transe);
					bundle.putString("trans_time", dateStr_transe);
					bundle.putString("batch_no", batchNo);
					bundle.putString("cankao", inputPackager.getFieldValue(37));
					bundle.putString("auth_no", inputPackager.getFieldValue(38));
					intent.putExtras(bundle);
					intent.setClass(PaymentGatewayKeyBoardActivity.this,PayResultActivity.class);
					startActivityForResult(intent,1000);
				}
			}
			else if(msg.what==1005){
				// Starts the waiting dialog whose background task sends the reversal with the MAC
				// stored from the reversal message.
				UnsPayWaitingDialog.getDlg(
						PaymentGatewayKeyBoardActivity.this,
						chongzhengOnProcessListener).Show(
						R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, false, 0, 0, 0);
			}
			else if (msg.what==2007){
				// Common entry for a built message. obj is the full message and arg1 becomes
				// mac_flag. The MAC is requested only for the DingheNoKeyBoard device or for a
				// reversal (arg1 1).
				String mab = (String)msg.obj;
				mac_flag = msg.arg1;
				mab = mab.substring(0, mab.length()-16);
				ISOUtil.log("@@@@@@@全报文长度=="+mab.length());
				if (Consts.deviceType.equals("DingheNoKeyBoard") || mac_flag == 1) {
					calcMacSingle(mab);
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        this.setContentView(R.layout.paymentgateway);

        // All transaction inputs come from the launching Intent. Later, flag is read from mBundle
        // again without a null check, so the Intent must carry extras.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
        	tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
			money = mBundle.getString("money");
			Log.i("","-->"+money);

		cardNum = mBundle.getString("cardNum");
		Log.i("","-->"+ISOUtil.getAcctNum(cardNum));

			// Every 'F' character is removed from both track strings before they go into any
			// message.
			track2 = mBundle.getString("track2").replace("F", "");
			track3 = mBundle.getString("track3").replace("F", "");

			expireData = mBundle.getString("expireData");
			pwdStr = mBundle.getString("pwd");  //密码
			icData = mBundle.getString("icData");  //IC卡数据
			cardType = mBundle.getString("cardType");  //卡类型
			panSerial = mBundle.getString("panSerial");

			ISOUtil.log("@@@@@@@@@@@@ paygateway");
			ISOUtil.log("@@@@@@@@@@@@device mode is" + device_mode);
			ISOUtil.log("@@@@@@@@@@@@3911========" + ISOUtil.getAcctNum(cardNum));// 卡号
			ISOUtil.log("@@@@@@@@@@@@money========" + ISOUtil.tranceAmount(money));// 交易金额
			ISOUtil.log("@@@@@@@@@@@@3922========" + track2.length());// 二磁道
			ISOUtil.log("@@@@@@@@@@@@@@3933========" + track3.length());// 三磁道
			ISOUtil.log("@@@@@@@@@@@@@@expireData========" + (expireData == null ? 0 : expireData.length()));
		}

		// The original transaction's trace, amount, batch, authorization and reference numbers are
		// only read for a cancellation. getCancelConsumeMessage and cancelConsumeTransfer use
		// them.
		if (flag.equals("cancel_consume")){
			originalTranceNum = mBundle.getString("original_traceNum");
			originalAmount = mBundle.getString("original_amount");
			originalBatchNum = mBundle.getString("original_batchNo");
			originalAuthNum = mBundle.getString("original_authNum");
			originalCanKao = mBundle.getString("original_canKaoNum");
			ISOUtil.log("@@@@ in payByCardActivity, cancel consume， originalTranceNum = " + originalTranceNum
					+ "originalAmount = " + originalAmount + "originalBatchNum" + originalBatchNum);
		}

        initView();

    }

	/**
	 * Fills the summary views, loads the batch number, and then starts one of two PIN paths. A
	 * reader with its own keypad already supplied the PIN in "pwd", so the message is MAC'ed at
	 * once; otherwise the password dialog collects it.
	 */
	private void initView() {
		ok_btn = (Button) findViewById(R.id.ok_btn);

		tv_merchantname = (TextView) findViewById(R.id.tv_merchantname);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_card_num.setText(cardNum);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		if (money != null) {
			tv_amount.setText(money+"元");
		} else {
		    tv_amount.setText("0元");
        }
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		Log.i("","-->tv_order_id"+tv_order_id);
		Log.i("","-->tv_order_id"+ISOUtil.getAcctNum(cardNum));
		tv_order_id.setText(cardNum);
		Log.i("","-->tv_order_id"+ISOUtil.getAcctNum(cardNum));
		tv_merchantname.setText(Consts.accountName);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText(tv_title);

		// 有关批次号
		SharedPreferences sp = getSharedPreferences("BatchXML", MODE_PRIVATE);
		// The batch number comes from the "BatchXML" preferences. When it is empty, the fixed
		// "000111" is used for every message and result.
		batchNo = sp.getString("batchNo", "");
		if (batchNo == null || batchNo.length() == 0) {
			Toast.makeText(PaymentGatewayKeyBoardActivity.this, "",
					Toast.LENGTH_SHORT);
			batchNo = "000111";
		}
		ISOUtil.log("@@@@@ in paygateway, bathNo is " + batchNo);

		// On DingheHasKeyBoard no PIN encryption step happens here, and calcMacSingle is called
		// whatever the flag. The CALC_MAC_SUCCESS branch then continues the flow.
		if (Consts.deviceType.equals("DingheHasKeyBoard")) {
			wz_ri_date = ISOUtil.getPayTime();
			riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
			dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）

			passwordStr = pwdStr;
			ISOUtil.trace_Num(PaymentGatewayKeyBoardActivity.this);
			tracenum_transe = ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "traceNum");

			try {
				String mab = "";
				if (flag.equals("2")) {
					mab = getConsume();
				}
				else if(flag.equals("7")){
					ISOUtil.log("@@@@paymentgatewayKeyBoard, 余额查询");
					mab = getQuery();
				}
				else if (flag.equals("cancel_consume")) {
					ISOUtil.log("@@@@paymentgatewayKeyBoard, 消费撤销");
					mab = getCancelConsumeMessage();
				}
				mab = mab.substring(0,(mab.length()-16));
				ISOUtil.log("@@@@@@@全报文长度=="+mab.length());
				calcMacSingle(mab);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The dialog's callbacks, from getDecorViewDialog, drive the rest of the flow on
			// devices without a keypad.
			mDialogWidget = new DialogWidget(this, getDecorViewDialog());
			mDialogWidget.show();
		}
	}

	//对话框
	protected View getDecorViewDialog() {
		// Returns the password dialog's view. Confirming builds a clear PIN block and sends it to
		// the reader for encryption, and cancelling returns to IndexActivity.
		return PayPasswordView.getInstance("请输入银行卡密码", this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				mDialogWidget = null;

				// The PIN block is the XOR of "06"+password+"FFFFFFFF" and "0000" plus 12 card
				// digits. With a 16-digit card, substring(3, 15) takes the 12 digits before the
				// last one. This gives 16 hex characters on each side only when the password has 6
				// digits, and a card shorter than 13 digits makes substring throw.
				pwdStr = "06"+password+"FFFFFFFF";
				int cardLength = cardNum.length();
				String temp_card = "0000" +cardNum.substring(cardLength - 13, cardLength - 1);
				ISOUtil.log("@@@@ cardNum is  " + ISOUtil.getAcctNum(cardNum) + "temp_card is " + temp_card.length());
				byte[] result = ISOUtil.xor(ISOUtil.hex2byte(pwdStr), ISOUtil.hex2byte(temp_card));
				String pinBlock = ISOUtil.hexString(result);
				ISOUtil.log("@@@@ soft calc, pinBlock calculated");
				// A fresh MyPosListener is bound to `handler` before each reader call, so the
				// encryption result comes back to the PIN_DES branches of this activity.
				listener = new MyPosListener(PaymentGatewayKeyBoardActivity.this, handler); //主动把listener和pos对象建立绑定关系
				Consts.pos.initListener(handlerTmp, listener);
				Consts.pos.pinKey_TDES_ALL(0, pinBlock, 5);
			}

			@Override
			public void onCancelPay() {
				// CLEAR_TOP returns to an existing IndexActivity and removes the screens above it.
				// This activity also finishes itself.
				mDialogWidget.dismiss();
				mDialogWidget = null;

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(PaymentGatewayKeyBoardActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
			}
		}).getView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Hex-decodes the message, reduces it with QPOSUtil.ecb, and asks the reader to MAC the hex
	 * result. The outcome arrives in `handler` as CALC_MAC_SUCCESS_MSG or CALC_MAC_FAIL_MSG
	 * through the listener bound here.
	 */
	public void calcMacSingle(String cal) {

		byte[] mab = QPOSUtil.HexStringToByteArray(cal);
		ISOUtil.log("@@@@ mab is "+ cal.length());
		byte[] ecb = QPOSUtil.ecb(mab);

		listener = new MyPosListener(PaymentGatewayKeyBoardActivity.this, handler); //主动把listener和pos对象建立绑定关系
        Consts.pos.initListener(handlerTmp, listener);
		Consts.pos.calcMacSingleAll(QPOSUtil.byteArray2Hex(ecb), 10);
	}

	//冲正
	private UnsPayOnProcessListener chongzhengOnProcessListener=new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			// Outcome codes: 0 reversal accepted, 1 refused, 2 unknown. An exception leaves 2.
			int isTrans = 2;

			try {
				// Every value except the new trace number comes from the first reversal record.
				// The processing code is "000000" for a purchase and "200000" for anything else.
				inputPackager = UnionPayCardLinkCardPosService
						.getInstance()
						.congZhen(
								flag.equals("2") ? "000000" : "200000"
								, list.get(0).get("card_num")
								, ISOUtil.tranceAmount(list.get(0).get(
										"amount")),
								tracenum_transe, Consts.temId,
								Consts.merId, "210",
								list.get(0).get("pinzhen"), list.get(0).get("pici"), macKey,
								list.get(0).get("icdata"), list.get(0).get("input_mode"),
								list.get(0).get("panSerial"));


				if (null != inputPackager) {
					String fieldV39 = inputPackager.getFieldValue(39);
					ISOUtil.log("@@@@@@@@@@@@@chongzheng39========" + fieldV39);
					// Response codes "00" and "25" are both counted as a completed reversal. Any
					// other non-empty code counts as a refusal.
					if (!TextUtils.isEmpty(fieldV39) && "00".equals(fieldV39)) {
						isTrans = 0;//冲正成功
					}else if(!TextUtils.isEmpty(fieldV39) && "25".equals(fieldV39)){
						isTrans = 0;//冲正成功
					}else{
						isTrans = 1;//冲正失败
					}
				}
				else{
					isTrans = 2;//冲正处理为空，未知结果
				}
			} catch (Exception e) {
			}
			return isTrans;
		}


		@Override
		public void OnComplete(int result) {
			// Every reversal outcome opens the failure page. An accepted or unknown reversal
			// reports code "98", and a refused one reports the host's field 39.
			if (result==0) {
				//冲正成功，本笔交易失败
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayKeyBoardActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			}else if(result==1){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayKeyBoardActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			}else if(result==2){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayKeyBoardActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			}
		}

	};

	/**
	 * Replaced on every reader call in this activity, so only the most recent operation's listener
	 * delivers to `handler`.
	 */
	private MyPosListener listener;

	private UnsPayOnProcessListener ylkOnProcessListener =new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			// Outcome codes: 0 approved ("00" in field 39), 1 declined with a code, 2 no reply,
			// empty field 39, or an exception.
			int PayResult = 2;
			
			try {
                // Each branch sends the same inputs that built the MAC'ed message, plus macKey.
                if(flag.equals("2")){  //消费	
                	inputPackager = UnionPayCardLinkCardPosService
        					.getInstance()
        					.consumeTransfer(cardNum, ISOUtil.tranceAmount(money)
        							, dateStr_transe, tracenum_transe,riqiStr_transe, track2, track3, Consts.merId,
        							Consts.temId, passwordStr,
        							ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), macKey, icData, panSerial,
									expireData, batchNo);
        			
				}else if(flag.equals("7")){  //余额查询
					inputPackager = UnionPayCardLinkCardPosService
        					.getInstance()
        					.queryTransfer(cardNum , tracenum_transe ,track2 , track3 , Consts.merId , Consts.temId,
								passwordStr , ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), macKey, icData, panSerial,
									expireData, batchNo);
				} else if(flag.equals("cancel_consume")) { //消费撤销
					inputPackager = UnionPayCardLinkCardPosService
							.getInstance()
							.cancelConsumeTransfer(cardNum, ISOUtil.tranceAmount(money)
									, dateStr_transe, tracenum_transe, riqiStr_transe, track2, track3, Consts.merId,
									Consts.temId, passwordStr,
									ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), macKey, icData, panSerial,
									expireData, batchNo, originalBatchNum, originalTranceNum, originalCanKao, originalAuthNum);
					Log.i("","-->"+inputPackager);
					Log.i("","-->passwordStr set");
				}

				if (null!=inputPackager) {
					String fieldV39 = inputPackager.getFieldValue(39);
					ISOUtil.log("@@@@@@@@@@@39========" + fieldV39);
					if (!TextUtils.isEmpty(fieldV39) && fieldV39!=null) {
						if ("00".equals(fieldV39)) {
							PayResult = 0;
						}else{
							PayResult=1;
						}
					}else{
						PayResult=2;
					}
				}else{
					PayResult=2;
				}
			} catch (Exception e) {
			}
			return PayResult;
		}


		@Override
		public void OnComplete(int result) {
			
			if (result==0) {
				// The "SP" flag BOOLEAN_KEY is set to false only when the host approves.
				SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("BOOLEAN_KEY", false);
				editor.commit();
				// For an approved IC purchase or cancellation, the host's reply still goes to the
				// card (2001) before the result page. A magnetic card goes to the result page
				// directly.
				if (cardType.equals("IC_CARD")) {
					if (flag.equals("7")) {
						Map<String,Object> map = new HashMap<String,Object>();
						ISOUtil.log("@@@@inputPackager.getFieldValue(54) = "+ inputPackager.getFieldValue(54));
						map.put("query_amount", money);
						map.put("card_num", cardNum);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						// Field 54 is hex-decoded to text and its last 12 characters are shown as
						// the balance. For example, decoded text of 20 characters yields
						// characters 8–19. This overwrites `money`.
						money = new String(ISOUtil.hex2byte(inputPackager.getFieldValue(54)));
						bundle.putString("money", money.substring(money.length()-12));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayKeyBoardActivity.this, QueryResultActivity.class);
						startActivityForResult(intent, 1000);
					} else {
						Message msg = handler.obtainMessage(2001);
						handler.sendMessage(msg);
					}
				} else if (cardType.equals("MAGNETIC_CARD")) {
					if (flag.equals("7")) {
						Map<String,Object> map = new HashMap<String,Object>();
						ISOUtil.log("@@@@inputPackager.getFieldValue(54) = "+ inputPackager.getFieldValue(54));
						map.put("query_amount", money);
						map.put("card_num", cardNum);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						money = new String(ISOUtil.hex2byte(inputPackager.getFieldValue(54)));
						bundle.putString("money", money.substring(money.length()-12));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayKeyBoardActivity.this, QueryResultActivity.class);
						startActivityForResult(intent, 1000);
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pinzhen", tracenum_transe);
						map.put("cankao", inputPackager.getFieldValue(37));
						map.put("auth_no",inputPackager.getFieldValue(38));
						map.put("trace_num", tracenum_transe);
						map.put("amount", money);
						map.put("type", "消费");
						map.put("card_num", cardNum);
						map.put("mer_id",Consts.merId);
						map.put("mer_name", Consts.accountName);
						map.put("ter_id", Consts.temId);
						map.put("date", wz_ri_date);
						map.put("pici", ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"));
						map.put("bank_name", "中国银行");
						map.put("status", "2");

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						bundle.putString("money", money);
						bundle.putString("flag", flag);
						bundle.putString("originalTranceNum", originalTranceNum);
						bundle.putString("trans_date", wz_ri_date);
						bundle.putString("trace_num", tracenum_transe);
						bundle.putString("trans_time", dateStr_transe);
						bundle.putString("batch_no", batchNo);
						bundle.putString("cankao", inputPackager.getFieldValue(37));
						bundle.putString("auth_no", inputPackager.getFieldValue(38));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayKeyBoardActivity.this,PayResultActivity.class);
						startActivityForResult(intent,1000);
					}
				}

			}else if (result==2) {
				// With no usable reply, a purchase or cancellation may have gone through on the
				// host, so a reversal is started. A balance query simply fails with code "98".
				if (!flag.equals("7")) {
					//主机可能已扣款：冲正
					startCongZhen();
					return;
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayKeyBoardActivity.this,PayFailActivity.class);
				startActivityForResult(intent, 1000);

			}else if(result==1){
				if (cardType.equals("IC_CARD")) {

				} else if (cardType.equals("MAGNETIC_CARD")) {

				}
				// A declined transaction shows the host's field 39 code on the failure page.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayKeyBoardActivity.this,PayFailActivity.class);
				startActivityForResult(intent, 1000);

			}else{
				if (cardType.equals("IC_CARD")) {

				}
			}
		}
	};


	/**
	 * Background step for the reader: builds either a MAC request or a PIN request for the current
	 * transaction and posts it to `handler` as code 2007.
	 */
	private class ReadWriteRunnable implements Runnable {
		private int ret;
		private int mOpCode;

		public ReadWriteRunnable(int OpCode) {
			mOpCode = OpCode;
		}

		@Override
		public void run() {
			switch (mOpCode) {
				case OPCODE_GET_MAC:
					{
					// The time parts and trace number are refreshed before a reversal or purchase
					// message is built. A non-empty reversal list takes priority over a new
					// purchase.
					wz_ri_date = ISOUtil.getPayTime();
					riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
					dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）
					ISOUtil.trace_Num(PaymentGatewayKeyBoardActivity.this);
					tracenum_transe = ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "traceNum");
					ISOUtil.log("@@@@@@@@tracenum_transe=="+tracenum_transe);
					ISOUtil.log("@@@@@@@@@riqiStr_transe=="+riqiStr_transe);
					ISOUtil.log("@@@@@@@@@@dateStr_transe码=="+dateStr_transe);
					ISOUtil.log("@@@@@@@@@@@@批次号==="+ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"));

					if(list.size() != 0){
						ISOUtil.log("@@@@@@@@@@@@冲正");
						Message myMsg = handler.obtainMessage(2007);
						myMsg.obj = getCongZhen();
						myMsg.arg1 = 1;
						handler.sendMessage(myMsg);
					}else{
						ISOUtil.log("@@@@@@@@@@@@消费");
						Message myMsg = handler.obtainMessage(2007);
						myMsg.obj = getConsume();
						myMsg.arg1 = 0;
						handler.sendMessage(myMsg);
					}

				}
				break;
				case OPCODE_GET_PIN: {
					// Card number, a 96 timeout and the amount are passed to the reader's PIN
					// entry. Only device_mode "2" uses this parameter.
					InputPinParameter inputPinParameter = new InputPinParameter();
					inputPinParameter.setCardNO(ISOUtil.pinCardNum(cardNum));
					inputPinParameter.setTimeout(96L);
					inputPinParameter.setAmount(ISOUtil.tranceAmount(money));

					// The DingheNoKeyBoard device reuses the "pwd" extra as the PIN block. The
					// arg1 values 0, 7 and 8 are all treated as "not a reversal" by the 2007
					// branch.
					if (Consts.deviceType.equals("DingheNoKeyBoard")) {
						wz_ri_date = ISOUtil.getPayTime();
						riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
						dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）
						passwordStr = pwdStr;
						Message msg = handler.obtainMessage(2007);
						if (flag.equals("2")) {
							msg.obj = getConsume();
							msg.arg1 = 0;
						}
						else if(flag.equals("7")){
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 余额查询");
							msg.obj = getQuery();
							msg.arg1 = 7;
						}
						else if (flag.equals("cancel_consume")) {
							ISOUtil.log("@@@@paymentgatewayKeyBoard, 消费撤销");
							msg.obj = getCancelConsumeMessage();
							msg.arg1 = 8;
						}

						handler.sendMessage(msg);
					}
					else if (device_mode.equals("1")) {
						String cardNum_temp = cardNum;
						if (flag.equals("7")
								|| flag.equals("cancel_consume")) {
						}
					}
					else if(device_mode.equals("2")){
						wz_ri_date = ISOUtil.getPayTime();
						riqiStr_transe = wz_ri_date.substring(4, 8); // 消费测交易日期
						dateStr_transe = wz_ri_date.substring(8, 14); // 消费测交易时间（清算日期）

						//用户在密码键盘上输入密码
						Consts.reader.inputPin(inputPinParameter, new BasicReaderListeners.InputPinListener() {
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@pin加密失败: " + errDesc);
								handler.sendMessage(handler.obtainMessage(1002));
							}
							@Override
							public void onInputPinSucc(byte[] pinblock) {
								ISOUtil.log("@@@@pin加密成功");


								// The pinblock bytes become the hex passwordStr used by the
								// message builders, and the trace number is refreshed before
								// building.
								passwordStr = ByteArrayUtils.byteArray2HexString(pinblock);
								ISOUtil.trace_Num(PaymentGatewayKeyBoardActivity.this);
								tracenum_transe = ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "traceNum");
								ISOUtil.log("@@@@@@@@tracenum_transe=="+tracenum_transe);

									if(flag.equals("7")){ //余额查询
										ISOUtil.log("@@@@@@@余额查询");
										Message msg = handler.obtainMessage(2007);
										msg.obj = getQuery();
										msg.arg1 = 7;
										handler.sendMessage(msg);
									}else{
										ISOUtil.log("@@@@@@@@@@@@消费");
										Message msg = handler.obtainMessage(2007);
										// Cancellation and purchase both use arg1 0, so only the
										// message content differs.
										msg.obj = flag.equals("cancel_consume") ? getCancelConsumeMessage() : getConsume();
										msg.arg1 = 0;
										handler.sendMessage(msg);
								}
							}
						});
					}
				}
				break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2001 from a child screen is passed up as 2002. Any other result closes this
		// screen without setting a result.
		switch (resultCode) {
			case 2001:
				ISOUtil.log("接受到消费结果页面传来的2001");
				setResult(2002);
				finish();
				break;
			default:
				finish();
				break;
		}
	}
	
	//消费
	private String getConsume(){
		ISOUtil.log("@@@@ tracenum_transe is "+tracenum_transe);
		   // Builds the purchase request as a string whose trailing 16 characters are not MAC'ed.
		   // Spaces are removed from passwordStr first.
		   return	UnionPayCardLinkCardPosService.getInstance().getConsumeMessage(
	                cardNum, 
	                ISOUtil.tranceAmount(money), 
	                dateStr_transe,
	                tracenum_transe,
	                riqiStr_transe,
	                track2,
	                track3,
	                Consts.merId,
	                Consts.temId, 
	                passwordStr.replaceAll(" ", ""), 
	                ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), icData, panSerial,
					expireData, batchNo);
	}
	
	//余额查询
	private String getQuery(){
		ISOUtil.log("@@@@ tracenum_transe is "+tracenum_transe);
		    // The query message takes no amount or time parts, only card, trace, track, merchant,
		    // terminal, PIN and batch data.
		    return UnionPayCardLinkCardPosService.getInstance().getQueryMessage(
	                 cardNum , 
	                 tracenum_transe , 
	                 track2 , 
	                 track3,
	                 Consts.merId,
	                 Consts.temId, 
	                 passwordStr.replaceAll(" ", ""), 
	                 ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), icData, panSerial,
					expireData, batchNo);
	}

    //消费撤销
	private String getCancelConsumeMessage(){
		ISOUtil.log("@@@@ tracenum_transe is "+tracenum_transe);
		// The cancellation message uses originalAmount rather than money, together with the
		// original batch, trace, reference and authorization numbers read in onCreate.
		return UnionPayCardLinkCardPosService.getInstance().getCancelConsumeMessage
				(cardNum, ISOUtil.tranceAmount(originalAmount), dateStr_transe, tracenum_transe, riqiStr_transe, track2,
						track3, Consts.merId, Consts.temId, passwordStr.replaceAll(" ", ""),
						ISOUtil.getData(PaymentGatewayKeyBoardActivity.this, "batchName"), icData, panSerial, expireData, batchNo,
						originalBatchNum, originalTranceNum, originalCanKao, originalAuthNum);
	}

	  private String getCongZhen(){
	        // Builds the reversal message from the first reversal record, with the current trace
	        // number and the same processing-code choice as the reversal task.
	        ISOUtil.log(list.get(0).get("pinzhen") +"#"+ list.get(0).get("pici"));
		    return UnionPayCardLinkCardPosService.getInstance().getCongZhenMessage(
	                flag.equals("2") ? "000000" : "200000",
	                list.get(0).get("card_num"),
	                ISOUtil.tranceAmount(list.get(0).get("amount")),
	                tracenum_transe,
	                Consts.temId,
	                Consts.merId, 
	                "210", 
	                list.get(0).get("pinzhen"),
					list.get(0).get("pici"),
	                list.get(0).get("icdata"),
	                list.get(0).get("input_mode"),
	                list.get(0).get("panSerial"));
	    		
	}

	//冲正本笔交易
	private void startCongZhen(){
		// Records the current transaction as a reversal entry, builds its message, and posts it
		// with arg1 1. This sets mac_flag so the MAC result leads to the reversal task (1005).
		Map<String, String> map = new HashMap<String, String>();
		map.put("card_num", cardNum);
		map.put("amount", money);
		map.put("pinzhen", tracenum_transe);
		map.put("pici", ISOUtil.getData(this, "batchName"));
		map.put("icdata", icData);
		map.put("input_mode", Consts.input_mode);
		map.put("panSerial", panSerial);
		list.add(map);
		Message msg = handler.obtainMessage(2007);
		msg.obj = getCongZhen();
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// No key is handled here; the default behaviour applies, including Back.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing on click, and no view in this activity is given this listener.
	 */
	View.OnClickListener btnOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
