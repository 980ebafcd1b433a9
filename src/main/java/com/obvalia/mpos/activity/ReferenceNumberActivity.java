/*
 * Shows one earlier sale's card, amount and date, and sends a return request for it. onCreate
 * reads the card and track data and a serialized QueryPayItemMap from the intent extras, and
 * initView fills the views and takes the reference number, voucher, batch and amount from that
 * map. A 4097 message to the handler opens a waiting dialog. In its doInBackground step,
 * referenceListener sends the return request and turns the response into a result flag. OnComplete
 * then opens a success or failure screen, and their results finish this screen with result 1000.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.manage.ReturnGoodsSuccessActivity;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.HashMap;
import java.util.Map;

public class ReferenceNumberActivity extends Activity implements View.OnClickListener {
	public static final int OPCODE_GET_PIN = 5;
	private String tracenum_transe;
	private String sysReferenceCode;
	private String title;
	private String flag;

	private String responseCode;
	private String cardNum;
	private String amount;
	private String voucher;
	private String batch;
	private String track2;
	private String track3;

	private String macKey;
	private String password;
	private String transaction_date;
	private String transaction_time;
	private Map<String, String> maps;
	private QueryPayItemMap qpim;
	private Button button_back;
	private TextView tvTitle;
	private Button ok_btn;
	private TextView tvPayType;
	private TextView tvPayCard;
	private TextView tvPayDate;
	private TextView tvPayAmount;

	String dateStr_transe = "";
	String riqiStr_transe = "";
	String wz_ri_date = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reference_number);
		Bundle mBundle = getIntent().getExtras();
		// Without extras, every field stays null and qpim is null, so initView leaves the amount
		// and date views unset.
		if (mBundle != null) {
			title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");

			cardNum = mBundle.getString("cardNum");
			track2 = mBundle.getString("track2");
			track3 = mBundle.getString("track3");
			qpim = (QueryPayItemMap) mBundle.getSerializable("qpim");
		}
		initView();
	}

	private void initView() {
		ok_btn = (Button) findViewById(R.id.btn_confrim);

		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText(title);

		tvPayType = (TextView) findViewById(R.id.tv_reference_number_type);
		tvPayType.setText("消费");

		tvPayCard = (TextView) findViewById(R.id.tv_reference_number_card);
		tvPayCard.setText(cardNum);

		tvPayDate = (TextView) findViewById(R.id.tv_reference_number_date);

		tvPayAmount = (TextView) findViewById(R.id.tv_reference_number_amount);

		if (qpim != null) {
			maps = qpim.getQueryPayMaps();
			amount = maps.get("amount");
			tvPayAmount.setText(amount + "(元)");

			tvPayDate.setText(maps.get("date"));
			sysReferenceCode = maps.get("cankao");

			voucher = maps.get("pinzhen");

			batch = maps.get("pici");

			String date_time = maps.get("date");
			// Both fields are set only for values of 14 or more characters. Given a 14-character
			// value, substring(4, 8) takes characters 4 to 7 and substring(8) the last six.
			// Shorter or empty values leave both fields null.
			if (!TextUtils.isEmpty(date_time) && date_time.length() > 13) {
				transaction_date = date_time.substring(4, 8);
				transaction_time = date_time.substring(8);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, a new ReadWriteRunnable and a new thread are created, with
		// the op code OPCODE_GET_PIN.
		_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
		Thread requestThread = new Thread(_runnable);
		requestThread.start();

	}

	/**
	 * Created with the activity, so it runs on the main thread's looper and can touch the UI.
	 * Codes 1002/1003 and 4101/4102 only show toasts; the last two append msg.obj to the text. Any
	 * other code is ignored.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4097:
				// This shows the waiting dialog driven by referenceListener, which sends the
				// return request.
				UnsPayWaitingDialog.getDlg(ReferenceNumberActivity.this,
						referenceListener).Show(
						R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, true, 0, 0, 0);
				break;

			case 1002:
				Toast.makeText(ReferenceNumberActivity.this, "getpin获取失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1003:
				Toast.makeText(ReferenceNumberActivity.this, "getpin Authority认证失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 4101:
				ISOUtil.showToast(ReferenceNumberActivity.this, "mackey获取失败" + msg.obj);
				break;
			case 4102:
				ISOUtil.showToast(ReferenceNumberActivity.this, "getmac Authority认证失败"
						+ msg.obj);
				break;

			}
		}
	};

	private UnsPayOnProcessListener referenceListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			// voucher and batch are joined into one argument. For example, voucher "000123" and
			// batch "000001" give "000123000001". The merchant table is queried twice, once for
			// the terminal id and once for the merchant id.
			ISO8583UnPayPackager unpayPackager = UnionPayCardLinkCardPosService
					.getInstance().returnedGoodsRequest(
							cardNum,
							ISOUtil.tranceAmount(amount),
							tracenum_transe,
							dateStr_transe,
							riqiStr_transe,
							track2,
							track3,
							sysReferenceCode,
							MenuBusiness.query_mer().get("temId").toString(),
							MenuBusiness.query_mer().get("merId").toString(),
							password,
							voucher + batch, macKey);
			
			System.out.println("inputPackager=="+unpayPackager);
			// The flag is 0 when field 39 is "00", 1 when field 39 is empty or holds any other
			// code, and 2 when no response package came back.
			int result_flag;
			if (unpayPackager != null) {
				// Field 39 is the ISO 8583 response code.
				responseCode = unpayPackager.getFieldValue(39);
				ISOUtil.log("returnedGoodsRequest response code======" + responseCode);
				if (TextUtils.isEmpty(responseCode)) {
					result_flag = 1;
				} else if ("00".equals(responseCode)) {
					result_flag = 0;
				} else {
					result_flag = 1;
				}
			} else {
				result_flag = 2;
			}

			return result_flag;
		}

		@Override
		public void OnComplete(int result_flag) {
			// On success, the local record whose cankao equals sysReferenceCode gets status "1".
			// This happens before the success screen opens, and that screen receives the same
			// qpim.
			if (result_flag == 0) {
				Map<String, String> updatemap = new HashMap<String, String>();
				updatemap.put("status", "1");
				updatemap.put("cankao", sysReferenceCode);
				MenuBusiness.update_transaction_records(updatemap, "cankao");
				Intent mIntent = new Intent();
				mIntent.putExtra("wz_ri_date", wz_ri_date);
				mIntent.putExtra("tracenum_transe", tracenum_transe);
				mIntent.putExtra("qpim", qpim);
				mIntent.setClass(ReferenceNumberActivity.this,
						ReturnGoodsSuccessActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			} else if (result_flag == 1) {
				Intent mIntent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("code", responseCode);
				mBundle.putString("error_msg", "退货失败!");
				mIntent.putExtras(mBundle);
				mIntent.setClass(ReferenceNumberActivity.this,
						CancellationFailedActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			} else if (result_flag == 2) {
				Intent mIntent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("code", responseCode);
				mBundle.putString("error_msg", "退货失败!");
				mIntent.putExtras(mBundle);
				mIntent.setClass(ReferenceNumberActivity.this,
						CancellationFailedActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		}

	};

	private ReadWriteRunnable _runnable;

	/**
	 * Finishes with the same result code 1000 that onActivityResult uses, so the caller sees one
	 * outcome either way.
	 */
	public void start() {
		setResult(1000);
		finish();
	}

	/**
	 * Equal to 4096, and shared by the success and failure screens, so onActivityResult cannot
	 * tell which one returned.
	 */
	private final int REQUEST_CODE = 0x1000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK finishes this screen only for REQUEST_CODE. Other request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				setResult(1000);
				finish();
				break;

			default:
				break;
			}
		} else if (resultCode == 1) {
			setResult(1000);
			finish();
		}
	}

	/**
	 * Runs on the worker thread started in onResume. run branches on the op code passed to the
	 * constructor, and codes other than OPCODE_GET_PIN match no case.
	 */
	private class ReadWriteRunnable implements Runnable {
		private int mOpCode = 0;
		private int ret;
		byte[] keyData = null;
		byte[] key1_data = null;
		byte[] key2_data = null;

		public ReadWriteRunnable(int OpCode) {
			mOpCode = OpCode;
		}

		public void run() {
			switch (mOpCode) {
			case OPCODE_GET_PIN:
				break;
			}

		}
	}

	private String getMacKey() {
		return null;
	}

	/**
	 * Builds the return message from the same arguments as returnedGoodsRequest, without the MAC
	 * key, and reads the merchant table twice in the same way.
	 */
	private String getReturnedGoodsMessage() {
		return UnionPayCardLinkCardPosService.getInstance()
				.getReturnedGoodsMsg(
						cardNum,
						ISOUtil.tranceAmount(amount),
						tracenum_transe,
						dateStr_transe,
						riqiStr_transe,
						track2,
						track3,
						sysReferenceCode,
						MenuBusiness.query_mer().get("temId").toString(),
						MenuBusiness.query_mer().get("merId").toString(),
						password,
						voucher + batch);
	}
}
