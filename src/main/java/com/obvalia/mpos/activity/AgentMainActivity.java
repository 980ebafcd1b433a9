/*
 * Shows an agent's start screen with a greeting, links to transaction screens, and queries for
 * today's and yesterday's totals. A total query shows the progress dialog and runs an HTTP request
 * on a new thread. The thread stores the parsed amount in a field and posts a message to
 * AmountHandler, which formats the stored amount into a dialog on the main thread. The worker
 * threads and the handler share the todayAmount and yesterdayAmount fields, so the success message
 * is sent only after the field is written. A login listener and myLogin also use the same handler
 * and progress dialog.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentMainActivity extends Activity{

	TextView textview_title;
	ImageView yesterdayAmountIv,todayAmountIv;
	/**
	 * Receives the result messages from the worker threads; it is created with the thread that
	 * constructs the activity, so handleMessage runs on the main thread.
	 */
	Handler mHandler = new AmountHandler();
	/**
	 * Set in onDestroy so that messages arriving after the activity is gone are dropped by
	 * AmountHandler instead of opening dialogs.
	 */
	public boolean mIsActivityFinish = false;
	ProgressDialogEx mProgressDlg;
	/**
	 * Written by the worker thread from the response field "sumAmountToday" and read by
	 * AmountHandler; holds the raw amount string with two implied decimals.
	 */
	private String todayAmount = "";
	private String yesterdayAmount = "";
	/**
	 * AmountHandler has no case for this code, so such a message would reach its default branch.
	 */
	public static final int MSG_LOGIN_DONE = 301;
	/**
	 * MSG_TODAY_SUCCESS and MSG_TODAY_FAIL carry the result of the
	 * today-amount query in getTodayAmount.
	 */
	public static final int MSG_TODAY_SUCCESS = 302;
	public static final int MSG_TODAY_FAIL = 303;
	/**
	 * Pair for the yesterday query in getYesterdayAmount; only the success code produces a dialog,
	 * and a fail code hits the handler's default branch and shows nothing.
	 */
	public static final int MSG_YESTERDAY_SUCCESS = 304;
	public static final int MSG_YESTERDAY_FAIL = 305;

	TextView tvUserName,todayTransInfo,yesterdayTransInfo,allTransInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agent_main);
		// The launching intent must carry extras with a "name" string; without extras getExtras
		// returns null and the greeting line throws.
		Bundle bundle = getIntent().getExtras();
		todayAmountIv = (ImageView) this.findViewById(R.id.today_amount);
		todayAmountIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doGetTodayAmount();
			}
		});
		tvUserName = (TextView) this.findViewById(R.id.username);
		tvUserName.setText("您好," +bundle.getString("name"));
		// This button opens TodayTranAmountActivity rather than running a yesterday-amount query.
		yesterdayAmountIv = (ImageView) this.findViewById(R.id.yesterday_amount);
		yesterdayAmountIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AgentMainActivity.this, TodayTranAmountActivity.class);
				AgentMainActivity.this.startActivityForResult(intent,1001);
			}
		});
		// The three record links start TransRecordActivity with "type" set to "today", "yesterday"
		// or "all"; all children use request code 1001, and onActivityResult does nothing beyond
		// calling super.
		todayTransInfo = (TextView) this.findViewById(R.id.today_trans_record);
		todayTransInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type","today");
				intent.putExtras(bundle);
				intent.setClass(AgentMainActivity.this, TransRecordActivity.class);
				AgentMainActivity.this.startActivityForResult(intent,1001);
			}
		});
		yesterdayTransInfo = (TextView) this.findViewById(R.id.tv1);
		yesterdayTransInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type","yesterday");
				intent.putExtras(bundle);
				intent.setClass(AgentMainActivity.this, TransRecordActivity.class);
				AgentMainActivity.this.startActivityForResult(intent,1001);
			}
		});
		allTransInfo = (TextView) this.findViewById(R.id.tv2);
		allTransInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("type","all");
				intent.putExtras(bundle);
				intent.setClass(AgentMainActivity.this, TransRecordActivity.class);
				AgentMainActivity.this.startActivityForResult(intent,1001);
			}
		});
	}

	/**
	 * The progress dialog shown here is dismissed by the worker thread after the response is
	 * parsed (for the today amount also when the request fails).
	 */
	void doGetTodayAmount() {
		showProgress();
		getTodayAmount(AgentMainActivity.this, mHandler);
	}
	void doGetYesterdayAmount() {
		showProgress();
		getYesterdayAmount(AgentMainActivity.this, mHandler);
	}
	/**
	 * Fixed form fields identify the agent: "admin.adminType" is "A" and "admin.id" is Consts.id.
	 * On a response with state "1", the amount is stored before the message is sent, so the
	 * handler reads the new value. If the JSON cannot be parsed, msg.what stays 0 and the message
	 * still goes out, but it hits the handler's default branch. A null response or an HTTP or I/O
	 * exception sends no message at all.
	 */
	public void getYesterdayAmount(final Context context, final Handler handler) {
		(new Thread(new Runnable() {
			public void run() {
				System.out.println("@@@@confirmListener");
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				Message msg = new Message();
				map.put("admin.adminType", "A");
				map.put("admin.id", Consts.id);
				try {
					byte[] retArr = hc.doHttpRequestByte(1, CommonDefine.YESTERDAY_TRANS_AMOUNT, map);
					if(retArr!=null) {
						System.out.println("@@@@ retArr length is " + new String(retArr,"UTF-8").length());
						System.out.println("@@@@ retArr2 is " + new String(retArr,"UTF-8"));
						try {
							JSONObject jo = new JSONObject(new String(retArr,"UTF-8"));
							if (Utils.jsonIsNull(jo,"state").equals("1")) {
								yesterdayAmount = Utils.jsonIsNull(jo,"sumAmountYesterday");
								System.out.println("@@@@ yesterdayAmount is " + yesterdayAmount);
								msg.what = MSG_YESTERDAY_SUCCESS;
							} else {
								msg.what = MSG_YESTERDAY_FAIL;
							}
							dismissProgress();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				} catch (HttpResponseException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		})).start();
	}

	/**
	 * Same request flow as getYesterdayAmount, but against TODAY_TRANS_AMOUNT and reporting
	 * through MSG_TODAY_SUCCESS or MSG_TODAY_FAIL.
	 */
	public void getTodayAmount(final Context context, final Handler handler) {
		(new Thread(new Runnable() {
			public void run() {
				System.out.println("@@@@confirmListener");
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				Message msg = new Message();
				map.put("admin.adminType", "A");
				map.put("admin.id", Consts.id);
				try {
					byte[] retArr = hc.doHttpRequestByte(1, CommonDefine.TODAY_TRANS_AMOUNT, map);
					if(retArr!=null) {
						System.out.println("@@@@ retArr length is " + new String(retArr,"UTF-8").length());
						System.out.println("@@@@ retArr2 is " + new String(retArr,"UTF-8"));
						try {
							JSONObject jo = new JSONObject(new String(retArr,"UTF-8"));
							if (Utils.jsonIsNull(jo,"state").equals("1")) {
								todayAmount = Utils.jsonIsNull(jo, "sumAmountToday");
								System.out.println("@@@@ todayAmount is " + todayAmount);
								msg.what = MSG_TODAY_SUCCESS;
							} else {
								msg.what = MSG_TODAY_FAIL;
							}
							dismissProgress();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				} catch (HttpResponseException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The finally block dismisses the dialog on every path, including exceptions
					// and a null response; calling dismissProgress twice is harmless because it
					// checks isShowing and nulls the field.
					dismissProgress();
				}
			}
		})).start();
	}
	protected void doLogin() {
		showProgress();
		myLogin(AgentMainActivity.this, mHandler);
	}

	/**
	 * Runs the login request and maps its outcome to a code. The code is 0 when the "state" value
	 * ends with "1", 3 for any other state, and stays 2 when the request throws; a null state also
	 * throws inside the try and yields 2. OnComplete turns 2 into a busy toast, 0 into starting
	 * IndexActivity with request code 1000, and any other code into a wrong-credentials toast. For
	 * example, state "1" gives 0 and state "0" gives 3.
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			int ret = 2;
			try {
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();

				String tmp =
						hc.doHttpRequest(1, CommonDefine.LOGIN_ADDRESS,
								map).get("state");
				if (tmp.endsWith("1")) {
					ret = 0;
				} else {
					ret = 3;
				}

			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret) {

			Intent i = new Intent();
			switch (ret) {
				// 网络连接失败
				case 2: {
					Toast.makeText(AgentMainActivity.this, "系统繁忙，请稍后再试。",
							Toast.LENGTH_SHORT).show();
					break;
				}
				case 0: {
					i.setClass(AgentMainActivity.this, IndexActivity.class);

					AgentMainActivity.this.startActivityForResult(i, 1000);
					break;
				}
				default: {
					Toast.makeText(AgentMainActivity.this, "用户名或密码输入有误，请重新输入。",
							Toast.LENGTH_SHORT).show();
					break;
				}

			}

		}
	};

	/**
	 * Sends an empty message whose what is 0, which AmountHandler ignores through its default
	 * branch; no login request is made here.
	 */
	public void myLogin(final Context context, final Handler handler) {
		(new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		})).start();
	}

	class AmountHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (mIsActivityFinish)
				return;
			switch (msg.what) {
				case MSG_YESTERDAY_SUCCESS:
					// The amount string has two implied decimals: the last two characters become
					// the fraction, e.g. "12345" shows as 123.45元. Strings shorter than three
					// characters are padded to two digits after "0.", e.g. "5" shows as 0.05元.
					if (yesterdayAmount.length()<3){
						new AlertDialog.Builder(AgentMainActivity.this)
								.setTitle("昨日交易总额").setItems(new String[] { "交易金额为0."+("00"+yesterdayAmount).substring(yesterdayAmount.length()) +"元"},
								null).setNegativeButton("确定", null).show();
					}else {
						new AlertDialog.Builder(AgentMainActivity.this)
								.setTitle("昨日交易总额").setItems(new String[] { "交易金额为"+yesterdayAmount.substring(0, yesterdayAmount.length() - 2) + "."+yesterdayAmount.substring(yesterdayAmount.length()-2, yesterdayAmount.length())+"元"},
								null).setNegativeButton("确定", null).show();
					}
					break;
				// Same formatting as the yesterday case, applied to todayAmount: "7" shows as
				// 0.07元 and "100" as 1.00元.
				case MSG_TODAY_SUCCESS:
					if (todayAmount.length()<3){
						new AlertDialog.Builder(AgentMainActivity.this)
								.setTitle("今日交易总额").setItems(new String[] { "交易金额为0."+("00"+todayAmount).substring(todayAmount.length()) +"元"},
								null).setNegativeButton("确定", null).show();
					}else {
						new AlertDialog.Builder(AgentMainActivity.this)
								.setTitle("今日交易总额").setItems(new String[] { "交易金额为"+todayAmount.substring(0, todayAmount.length() - 2) + "."+todayAmount.substring(todayAmount.length()-2, todayAmount.length())+"元"},
								null).setNegativeButton("确定", null).show();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The dialog is created lazily, handed mHandler, and reused while the field holds it.
	 */
	protected void showProgress() {
		if (mProgressDlg == null) {
			mProgressDlg =
					CommonUtils.progressDlgCreate(this, getString(R.string.cp_loging_tip),
							mHandler);
		}

		if (mProgressDlg.isShowing() == false)
			mProgressDlg.show();
	}

	protected void dismissProgress() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			try {
				mProgressDlg.dismiss();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// Cleared even when the dialog was not showing, so the next showProgress always builds a
		// fresh dialog.
		mProgressDlg = null;
	}

	void dealLoginResult() {
		dismissProgress();

	}

	//外部开始程序后返回时执行的
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that any handler message processed afterward is ignored.
		mIsActivityFinish = true;
		super.onDestroy();
	}


}
