/*
 * Lets the user change the login password once an SMS verification code has been requested and
 * entered. Tapping the code label starts a one-second countdown on the main thread and a
 * MyHttpThread that asks the server to send the code; the result comes back through myHandler.
 * Tapping submit checks the fields, shows a progress dialog and sends the request from a worker
 * thread. That thread turns the server's state field into a message code, and ChangePwdHandler
 * shows a toast for it or, on success, returns to the login screen. Both requests send Consts.id
 * as admin.id.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.soccis.mpossdk.util.Log;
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

public class ChangePwdActivity extends Activity {

	/**
	 * Message codes read by ChangePwdHandler, next to the 1000 and 1002–1006 codes that changePwd
	 * sets from the server state.
	 */
	public static final int MSG_FAIL = 303;
	public static final int MSG_SUCCESS = 304;

	/**
	 * Receives the change-password result and also runs the countdown runnable through
	 * postDelayed.
	 */
	Handler mHandler = new ChangePwdHandler();

	/**
	 * When true, ChangePwdHandler drops every result without touching the dialog or the UI.
	 */
	public boolean mIsActivityFinish = false;
	public String serverVersion = "";
	EditText edOldPwd;
	EditText edNewPwd;
	EditText edNewPwdConfirm;
	TextView textview_title;

	Button btn_ok;
	ProgressDialogEx mProgressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_pwd);

		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("修改密码");

		edOldPwd = (EditText) findViewById(R.id.ed_old_pwd);
		edNewPwd = (EditText) findViewById(R.id.ed_new_pwd);
		edNewPwdConfirm = (EditText) findViewById(R.id.ed_new_pwd_confirm);
		
		edShortMsg = (EditText) findViewById(R.id.ed_short_msg);
		tvShortMsg = (TextView) findViewById(R.id.tv_short_msg);
		
		// The label disables itself until updateView calls init, so repeated taps during the
		// countdown send no extra SMS requests.
		tvShortMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				remainMillis = totalMillis;
				// With totalMillis at 59000 the label first reads "59秒后再发送", and each tick then
				// lowers it by one.
				tvShortMsg.setText(remainMillis / 1000 + updateTextAfter);
				mHandler.postDelayed(runnable, delayMillis);
				MyHttpThread httpThread = new MyHttpThread();
				httpThread.start();
			}
		});

		btn_ok = (Button) findViewById(R.id.bt_submit_info);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both old and new passwords must be 6 to 10 characters, and the confirmation must
				// match exactly. Only the first failing rule is shown, so an empty field and a
				// wrong length give the same toast.
				if (edOldPwd.getText().toString().length() == 0) {
					Toast.makeText(ChangePwdActivity.this, "请输入6-10位旧密码", Toast.LENGTH_SHORT).show();
				} else if (edOldPwd.getText().toString().length() < 6 || edOldPwd.getText().toString().length() > 10) {
					Toast.makeText(ChangePwdActivity.this, "请输入6-10位旧密码", Toast.LENGTH_SHORT).show();
				} else if (edNewPwd.getText().toString().length() == 0) {
					Toast.makeText(ChangePwdActivity.this, "请输入6-10位新密码", Toast.LENGTH_SHORT).show();
				} else if (edNewPwd.getText().toString().length() < 6 || edNewPwd.getText().toString().length() > 10) {
					Toast.makeText(ChangePwdActivity.this, "请输入6-10位新密码", Toast.LENGTH_SHORT).show();
				} else if (!edNewPwdConfirm.getText().toString().equals(edNewPwd.getText().toString())) {
					Toast.makeText(ChangePwdActivity.this, "新密码输入不一致", Toast.LENGTH_SHORT).show();
				}else if (edShortMsg.getText().toString().length() == 0) {
					Toast.makeText(ChangePwdActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT)
							.show();

				
				} else {
					doChangePwd();
				}
			}

		});
	}

	protected void doChangePwd() {
		showProgress();
		changePwd(this, mHandler);

	}

	/**
	 * The network call runs off the main thread, and exactly one message always reaches the
	 * handler, so the progress dialog opened by doChangePwd is always closed.
	 */
	public void changePwd(final Context context, final Handler handler) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					HttpConnection hc = new HttpConnection();

					Map<String, String> map = new HashMap<String, String>();
					map.put("admin.id", Consts.id);
					// The old and new passwords are both passed through Utils.stringToMD5 after
					// trimming, and the SMS code is sent as typed apart from trimming.
					map.put("admin.rsv1",
							Utils.stringToMD5(edOldPwd.getText().toString().trim()));
					map.put("admin.rsv2",
							edShortMsg.getText().toString().trim());
					
					map.put("admin.loginPwd",
							Utils.stringToMD5(edNewPwd.getText().toString().trim()));
					
					String retStr = hc.doHttpRequestRetStr(
							1,
							CommonDefine.CHANGE_PWD, map);

					JSONObject jo = new JSONObject(retStr);
					String state = JsonParser.getJsonElement(jo, "state");
					// The state is compared with equals. For example, "3" becomes 1003, shown as a
					// wrong old password, while any value outside "0" to "6" becomes MSG_FAIL.
					if (state.equals("1")) {
						msg.what = MSG_SUCCESS;
					} else if (state.equals("0")) {
						msg.what = 1000;
					} else if (state.equals("2")) {
						msg.what = 1002;
					} else if (state.equals("3")) {
						msg.what = 1003;
					} else if (state.equals("4")) {
						msg.what = 1004;
					} else if (state.equals("5")) {
						msg.what = 1005;
					} else if (state.equals("6")) {
						msg.what = 1006;
					} else {
						msg.what = MSG_FAIL;
					}

				} catch (Exception e) {
					// A network error, a reply that is not JSON or a missing state all end here as
					// a generic failure.
					msg.what = MSG_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The dialog is created lazily and reused while it exists. Because the handler is passed in,
	 * the dialog can post to mHandler.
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
		// The field is cleared even if dismiss threw, so the next showProgress builds a fresh
		// dialog.
		mProgressDlg = null;

	}

	void dealLoginResult() {
		dismissProgress();
	}

	/**
	 * Runs on the main thread. The dialog is closed before the switch, so it closes for unknown
	 * codes too.
	 */
	class ChangePwdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (mIsActivityFinish) {
				return;
			}
			dealLoginResult();

			switch (msg.what) {

			// CLEAR_TOP brings back an existing LoginActivity and drops the screens above it, and
			// finish also removes this screen.
			case MSG_SUCCESS:
				Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT)
					.show();
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(ChangePwdActivity.this, LoginActivity.class);
				startActivity(intent);
				ChangePwdActivity.this.finish();
				break;

			case MSG_FAIL:
				Toast.makeText(ChangePwdActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
				break;
			// In this handler, 1002 means the code has expired. In myHandler the same number means
			// the SMS could not be sent, and the two handlers never share messages.
			case 1002:
				Toast.makeText(ChangePwdActivity.this, "短信验证码过期", Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				Toast.makeText(ChangePwdActivity.this, "旧密码输入错误", Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				Toast.makeText(ChangePwdActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
				break;
			case 1005:
				Toast.makeText(ChangePwdActivity.this, "输入参数为空", Toast.LENGTH_SHORT).show();
				break;
			case 1006:
				Toast.makeText(ChangePwdActivity.this, "短信验证码错误", Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				Toast.makeText(ChangePwdActivity.this, "修改密码异常", Toast.LENGTH_SHORT).show();
				break;
			
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code finishes the activity and ends the whole process.
		switch (resultCode) {
		case 1000:
			finish();
			System.exit(0);
			break;
		default:
			finish();
			System.exit(0);
			break;
		}

	}
	
	

//添加短信验证码的代码----------  

	private long delayMillis = 1000;//ms  
    /**
     * The countdown runs in 1000 ms steps from totalMillis, so the label is disabled for 59
     * seconds in all.
     */
    private long totalMillis = 59000;//ms  
    private long remainMillis = totalMillis;  
    private String updateTextAfter = "秒后再发送";  
    private String showTxt = "获取验证码";  
      
    /**
     * A new totalMillis only takes effect on the next tap or init, because remainMillis is reset
     * only there.
     */
    public long getTotalMillis() { return totalMillis; }  
    public void setTotalMillis(long totalMillis) { this.totalMillis = totalMillis; }  
    public String getShowTxt() {return showTxt;}  
    public void setShowTxt(String showTxt) {this.showTxt = showTxt;}  
  
    EditText edShortMsg;
	TextView tvShortMsg;
	
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			int ret = 2;
			try {
				HttpConnection hc = new HttpConnection();
			
				Map<String, String> map = new HashMap<String, String>();
			
				Map<String, String> retMap = hc.doHttpRequest(1,
						CommonDefine.LOGIN_ADDRESS, map);
				String stat = retMap.get("state");
				if (stat.endsWith("1")) {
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
			if (ret == 0) {

				i.setClass(ChangePwdActivity.this, IndexActivity.class);
				startActivityForResult(i, 1000);
			} else if (ret == 2) {

				Toast.makeText(ChangePwdActivity.this, "系统繁忙，请稍后再试。",
						Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(ChangePwdActivity.this,
						"用户名或密码输入有误，请重新输入。", Toast.LENGTH_SHORT)
						.show();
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
				map.put("admin.id", Consts.id);
				Log.i("", "-->Consts.id:" + Consts.id);
				Map<String, String> retMap = hc.doHttpRequest(1,
						CommonDefine.GET_SHORT_MSG, map);
				String stat = retMap.get("state");
				if (stat.endsWith("1")) {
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

		}
	};
	/**
	 * 获取短信验证码
	 */
	void getShortMsg() {
		System.out.println("@@@@ getShortMsg");
		Message message = new Message();
		try {
			HttpConnection hc = new HttpConnection();

			Map<String, String> map = new HashMap<String, String>();
			map.put("admin.id", Consts.id);
			String retStr = hc.doHttpRequestRetStr(
					1,
					CommonDefine.GET_SHORT_MSG, map);
			
			JSONObject jo = new JSONObject(retStr);
			Log.i("", "-->" + JsonParser.getJsonElement(jo, "state"));
			// The check uses endsWith, so "1" and any state ending in 1 both count as sent. Any
			// other state, or any exception, reports 1002.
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
			message.what = 1002;
			System.out.println("@@@@ 发送短信失败33");
			myHandler.sendMessage(message);
		}
	}
	/**
	 * Created on the main thread, so the toasts posted from MyHttpThread are shown there.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				Toast.makeText(ChangePwdActivity.this, "验证码已下发到您的手机，请及时查收", Toast.LENGTH_SHORT).show();
				break;
			case 1002:
				Toast.makeText(ChangePwdActivity.this, "发送短信失败", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};
	
	/**
	 * The flag and timer fields are never read. The thread makes only one getShortMsg call.
	 */
	public class MyHttpThread extends Thread {
		boolean flag = true;

		int timer = 0;

		@Override
		public void run() {
			super.run();
			try {
				//获取短信验证码
				getShortMsg();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	
	/**
	 * The runnable reschedules itself only while updateView reports time left, which ends the
	 * chain at zero.
	 */
	private Runnable runnable = new Runnable() {  
        @Override  
        public void run() {  
            if (updateView()) {  
                mHandler.postDelayed(this, delayMillis);  
            }  
        }  
    };  
    
    /**
     * Puts the label back to its enabled "获取验证码" state and cancels any pending tick, so calling it
     * mid-countdown stops the timer.
     */
    public void init() {  
        tvShortMsg.setEnabled(true);  
        tvShortMsg.setText(showTxt);  
        remainMillis = totalMillis;  
        mHandler.removeCallbacks(runnable);
    }  
    
    /**
     * Each call takes one second off the remaining time. For example, 1000 becomes 0, which resets
     * the label and stops the ticks, while 2000 becomes 1000 and shows "1秒后再发送".
     */
    private boolean updateView() {  
        remainMillis -= 1000;  
        if (remainMillis <= 0) {  
            init();  
            return false;  
        } else {  
            tvShortMsg.setText(remainMillis / 1000 + updateTextAfter);  
            return true;  
        }  
    }  
	
}
