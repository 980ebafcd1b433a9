/*
 * First step of password recovery: checks that an 11-character phone number was entered, then
 * opens ForgetPwdActivity with it under the key "name" and request code 1001. When that screen
 * returns result 1000 after a successful reset, this one also sets result 2004 and finishes. Any
 * other result sets 2004 but keeps this screen open so the user can try again.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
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
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 - 输入手机号
 */
public class ForgetPwdStepOneActivity extends Activity {

	EditText name;

	Button btn_next;

	TextView textview_title, tvShortMsg;

	/**
	 * Handler given to the progress dialog; it shows the outcome toasts and finishes the screen on
	 * MSG_SUCCESS.
	 */
	Handler mHandler = new ChangePwdHandler();
	public static final int MSG_FAIL = 303;
	public static final int MSG_SUCCESS = 304;

	public boolean mIsActivityFinish = false;

	public String serverVersion = "";
	private long delayMillis = 1000L;
	private long totalMillis = 59 * 1000L;
	private long remainMillis = totalMillis;
	private String updateTextAfter = "秒后再发送";

	private String showTxt = "获取验证码";

	ProgressDialogEx mProgressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.forget_pwd_step_one);

		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("忘记密码");

		name = (EditText) findViewById(R.id.name);

		btn_next = (Button) findViewById(R.id.bt_next);
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Empty input gets its own message before the length check.
				if (name.getText().toString().length() == 0) {
					Toast.makeText(ForgetPwdStepOneActivity.this, "请输入手机号", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// Only the length is checked, so any 11 characters pass, digits or not.
				if (name.getText().toString().length() != 11) {
					Toast.makeText(ForgetPwdStepOneActivity.this, "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
					return;
				}

				Intent i = new Intent();
				Bundle b = new Bundle();
				// ForgetPwdActivity reads this key in onCreate and throws if the extras are
				// missing.
				b.putString("name", name.getText().toString());
				i.putExtras(b);
				i.setClass(ForgetPwdStepOneActivity.this,
						ForgetPwdActivity.class);
				// onActivityResult never examines the request code; only the result code decides
				// what happens.
				startActivityForResult(i, 1001);
			}
		});
	}

	void getShortMsg() {
		try {
			HttpConnection hc = new HttpConnection();
			Map<String, String> map = new HashMap<String, String>();
			map.put("admin.id", Consts.id);
			String retStr = hc.doHttpRequest(1, CommonDefine.GET_SHORT_MSG,
					map).get("state");

			if (retStr.endsWith("1")) {
				Toast.makeText(ForgetPwdStepOneActivity.this, "发送短信成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(ForgetPwdStepOneActivity.this, "发送短信失败", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Toast.makeText(ForgetPwdStepOneActivity.this, "发送短信失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Creates the dialog lazily with mHandler and reuses it until dismissProgress drops it.
	 */
	protected void showProgress() {
		if (mProgressDlg == null) {
			mProgressDlg = CommonUtils.progressDlgCreate(this,
					getString(R.string.cp_loging_tip), mHandler);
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
		// Nulled so the next showProgress creates a new dialog.
		mProgressDlg = null;
	}

	// 更新UI
	class ChangePwdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Messages are ignored once mIsActivityFinish is true.
			if (!mIsActivityFinish) {
				switch (msg.what) {
				case MSG_FAIL:
					Toast.makeText(ForgetPwdStepOneActivity.this, "更新密码失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case MSG_SUCCESS:
					Toast.makeText(ForgetPwdStepOneActivity.this, "更新密码成功", Toast.LENGTH_SHORT)
							.show();
					finish();
					break;
				}
			}
		}
	}

	void dealLoginResult() {
		dismissProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// ForgetPwdActivity sets 1000 after a successful reset; this screen then closes too and
		// passes 2004 back to its own caller.
		switch (resultCode) {
		case 1000:
			setResult(2004);
			finish();
			break;
		default:
			// Without a successful reset, 2004 is still set but the screen stays open, so backing
			// out later also returns 2004.
			setResult(2004);
			break;
		}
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
			final Intent i = new Intent();
			if (result == 0) {
				i.setClass(ForgetPwdStepOneActivity.this, IndexActivity.class);
				startActivityForResult(i, 1000);
			} else if (result == 2) {
				Toast.makeText(ForgetPwdStepOneActivity.this, "系统繁忙，请稍后再试。",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPwdStepOneActivity.this,
						"用户名或密码输入有误，请重新输入。", Toast.LENGTH_SHORT).show();
			}

		}

	};
}
