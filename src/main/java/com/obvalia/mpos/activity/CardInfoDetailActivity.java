/*
 * Shows the details of an earlier card payment and starts its cancellation. The original
 * transaction fields arrive as intent extras in onCreate and are shown, with the date string split
 * into date and time. Pressing the cancel button first requires merchant and terminal ids in
 * Consts. For the two listed keyboard device types it connects over Bluetooth and waits for the
 * handler. Other types need a saved device name and address in preferences. Both paths launch
 * ConnectDeviceActivity with request 2001 and the original fields as "original_*" extras, and
 * returning from it finishes this screen with result 2002.
 */
package com.obvalia.mpos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CardInfoDetailActivity extends Activity {

	private Bundle bundle;
	String amount;
	String authNo;
	String canKaoNum;
	String authNum;
	String cardNum;
	String tranceDate;
	String tranceTime;
	String batchNo;
	String traceNum;// 原交易流水号
	String merId;// 商户号
	String termId;// 终端号

	private TextView tvTitle;
	private TextView tvCardNum;
	private TextView tvAmount;
	private TextView tvTransNum;
	private TextView tvBatchNum;
	private TextView tvTransDate;
	private TextView tvTransTime;

	Button cancelBt;

	ProgressDialogEx mProgressDlg;

	/**
	 * Shared between the background step and its completion callback: doInBackground returns
	 * whatever value it holds at that moment.
	 */
	int ret;
	String allCardNum = "";
	Map<String, String> postPair = new HashMap<String, String>();
	String tokenStr = "";

	/**
	 * Runs cancelConsume off the main thread and maps the returned status to a toast. Status 7
	 * comes from an exception and falls to the default message. Status 0 shows nothing.
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			try {
				cancelConsume();
			} catch (Exception e) {
				// Any exception, not only one of a known kind, becomes status 7.
				ret = 7;
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret0) {
			switch (ret0) {
			case 0:

				break;
			case 1:
				Toast.makeText(CardInfoDetailActivity.this, "用户尚未注册，请先注册", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(CardInfoDetailActivity.this, "密码错，请重试", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(CardInfoDetailActivity.this, "密码错误次数超限，请联系客服", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(CardInfoDetailActivity.this, "超时，请重试", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(CardInfoDetailActivity.this, "系统异常，请重试", Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(CardInfoDetailActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * handler from pos sdk
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Read before the what-check, although only the fallback branch uses it.
			String val = msg.getData().getString("value");

			// Code 1001 is a connection failure from MyPosListener: the user is sent to
			// SelectDeviceActivity to pick a device, and this screen closes.
			if (msg.what == 1001) {
				ISOUtil.log("@@@@ in Homepagefragment, msg = 1001, 连接失败");
				Toast.makeText(CardInfoDetailActivity.this, "请先连接蓝牙设备！",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				// CLEAR_TOP makes an existing SelectDeviceActivity instance in the task come to
				// the front, with the activities above it removed, instead of stacking a second
				// copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(CardInfoDetailActivity.this,
						SelectDeviceActivity.class);

				startActivity(intent);
				finish();

			} else if (msg.what == 1002) {
				ISOUtil.log("@@@@ in Homepagefragment, msg = 1002, 连接成功");
				dismissProgress();

				// Code 1002 is a successful connection. The transaction goes ahead only when the
				// bound SN in Consts.sn equals the SN the device reported. On a mismatch the user
				// sees a refusal toast and the screen stays open.
				if (!Consts.sn.equals(Consts.snFromDevice)) {
					Toast.makeText(CardInfoDetailActivity.this,
							"绑定的设备SN号与设备SN不一致，交易拒绝", Toast.LENGTH_SHORT).show();
				} else {

					Intent i = new Intent();
					Bundle bun = new Bundle();
					bun.putString("tv_title", "消费撤销");
					bun.putString("flag", "cancel_consume");
					bun.putString("device_mode", Consts.device_mode);
					bun.putString("money", amount);
					bun.putString("original_amount", amount);
					bun.putString("original_canKaoNum", canKaoNum);
					bun.putString("original_authNum", authNum);
					bun.putString("original_cardNum", cardNum);
					bun.putString("original_merId", merId);
					bun.putString("original_termId", termId);
					bun.putString("original_batchNo", batchNo);
					bun.putString("original_traceNum", traceNum);
					bun.putString("original_tranceDate", tranceDate);
					bun.putString("original_tranceTime", tranceTime);
					i.putExtras(bun);

					i.setClass(CardInfoDetailActivity.this,
							ConnectDeviceActivity.class);
					// Request code 2001 is what onActivityResult checks to return 2002 to this
					// screen's own caller.
					startActivityForResult(i, 2001);

				}
			} else {
				try {

					// Any other message is parsed as JSON with workOrder and merInfo objects. Any
					// parse failure is caught and printed, so a malformed value does not crash the
					// handler.
					JSONObject json = new JSONObject(val);
					JSONObject workOrder = new JSONObject(json.get("workOrder")
							.toString());
					JSONObject merInfo = new JSONObject(json.get("merInfo")
							.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/* 将时间格式转换成yyyy-MM-dd HH:mm:ss格式 */
		private String formatDate(String dateStr) {
			// Reformats a compact yyyyMMddHHmmss timestamp for display. It returns an empty string
			// when parsing fails.
			SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			String sfstr = "";
			try {
				sfstr = sf2.format(sf1.parse(dateStr));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sfstr;
		}
	};

	/* 消费撤销 */
	void cancelConsume() {

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_info_detail);

		tvTitle = (TextView) findViewById(R.id.textview_title); // 标题
		// 获取传参
		bundle = this.getIntent().getExtras();
		// The intent must carry extras: getExtras() returning null would make these calls throw.
		this.amount = bundle.getString("amount");
		this.canKaoNum = bundle.getString("canKaoNum");
		// The authorization number is read under key "authNo" but stored in authNum, which is the
		// field forwarded as "original_authNum".
		this.authNum = bundle.getString("authNo");
		this.cardNum = bundle.getString("cardNum");
		this.merId = bundle.getString("merId");
		this.termId = bundle.getString("termId");
		this.batchNo = bundle.getString("batchNo");
		this.traceNum = bundle.getString("traceNum");
		this.tranceDate = bundle.getString("tranceDate");
		this.tranceTime = bundle.getString("tranceTime");

		ISOUtil.log("@@@@ cardInfodetail, amount is " + this.amount
				+ "traceNum is ," + this.traceNum + "authNum is "
				+ this.authNum);

		this.initView();
	}

	public void initView() {
		tvCardNum = (TextView) findViewById(R.id.tv_card_num);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		tvTransNum = (TextView) findViewById(R.id.tv_trans_num);
		tvBatchNum = (TextView) findViewById(R.id.tv_batch_num);

		tvTransDate = (TextView) findViewById(R.id.tv_trans_date);
		tvTransTime = (TextView) findViewById(R.id.tv_trans_time);

		tvCardNum.setText(ISOUtil.getAcctNum(this.cardNum));
		tvAmount.setText(this.amount);
		tvTransNum.setText(this.traceNum);
		tvBatchNum.setText(this.batchNo);
		
		
		// tranceDate 为 yyyyMMddHHmmss，拆分为日期和时间显示
		String date = tranceDate;
		Log.i("", "-->>"+date);
		// Relies on tranceDate holding at least 12 characters in yyyyMMddHHmmss order. For example
		// "12345678901234" gives date "1234-56-78" and time "90:12:34". A shorter or null value
		// throws here.
		String s1 = date.substring(0, 4); 
		Log.i("", "-->"+s1);
		String s2 = date.substring(4, 6); 
		Log.i("", "-->"+s2);
		String s3 = date.substring(6, 8); 
		Log.i("", "-->"+s3);
		String s4 = date.substring(8, 10);
		Log.i("", "-->"+s4);
		String s5 = date.substring(10, 12);
		Log.i("", "-->"+s5);
		String s6 = date.substring(12);
		Log.i("", "-->"+s6);

		String x = s1+"-"+s2+"-"+s3;
		String y = s4+":"+s5+":"+s6;
		
		tvTransDate.setText(x);
		tvTransTime.setText(y);

		cancelBt = (Button) findViewById(R.id.button_cancel);

		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Name and address saved in the "test" preferences file mark a previously selected
				// device for the non-Bluetooth-listener path below. Missing keys default to empty.
				SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
				String name = sharedPreferences.getString("name", "");
				String address = sharedPreferences.getString("address", "");
				
				ISOUtil.log("@@@@ name is " + name);
				ISOUtil.log("@@@@ address is " + address);
				
				// Cancellation is blocked until merchant onboarding has stored both a merchant id
				// and a terminal id.
				if (Consts.merId == null || Consts.merId.length() == 0
						|| Consts.temId == null || Consts.temId.length() == 0) {
					Toast.makeText(CardInfoDetailActivity.this,"请进行商户进件操作。如果已经成功进行商户进件，那么系统正在审核，请稍后重试或者联系客服。",Toast.LENGTH_LONG).show();
					
				} else if (Consts.deviceType.equals("DingheNoKeyBoard")
						|| Consts.deviceType.equals("DingheHasKeyBoard")) {


					// Without a stored Bluetooth address there is nothing to connect to, so the
					// user is sent to device selection and this screen closes.
					if (Consts.bluetoothAddress == null
							|| Consts.bluetoothAddress.length() == 0) {
						Toast.makeText(CardInfoDetailActivity.this,
								"请先连接蓝牙设备！", Toast.LENGTH_SHORT).show();

						Intent intent = new Intent();
						intent.setClass(CardInfoDetailActivity.this,SelectDeviceActivity.class);

						startActivity(intent);
						finish();
					} else {
						// The listener and handler are registered before connectBT so that the
						// 1001/1002 connection result reaches this activity's handler.
						listener = new MyPosListener(
								CardInfoDetailActivity.this, handler);
						Consts.pos.initListener(handler, listener);
						Consts.pos.connectBT(Consts.bluetoothAddress);
					}
				} else {
						// Non-Bluetooth device types skip the SN check and go straight to
						// ConnectDeviceActivity, but only when a device name and address were
						// saved earlier.
						if(address!=null&&name!=null&&address.length()!=0&&name.length()!=0){
							Intent i = new Intent();
							Bundle bun = new Bundle();
							bun.putString("tv_title", "消费撤销");
							bun.putString("flag", "cancel_consume");
							bun.putString("device_mode", Consts.device_mode);
							bun.putString("money", amount);
							bun.putString("original_amount", amount);
							bun.putString("original_canKaoNum", canKaoNum);
							bun.putString("original_authNum", authNum);
							bun.putString("original_cardNum", cardNum);
							bun.putString("original_merId", merId);
							bun.putString("original_termId", termId);
							bun.putString("original_batchNo", batchNo);
							bun.putString("original_traceNum", traceNum);
							bun.putString("original_tranceDate", tranceDate);
							bun.putString("original_tranceTime", tranceTime);
							i.putExtras(bun);

							i.setClass(CardInfoDetailActivity.this,
									ConnectDeviceActivity.class);
							startActivityForResult(i, 2001);
						}else{
							Toast.makeText(CardInfoDetailActivity.this,
									"请先连接蓝牙设备！", Toast.LENGTH_SHORT).show();

							Intent intent = new Intent();
							intent.setClass(CardInfoDetailActivity.this,SelectDeviceActivity.class);

							startActivity(intent);
							finish();							
						}
			
					}
			}
		});
	}

	/**
	 * Created anew on each Bluetooth cancel attempt and handed to Consts.pos together with the
	 * handler.
	 */
	private MyPosListener listener;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from request 2001 is passed upward as 2002, whatever resultCode the child
		// returned. Any other request code closes the screen without setting a result.
		switch (requestCode) {
		case 2001:
			setResult(2002);
			this.finish();
			break;
		default:
			this.finish();
			break;
		}
	}

	protected void showProgress() {
		// The dialog is created lazily with the same handler, and show is skipped when it is
		// already visible, so repeated calls do not stack dialogs.
		if (mProgressDlg == null) {
			mProgressDlg = CommonUtils.progressDlgCreate(this, "请稍后", handler);
		}

		if (!mProgressDlg.isShowing()) {
			mProgressDlg.show();
		}
	}

	protected void dismissProgress() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			try {
				mProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The reference is cleared even if dismiss threw, so the next showProgress builds a fresh
		// dialog.
		mProgressDlg = null;
	}

}
