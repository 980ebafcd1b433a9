/*
 * Runs the cancellation of an earlier card payment. onCreate copies the card, track, amount and
 * reference values from the launching intent, and initView shows the card number and title. When
 * the handler receives message 1001, it opens UnsPayWaitingDialog with consumerOnProcessListener.
 * That listener's doInBackground sends the repeal through UnionPayCardLinkCardPosService and maps
 * the response to 0, 1 or 2. OnComplete then opens RevocationActivity or
 * CancellationFailedActivity with request code 1000. When a result screen returns 0x01,
 * onActivityResult passes 0x02 back to this activity's caller and closes it.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.obvalia.mpos.bean.TraceNumData;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.HashMap;
import java.util.Map;

public class PayConsumerActivity extends Activity {

	Button button_back;
	String tv_title;

	TextView tv_card_num;
	EditText ed_pass;

	Button ok_btn;
	LinearLayout lin_order;
	String flag;

	/**
	 * These start as empty strings, but onCreate overwrites them with Bundle.getString, which
	 * returns null for a key the extras lack.
	 */
	String cardNum = "";
	String track2 = "";
	String track3 = "";

	String tracenum_transe = "";
	String dateStr_transe = "";
	String riqiStr_transe = "";
	String result = "";
	String[] resultStr = null;

	String wz_ri_date = "";
	String pinzhen = "";
	TextView textview_title;
	String cankao = "";
	String type = "";
	String amount = "";

	String macKey = "";
	/**
	 * Holds the response to the repeal request; OnComplete reads fields 37 and 39 from it in
	 * branches 0 and 1, which doInBackground only returns when this is non-null.
	 */
	ISO8583UnPayPackager inputPackager = null;

	String pici = ""; // 批次号
	String password = ""; // 密碼
	private ReadWriteRunnable _runnable;
	/**
	 * Passed to ReadWriteRunnable in onResume and matched in its run switch.
	 */
	public static final int OPCODE_GET_PIN = 0x05;
	TraceNumData traceNumData;
	String auth_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentgateway);

		// With no extras at all, every field keeps its initial value, so tv_title and flag stay
		// null.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {

			tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			cardNum = mBundle.getString("cardNum");
			track2 = mBundle.getString("track2");
			track3 = mBundle.getString("track3");
			pinzhen = mBundle.getString("pinzhen");
			cankao = mBundle.getString("cankao");
			type = mBundle.getString("type");
			amount = mBundle.getString("amount");
			pici = mBundle.getString("pici");
			auth_no = mBundle.getString("auth_no");

			System.out.println("pinzhen=" + pinzhen);
			System.out.println("cankao=" + cankao);
			System.out.println("amount=" + amount);
			System.out.println("pici=" + pici);
			System.out.println("auth_no=" + auth_no);
		}

		initView();

	}

	private void initView() {

		lin_order = (LinearLayout) findViewById(R.id.lin_order);
		lin_order.setVisibility(View.GONE);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_card_num.setText(ISOUtil.getAcctNum(cardNum));
		
		ok_btn = (Button) findViewById(R.id.ok_btn);
		
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText(tv_title);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new runnable and thread are created on every resume, so coming back to this screen
		// from a result page starts another one.
		_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
		Thread requestThread = new Thread(_runnable);
		requestThread.start();
		
	}

	Button.OnClickListener btnOnClickListener = new Button.OnClickListener() {
		public void onClick(View v) {

		};
	};

	
	/**
	 * Switches on resultCode, not requestCode, so 0x01 from any screen started here is passed on
	 * as 0x02 and this activity closes; any other result leaves it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case 0x01:
			System.out.println("接受撤销结果页面返回的0x01");
			setResult(0x02);
			finish();
			break;
		default:
			break;
		}

	}

	private String getMacKey() {

		return null;
	}

	/**
	 * Takes the same argument list as the repeal call in doInBackground, with the fixed value
	 * "210", but without macKey; the amount goes through ISOUtil.tranceAmount, and the terminal
	 * and merchant ids are read again from MenuBusiness.query_mer.
	 */
	private String getRepealMessage() {
		return UnionPayCardLinkCardPosService.getInstance()
				.getRepealMessage(cardNum,
						ISOUtil.tranceAmount(amount),
						tracenum_transe,
						track2,
						track3,
						cankao,
						MenuBusiness.query_mer().get("temId").toString(),
						MenuBusiness.query_mer().get("merId").toString(),
						password, "210", pici, pinzhen);
	}

	/**
	 * Runs on the thread started in onResume; run branches only on the op code given to the
	 * constructor.
	 */
	private class ReadWriteRunnable implements Runnable {
		private int mOpCode, ret;
		byte[] keyData = null;
		byte[] key1_data = null;
		byte[] key2_data = null;

		public ReadWriteRunnable(int OpCode) {
			mOpCode = OpCode;
		}

		@Override
		public void run() {
			switch (mOpCode) {
			case OPCODE_GET_PIN:
				break;
			}
		}
	}
		
	private UnsPayOnProcessListener consumerOnProcessListener = new UnsPayOnProcessListener() {

		// Returns 0 when field 39 of the response is "00", 1 when a response came back with field
		// 39 empty or different (for example "51"), and 2 when repeal returned null. query_mer is
		// called once per id, and get(...).toString() throws NullPointerException if "temId" or
		// "merId" is missing.
		public int doInBackground() {
			int i = 0;
			inputPackager = UnionPayCardLinkCardPosService.getInstance().repeal(
					cardNum,
					ISOUtil.tranceAmount(amount),
					tracenum_transe,
					track2,
					track3,
					cankao,
					MenuBusiness.query_mer()
							.get("temId").toString(),
					MenuBusiness.query_mer()
							.get("merId").toString(),
					password, "210", pici, pinzhen, macKey);
			if (inputPackager != null) {
				String responseCode = inputPackager.getFieldValue(39);
				ISOUtil.log("39" + "========" + responseCode);
				// TextUtils.isEmpty also covers a null field value, so a response without field 39
				// counts as failure 1.
				if (TextUtils.isEmpty(responseCode) || !"00".equals(responseCode)) {
					i = 1;
				}

			}else{
				i = 2;
			}
			return i;

		}

		// Any ret other than 0, 1 or 2 does nothing, and the waiting dialog's result is then not
		// shown anywhere.
		public void OnComplete(int ret) {
			if(ret == 0){ //撤销成功
				// The record update runs before the success screen opens, keyed by the "pinzhen"
				// column name and this activity's pinzhen value.
				Map<String, String> updatemap = new HashMap<String, String>();
		        	updatemap.put("status", "0");
		        	updatemap.put("pinzhen", pinzhen);
		        	MenuBusiness.update_transaction_records(updatemap, "pinzhen");
		   
					System.out.println("wz_ri_date="+wz_ri_date);
			 		Intent intent= new Intent();
					Bundle bundle = new Bundle();
 
					bundle.putString("card_no", cardNum);
					bundle.putString("money", amount);
					bundle.putString("wz_ri_date", wz_ri_date);
					bundle.putString("trace_num", tracenum_transe);
					bundle.putString("pinzheng", pinzhen);
					// The success screen receives the reference from response field 37, not the
					// cankao value this activity was started with.
					bundle.putString("cankao", inputPackager.getFieldValue(37));
					bundle.putString("auth_no", auth_no);
					intent.putExtras(bundle);
					intent.setClass(PayConsumerActivity.this, RevocationActivity.class);					
					startActivityForResult(intent, 1000);
				
				
			} else if(ret == 1){ //撤销失败
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The host's own response code is forwarded, so the failure screen shows, for
				// example, "51" rather than a fixed value.
				bundle.putString("code", inputPackager.getFieldValue(39));
				bundle.putString("error_msg", "撤销失败!");
				intent.putExtras(bundle);
				intent.setClass(PayConsumerActivity.this, CancellationFailedActivity.class);
				startActivityForResult(intent, 1000);
			}else if(ret == 2){ //系统繁忙
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// With no response at all, the failure screen gets the fixed code "98".
				bundle.putString("code", "98");
				bundle.putString("error_msg", "系统繁忙");
				intent.putExtras(bundle);
				intent.setClass(PayConsumerActivity.this, CancellationFailedActivity.class);
				startActivityForResult(intent, 1000);
			} 
				
		}
	};
	
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread. Only
	 * 1001 starts the repeal; 1002 to 1005 just show a toast, and any other what value is ignored.
	 */
	public final Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			if(msg.what == 1001){ // 显示等待框并发起撤销
				UnsPayWaitingDialog.getDlg(PayConsumerActivity.this, consumerOnProcessListener).Show(
						R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, true, 0, 0, 0);
			} else if(msg.what == 1002){ //获取pinkey失败
				Toast.makeText(PayConsumerActivity.this, "PinKey获取失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1003) {  //认证失败
				Toast.makeText(PayConsumerActivity.this, "getpin Authority认证失败",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1004) { //获取mackey失败
				Toast.makeText(PayConsumerActivity.this, "MacKey获取失败", Toast.LENGTH_SHORT).show();
			}  else if (msg.what == 1005) { //认证失败
				Toast.makeText(PayConsumerActivity.this, "getmac Authorit认证失败", Toast.LENGTH_SHORT).show();
			} 
		}
	}; 
	
}
