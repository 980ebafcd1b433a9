/*
 * Runs phone-number registration: the user requests an SMS code, then fills in password,
 * confirmation and code, and submits. Button clicks validate on the UI thread and store the inputs
 * in fields. Worker threads (MyHttpThread for the code, the thread in myRegister for the account)
 * then read those fields, call HttpConnection and post a result code to mHandler. RegisterHandler
 * shows toasts and, on success, returns the credentials to the caller. The code request must come
 * before registration, because it sets the shortMsgId and codeString that validation and
 * registration use, and a one-second Runnable on myHandler drives the 60-second resend countdown.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.utils.JsonParser;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends Activity {
	/**
	 * 登陆结束
	 */
	public static final int MSG_LOGIN_DONE = 301;
	/**
	 * 注册成功
	 */
	public static final int MSG_REGISTER_SUCCESS = 302;
	/**
	 * 商户登陆成功
	 */
	public static final int MSG_AGENT_LOGIN_SUCCESS = 304;
	/**
	 * 获取短信验证码成功
	 */
	public static final int MSG_GET_SHORT_MSG_SUCCESS = 305;
	/**
	 * 获取短信验证码失败
	 */
	public static final int MSG_GET_SHORT_MSG_FAIL = 306;

	/**
	 * 注册失败
	 */
	public static final int MSG_REGISTER_FAIL = 303;
	/**
	 * Created on the UI thread with the activity, so RegisterHandler runs there and may touch
	 * views even though its messages come from worker threads.
	 */
	Handler mHandler = new RegisterHandler();
	/**
	 * Filled by checkShortMsgInput and checkRegisterInput and read later by the worker threads, so
	 * the checks must run before those threads start.
	 */
	String name;
	String pass;
	/**
	 * 确认密码
	 */
	String passConfirm;
	/**
	 * 短信验证码
	 */
	String shortMsg;
	/**
	 * 短信验证码Id
	 */
	String shortMsgId;
	/**
	 * 是否自动登录
	 */
	private CheckBox autoLogin;
	Button btRegister;
	/** 确定*/
	Button btnOk;
	EditText ed_name;
	EditText ed_pass;
	EditText edPassConfirm;
	EditText edShortMsg;
	TextView forgetPwd;
	ProgressDialogEx mProgressDlg;
	public boolean mIsActivityFinish = false;
	public String serverVersion = "";
	/** 获取验证码*/
	TextView getShortMsgTv;
	private long delayMillis= 1000;
	/** 总共时间 */
	private long totalMillis = 60000;
	/**
	 * Counts down in 1000 ms steps from totalMillis; 60000 gives 60 ticks before the resend link
	 * is enabled again.
	 */
	private long remainMillis = totalMillis;
	private Handler myHandler = new Handler();
	/** 顶部标题 */
	TextView textview_title;
	private String updateTextAfter = "秒后再发送";
	private String showTxt = "重新获取";
	private String flag = "";

	/**
	 * One listener serves both the submit button and the get-code text; the switch on the view id
	 * picks the path.
	 */
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:
				if (checkRegisterInput() == 0) {
					doRegister();
					}
				break;
				case R.id.tv_short_msg:
					if (checkShortMsgInput() == 0) {
						// 获取验证码
						v.setEnabled(false);
						// The view is disabled before this line, which blocks a second request
						// until updateView enables it again; the countdown starts at once, showing
						// 60000/1000 = 60 plus the suffix, before the request's result is known.
						remainMillis = totalMillis;
						getShortMsgTv.setText(remainMillis/1000+updateTextAfter);
						myHandler.postDelayed(runnable, delayMillis);
						// The request runs off the UI thread; its result, and the code and id it
						// stores, arrive later through mHandler.
						MyHttpThread httpThread = new MyHttpThread();
						httpThread.start();
						
					}
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		setContentView(R.layout.register);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("注册");
		initView();
	}
	/**
	 * Re-posts itself every delayMillis while updateView returns true, so there is one tick per
	 * second.
	 */
	private Runnable runnable = new Runnable( ) {
		@Override
		public void run() {
			if(updateView()) {
				myHandler.postDelayed(this, delayMillis);
			}
		}
	};

	/**
	 * 用户名密码登录，成功后进入首页
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			// Result codes: 0 when the login reply's state ends in 1, 3 for any other state, and 2
			// stays in place when the request or its parsing throws; OnComplete maps these to the
			// index screen or to a toast.
			int ret = 2;
			try {
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				map.put("admin.loginName", ed_name.getText().toString().trim());
				// The password goes through Utils.stringToMD5 before it is sent, as myRegister
				// also does at registration.
				map.put("admin.loginPwd", Utils.stringToMD5(ed_pass.getText().toString().trim()));
				if (hc.doHttpRequest(1, CommonDefine.LOGIN_ADDRESS, map).get("state").endsWith("1")) {
					ret = 0;
				} else {
					ret = 3;
				}
			} catch (Exception e) {
				// 网络异常时返回2
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret) {
			Intent i = new Intent();
			if (ret == 0) {
				i.setClass(RegisterActivity.this, IndexActivity.class);
				// Request code 1000; onActivityResult handles the returned result and finishes and
				// exits the process for every result code except 2004.
				startActivityForResult(i, 1000);
			} else if (ret == 2) {
				Toast.makeText(RegisterActivity.this, "系统繁忙，请稍后再试。", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, "用户名或密码输入有误，请重新输入。", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 倒计时刷新
	 * @return 如果返回true的话，则继续执行
	 */
	private boolean updateView() {
		boolean flag = true;
		// Example: from 60000 the first tick leaves 59000 and shows 59; the sixtieth tick reaches
		// 0 and takes the reset branch.
		remainMillis = remainMillis -1000; // 一秒钟
		if(remainMillis <= 0) {
			getShortMsgTv.setEnabled(true);
			getShortMsgTv.setText(showTxt);
			// Resetting and removing the pending callback ends the loop, and the false return
			// stops run from posting again.
			remainMillis = totalMillis;
			myHandler.removeCallbacks(runnable);
			flag = false;
		} else {
			getShortMsgTv.setText((remainMillis/1000)+ updateTextAfter);
		}
		return flag;
		}
	/**
	 * 检查是否能获取验证码
	 * @return
	 */
	public int checkShortMsgInput() {
		// Only the length is checked, so any 11 characters pass, whether digits or not.
		name = ed_name.getText().toString();
		if (name == null || name.length() == 0) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return 1;
		} else if (name.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return 1;
		}
		return 0;
	}
	
	/**
	 * 检查是否注册
	 * @return
	 */
	public int checkRegisterInput() {
		name = ed_name.getText().toString();
		if (name == null || name.length() == 0) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT)
					.show();
			return 1;
		}
		// Length is counted in characters and 6 to 10 inclusive pass, so 5 or 11 characters are
		// rejected.
		pass = ed_pass.getText().toString();
		if (pass == null || pass.length() == 0) {
			Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
			return 1;
		}else if(pass.length() < 6|| pass.length() > 10) {
			Toast.makeText(this, "密码必须在6-10位之间", Toast.LENGTH_SHORT).show();
			return 1;
		}

		passConfirm = edPassConfirm.getText().toString();
		if (passConfirm == null || passConfirm.length() == 0) {
			Toast.makeText(this, "请输入确认登录密码", Toast.LENGTH_SHORT).show();
			return 1;
		}else if(!pass.equals(passConfirm)) {
			Toast.makeText(this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			return 1;
		}
		
		shortMsg = edShortMsg.getText().toString();
		if (shortMsg == null || shortMsg.length() == 0) {
			Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
			return 1;
		} else if (shortMsg.length() != 6) {
			Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			return 1;
		} else if(!shortMsg.equals(codeString)) {
			Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			return 1;
		}
		Log.i("", "-->checkRegisterInput");
		return 0;
	}
	
	/**
	 * 初始化控件
	 */
	void initView() {
		ed_name = (EditText) findViewById(R.id.edit_name);
		ed_pass = (EditText) findViewById(R.id.edit_pass);
		edPassConfirm = (EditText) findViewById(R.id.edit_pass_confirm);
		edShortMsg = (EditText) findViewById(R.id.ed_short_msg);
		getShortMsgTv = (TextView) findViewById(R.id.tv_short_msg);
		getShortMsgTv.setOnClickListener(myOnClickListener);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(myOnClickListener);
	}

	/**
	 * Shows the dialog first; myRegister only starts a thread and returns, and RegisterHandler
	 * dismisses the dialog for each register outcome.
	 */
	protected void doRegister() {
		showProgress();
		myRegister(this, mHandler);
	}
	/**
	 * Written by MyHttpThread on its own thread and read by checkRegisterInput on the UI thread;
	 * each new request overwrites it.
	 */
	private String codeString;
	class RegisterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// While this flag is set, every message is dropped, so late worker results do not
			// touch the screen.
			if (mIsActivityFinish) {
				return;
			}
		      switch (msg.what) {
				case MSG_REGISTER_SUCCESS:
					// register success
					dismissProgress();
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					// The caller receives the entered name and the plain password under result
					// code 1008.
					intent.putExtra("userName", name);
					intent.putExtra("pwd", pass);
					setResult(1008, intent);
					finish();
				  break;
				
				case MSG_REGISTER_FAIL:
					dismissProgress();
					Toast.makeText(RegisterActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				// Code-request outcomes do not dismiss the progress dialog, because no dialog is
				// shown for them.
				case MSG_GET_SHORT_MSG_SUCCESS:
					Toast.makeText(RegisterActivity.this, "验证码已下发到您的手机，请及时查收", Toast.LENGTH_SHORT).show();
					break;
				case MSG_GET_SHORT_MSG_FAIL:
					Toast.makeText(RegisterActivity.this, "获取短信验证码失败", Toast.LENGTH_SHORT).show();
					break;
				// 314, 315 and 317 come from register states ending in 2, 3 and 6 and all show the
				// same wrong-code message; 316 comes from a state ending in 4.
				case 314:
					dismissProgress();
					Toast.makeText(RegisterActivity.this, "验证码输入错误",
							Toast.LENGTH_SHORT).show();
					break;
				case 315:
					dismissProgress();
					// 短信验证码验证错误
					Toast.makeText(RegisterActivity.this, "验证码输入错误",
							Toast.LENGTH_SHORT).show();
					break;
				case 316:
					dismissProgress();
					Toast.makeText(RegisterActivity.this, "用户名已存在，注册失败",
							Toast.LENGTH_SHORT).show();
					break;
				case 317:
					dismissProgress();
					// 短信验证码验证错误
					Toast.makeText(RegisterActivity.this, "验证码输入错误",
							Toast.LENGTH_SHORT).show();
					break;
				// 网络异常
				case 309:
					dismissProgress();
					Toast.makeText(RegisterActivity.this, "未连接网络或网络异常",
							Toast.LENGTH_SHORT).show();
					break;
				case 1015:
					finish();
					break;
					
				default:
					break;
			}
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
		// Clearing the reference means showProgress builds a new dialog next time.
		mProgressDlg = null;
	}

	public void myRegister(final Context context, final Handler handler) {
		// The worker reads name, pass, shortMsg and shortMsgId, set by the earlier checks and code
		// request, and sends exactly one message whether it succeeds or throws.
		Thread dispatchThread = new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// 这里添加注册逻辑
				try {
					HttpConnection hc = new HttpConnection();
					Map<String, String> map = new HashMap<String, String>();
					map.put("admin.loginName", name);
					map.put("admin.loginPwd", Utils.stringToMD5(pass.trim()));
					map.put("merchant.serialNum", "");
					// Taken from the last successful code reply; it is null if no request has
					// succeeded yet.
					map.put("sendMsg.id", shortMsgId);
					map.put("sendMsg.randnum", shortMsg);
					// The state is tested only by its last character and in this order, so a state
					// of 11 or 21 counts as success, and any unmatched value falls through to
					// MSG_REGISTER_FAIL.
					String retStr = hc.doHttpRequestRetStr(1, CommonDefine.REGISTER_ADDRESS, map);
					// 从这里开始处理json字符串
					JSONObject jo = new JSONObject(retStr);
					// 处理json数据
					if (JsonParser.getJsonElement(jo, "state").endsWith("1")) {
						msg.what = MSG_REGISTER_SUCCESS;
					} else if (JsonParser.getJsonElement(jo, "state").endsWith("2")) {
						msg.what = 314;
					} else if (JsonParser.getJsonElement(jo, "state").endsWith("3")) {
						msg.what = 315;
					} else if (JsonParser.getJsonElement(jo, "state").endsWith("4")) {
						msg.what = 316;
					} else if (JsonParser.getJsonElement(jo, "state").endsWith("6")) {
						msg.what = 317;
					} else {
						msg.what = MSG_REGISTER_FAIL;
					}
				} catch (Exception e) {
					msg.what = 309;
				}
				handler.sendMessage(msg);
			}
		});
		dispatchThread.start();
	}
	
	/**
	 * 显示loading的对话框
	 */
	protected void showProgress() {
		if (mProgressDlg == null) {
			mProgressDlg = CommonUtils.progressDlgCreate(this, "正在注册", mHandler);
		}
		// The guard lets repeated submits reuse a visible dialog instead of showing it twice.
		if (!mProgressDlg.isShowing()) {
			mProgressDlg.show();
		}
	}

	void dealLoginResult() {
		dismissProgress();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Switches on the result code, not the request code: 2004 keeps this screen, while 1000
		// and every other code finish it and end the process with System.exit(0).
		switch (resultCode) {
		case 1000:
			finish();						
			System.exit(0);	
			break;
		case 2004: {

		}
			break;
		default:
			finish();
			System.exit(0);	
			break;
		}
	}
	/**
	 * Fetches an SMS code for the current name; when the state ends in 1, it stores the reply's
	 * randnum in codeString and its id in shortMsgId (empty when absent) before posting success.
	 */
	public class MyHttpThread extends Thread {
		boolean flag = true;
		int timer = 0;

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			// 请求短信验证码
			try {
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				map.put("admin.loginName", name);
				ISOUtil.log("@@@@@ admin.loginName = " + name);
				String retStr = hc.doHttpRequestRetStr(
						1,
						CommonDefine.REGISTER_SHORT_MSG_ADDRESS, map);
				ISOUtil.log("register retmsg is " + retStr);
				// 从这里开始处理json字符串
				JSONObject jo = new JSONObject(retStr);
				Log.i("iiii", "JSONObject===============" + jo.toString());
				// 处理json数据
				if (JsonParser.getJsonElement(jo, "state").endsWith("1")) {
					JSONObject joAdmin = jo.getJSONObject("sendMsg");
					ISOUtil.log("@@@@ id = " + JsonParser.getJsonElement(joAdmin, "id"));
					// Stored before the message is sent, so by the time the success toast appears,
					// checkRegisterInput can compare against it.
					codeString = JsonParser.getJsonElement(joAdmin, "randnum");
					shortMsgId = JsonParser.getJsonElement(joAdmin, "id") == null 
							? "" : JsonParser.getJsonElement(joAdmin, "id");
					msg.what = MSG_GET_SHORT_MSG_SUCCESS;
				} else {
					msg.what = MSG_GET_SHORT_MSG_FAIL;
				}
			} catch (Exception e) {
				msg.what = 309;
			}
			// Posting through mHandler moves the handling onto the UI thread.
			mHandler.sendMessage(msg);
		}
	}
}//end class
