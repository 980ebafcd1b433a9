/*
 * Second step of password recovery: the user asks for an SMS code, enters a new password twice,
 * and the server is asked to reset the password for the phone number passed in by the previous
 * screen. Tapping the code link disables it, starts a once-per-second countdown driven by mHandler
 * and runnable, and fetches the code on MyHttpThread, whose outcome returns to the UI thread
 * through myHandler. Submitting validates the fields, shows the progress dialog and sends the
 * reset from a worker thread. ChangePwdHandler then closes the dialog, shows the outcome and, on
 * success, returns result 1000 and finishes.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.utils.JsonParser;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends Activity {

	EditText edNewPwd, edNewPwdAffirm, edShortMsg;

	Button btn_ok;
	TextView getShortMsgTv;

	TextView textview_title;

	/**
	 * Created with the activity on the UI thread, so both the reset result messages and the
	 * countdown ticks run on that thread.
	 */
	Handler mHandler = new ChangePwdHandler();
	public static final int MSG_FAIL = 303;
	public static final int MSG_SUCCESS = 304;

	/**
	 * ChangePwdHandler ignores every message while this is true.
	 */
	public boolean mIsActivityFinish = false;

	public String serverVersion = "";
	/**
	 * Countdown settings: one tick every delayMillis, starting from totalMillis; remainMillis
	 * holds the time left and is reset to totalMillis whenever the countdown starts or ends.
	 */
	private long delayMillis = 1000L;
	private long totalMillis = 59 * 1000L;
	private long remainMillis = totalMillis;
	private String updateTextAfter = "秒后再发送";

	/**
	 * Phone number received from the step-one screen, sent as admin.loginName in both the SMS
	 * request and the reset request.
	 */
	String nameStr = "";
	
	private String showTxt = "重新获取";

	ProgressDialogEx mProgressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.forget_pwd);

		// The activity must be started with extras holding "name", as the step-one screen does;
		// without extras getExtras() returns null and this line throws.
		nameStr = getIntent().getExtras().getString("name");

		// Also copied into a static field on Consts, so the number stays readable outside this
		// activity.
		Consts.short_message_user_name = nameStr;

		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("忘记密码");

		edNewPwd = (EditText) findViewById(R.id.ed_new_pwd);
		edNewPwdAffirm = (EditText) findViewById(R.id.ed_new_pwd_Confirm);
		edShortMsg = (EditText) findViewById(R.id.ed_short_msg);
		getShortMsgTv = (TextView) findViewById(R.id.tv_forget_pwd_short_msg);
		getShortMsgTv.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				// Disabling the link blocks repeat requests until updateView or init enables it
				// again.
				v.setEnabled(false);
				remainMillis = totalMillis;

				// Shows the full count at once, e.g. 59000 / 1000 gives "59秒后再发送"; the first tick
				// follows after delayMillis.
				getShortMsgTv.setText((remainMillis / 1000) + updateTextAfter);
				mHandler.postDelayed(runnable, delayMillis);
				
				 // The request runs apart from the countdown, which keeps running even if sending
				 // fails.
				 MyHttpThread httpThread = new MyHttpThread();
				 httpThread.start();
			}
		});

		btn_ok = (Button) findViewById(R.id.bt_submit_info);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (edNewPwd.getText().toString().length() == 0) {
					Toast.makeText(ForgetPwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (edNewPwdAffirm.getText().toString().length() == 0) {
					Toast.makeText(ForgetPwdActivity.this, "密码必须在6-10位之间", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Only the new password's length is checked here; the confirmation must equal it
				// below, so it ends up in the same 6 to 10 range.
				if (edNewPwd.getText().toString().length() < 6
						|| edNewPwd.getText().toString().length() > 10) {
					Toast.makeText(ForgetPwdActivity.this, "密码必须在6-10位之间", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (edShortMsg.getText().toString().length() == 0) {
					Toast.makeText(ForgetPwdActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				com.soccis.mpossdk.util.Log.i("",
						"-->"
								+ edNewPwd.getText()
										.toString()
										.equals(edNewPwdAffirm.getText()
												.toString()));

				if (!edNewPwd.getText().toString()
						.equals(edNewPwdAffirm.getText().toString())) {
					Toast.makeText(ForgetPwdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				doForgetPwd();
			}
		});
	}

	/**
	 * The dialog is shown before the request so it covers the wait; ChangePwdHandler dismisses it
	 * when the result arrives.
	 */
	protected void doForgetPwd() {
		showProgress();
		forgetPwd(ForgetPwdActivity.this, mHandler);
	}

	/**
	 * 重置密码
	 * 
	 * @param context
	 * @param handler
	 */
	public void forgetPwd(final Context context, final Handler handler) {
		// Builds the form with the name, the trimmed SMS code and the MD5 of the trimmed new
		// password, posts it to CommonDefine.FORGET_PWD, and sends MSG_SUCCESS or MSG_FAIL to the
		// given handler.
		new Thread(new Runnable() {

			public void run() {
				Message msg = new Message();
				try {
					HttpConnection hc = new HttpConnection();
					Map<String, String> map = new HashMap<String, String>();
					map.put("admin.loginName", nameStr);
					map.put("admin.rsv2", edShortMsg.getText().toString()
							.trim());
					map.put("admin.loginPwd", Utils.stringToMD5(edNewPwd
							.getText().toString().trim()));// 设置新密码
					String retStr = hc.doHttpRequestRetStr(1,
							CommonDefine.FORGET_PWD, map);
					JSONObject jo = new JSONObject(retStr);

					android.util.Log.i("",
							"-->" + JsonParser.getJsonElement(jo, "state"));

					// A state ending in "1", such as "1", counts as success; any other value is
					// reported as a failure.
					if (JsonParser.getJsonElement(jo, "state").endsWith("1")) {
						msg.what = MSG_SUCCESS;
					} else {
						msg.what = MSG_FAIL;
					}

				} catch (Exception e) {
					// Any exception, including a reply that is not valid JSON, reports MSG_FAIL,
					// so the dialog is still dismissed.
					msg.what = MSG_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Creates the dialog lazily with mHandler and reuses it until dismissProgress drops it.
	 */
	protected void showProgress() {
		if (mProgressDlg == null) {
			mProgressDlg = CommonUtils.progressDlgCreate(this,
					getString(R.string.cp_loging_later), mHandler);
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
		// Cleared even when the dialog was not showing, so the next showProgress builds a fresh
		// one.
		mProgressDlg = null;
	}

	/**
	 * Handles only MSG_FAIL and MSG_SUCCESS from forgetPwd; any other code still closes the
	 * progress dialog but shows nothing.
	 */
	class ChangePwdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (!mIsActivityFinish) {
				dealLoginResult();
				switch (msg.what) {
				case MSG_FAIL:
					Toast.makeText(ForgetPwdActivity.this, "更新密码失败", Toast.LENGTH_SHORT).show();
					break;
				case MSG_SUCCESS:
					Toast.makeText(ForgetPwdActivity.this, "更新密码成功", Toast.LENGTH_SHORT).show();
					// step one finishes on 1000, so the user is back at the login screen
					setResult(1000);
					finish();
					break;
				}
			}
		}
	}

	void dealLoginResult() {
		dismissProgress();
	}

	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			int ret = 2;
			try {

				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();

				String retStr = hc.doHttpRequest(1,
						CommonDefine.LOGIN_ADDRESS, map).get("state");

				if (retStr.endsWith("1")) {
					ret = 0;
				} else {
					ret = 3;
				}
			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		public void OnComplete(int result) {

			Intent i = new Intent();

			if (result == 0) {
				finish();
			} else if (result == 2) {
				Toast.makeText(ForgetPwdActivity.this, "系统繁忙，请稍后再试。",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPwdActivity.this, "用户名或密码输入有误，请重新输入。",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private UnsPayOnProcessListener ylkOnProcessListener1 = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			int ret = 2;
			try {

				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();

				map.put("admin.loginName", Consts.short_message_user_name);

				String retStr = hc.doHttpRequest(1,
						CommonDefine.GET_SHORT_MSG, map).get("state");

				if (retStr.endsWith("1")) {
					ret = 0;
				} else {
					ret = 3;
				}
			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		public void OnComplete(int result) {

			Intent i = new Intent();
		}
	};

	/**
	 * Countdown tick: updateView returns true while time remains, so this reposts itself every
	 * delayMillis; with 59000 ms it runs 59 times, showing 58 down to 1 and restoring the link at
	 * 0.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (updateView())
				mHandler.postDelayed(this, delayMillis);
		}
	};

	// ----------------------- 获取验证码 -----------------------

	public class MyHttpThread extends Thread {
		boolean flag = true;
		int timer = 0;

		@Override
		public void run() {
			super.run();
			try {
				getShortMsg();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on MyHttpThread, so it reports only through myHandler: 1001 when state ends in "1",
	 * 1002 otherwise, 1003 on any exception such as a network error or a reply that is not JSON.
	 */
	void getShortMsg() {

		System.out.println("@@@@ getShortMsg");

		Message message = new Message();

		try {
			HttpConnection hc = new HttpConnection();
			Map<String, String> map = new HashMap<String, String>();

			map.put("admin.loginName", nameStr);

			String retStr = hc.doHttpRequestRetStr(1,
					CommonDefine.GET_SHORT_MSG, map);
			JSONObject jo = new JSONObject(retStr);

			if (JsonParser.getJsonElement(jo, "state").endsWith("1")) {
				message.what = 1001;
				System.out.println("@@@@ 发送短信成功11");
				myHandler.sendMessage(message);
			} else {
				message.what = 1002;
				System.out.println("@@@@ 发送短信失败22");
				myHandler.sendMessage(message);
			}
		} catch (Exception e) {
			message.what = 1003;
			System.out.println("@@@@ 发送短信失败33");
			myHandler.sendMessage(message);
		}
	}

	/**
	 * Created on the UI thread with the activity, so toasts for getShortMsg's codes are shown
	 * there; unknown codes are ignored.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// 验证码已下发到您的手机，请及时查收
				Toast.makeText(ForgetPwdActivity.this, "验证码已下发到您的手机，请及时查收",
						Toast.LENGTH_SHORT).show();
				break;
			// Any state not ending in "1" is shown to the user as an unknown user.
			case 1002:
				Toast.makeText(ForgetPwdActivity.this, "用户不存在", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1003:
				Toast.makeText(ForgetPwdActivity.this, "未连接网络或网络异常",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	// 短信验证码时间
	public void init() {

		// Stops the countdown and restores the link at once, reaching the same end state as
		// updateView hitting zero.
		getShortMsgTv.setEnabled(true);
		getShortMsgTv.setText(showTxt);
		remainMillis = totalMillis;

		mHandler.removeCallbacks(runnable);
	}

	/**
	 * Subtracts one tick and either updates the seconds label or, at zero or below, re-enables the
	 * link, resets remainMillis and returns false so runnable stops reposting.
	 */
	private boolean updateView() {
		remainMillis -= delayMillis;

		if (remainMillis <= 0) {
			getShortMsgTv.setEnabled(true);
			getShortMsgTv.setText(showTxt);
			remainMillis = totalMillis;

			// Clears any pending post of runnable; returning false already keeps it from reposting
			// itself.
			mHandler.removeCallbacks(runnable);
			return false;
		} else {
			getShortMsgTv.setText((remainMillis / 1000) + updateTextAfter);
		}

		return true;
	
	}

	public long getTotalMillis() {
		return totalMillis;
	}

	/**
	 * Takes effect on the next tap, since the click handler copies totalMillis into remainMillis;
	 * the label shows whole seconds, so 30000 shows 30.
	 */
	public void setTotalMillis(long totalMillis) {
		this.totalMillis = totalMillis;
	}

	public String getShowTxt() {
		return showTxt;
	}

	/**
	 * Text shown on the link when the countdown ends or init is called.
	 */
	public void setShowTxt(String showTxt) {
		this.showTxt = showTxt;
	}
}
