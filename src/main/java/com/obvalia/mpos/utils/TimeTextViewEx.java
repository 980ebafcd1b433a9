/*
 * Text view that acts as a send-code button: a click disables it, starts a one-second countdown on
 * a Handler and launches a worker thread that asks the server to send a short message. The
 * countdown runnable reposts itself while updateView reports time left and restores the prompt
 * text when it runs out; init ends the same cycle early and onDestroy stops it for good. The
 * worker reads the flag field set in onClick and reports its outcome through toasts posted back to
 * the view.
 */
package com.obvalia.mpos.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimeTextViewEx extends TextView implements View.OnClickListener{
	
	/**
	 * Delay between ticks; updateView always subtracts a fixed 1000, whatever this value is.
	 */
	private long delayMillis = 1000;
	
	/**
	 * With 59000 the label shows 59 down to 1, one number per tick, then resets to the prompt.
	 */
	private long totalMillis = 59000;

	/**
	 * A later setTotalMillis takes effect only at the next click, init or countdown end, where
	 * this is reset.
	 */
	private long remainMillis = totalMillis;
	
	
	/**
	 * Bound to the looper of the thread that builds the view, so setText from the runnable runs on
	 * that thread.
	 */
	private Handler mHandler = new Handler();
	private String updateTextAfter = "秒后再发送";

	private String showTxt = "获取验证码";
	
	/**
	 * Set in onClick from the clicked view's id; decides whether admin.id is sent.
	 */
	private String flag = "";
	
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {
		
		@Override
		public int doInBackground() {
			// Stays 2 if the request throws; becomes 0 when state ends with "1", otherwise 3.
			int ret = 2;
			try {
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				if(flag.equals("change_pwd")){
					map.put("admin.id", Consts.id);
				}else if(flag.equals("forget_pwd")){
					
				}
				map.put("admin.loginName", Consts.short_message_user_name);
				Map<?, ?> returnMap = hc.doHttpRequest(1,
						CommonDefine.GET_SHORT_MSG, map);
				if(((String) returnMap.get("state")).endsWith("1")){
					ret = 0;
				}else{
					ret = 3;
				}
			} catch (Exception e) {
			}

			return ret;
		}
		
		@Override
		public void OnComplete(int ret) {
		}
		
	};
	
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Reposts only while time is left; when updateView returns false it has already
			// removed pending callbacks.
			if(updateView()){
				mHandler.postDelayed(runnable, delayMillis);
			}
		}
	};
	public TimeTextViewEx(Context context) {
		super(context);
		this.setOnClickListener(this);
		this.context = context;
	}
	
	private Context context;

	public TimeTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Disabling blocks repeat requests until the countdown ends or init runs.
		v.setEnabled(false);
		remainMillis = totalMillis;
		this.setText(remainMillis / 1000 + updateTextAfter);

		mHandler.postDelayed(runnable, delayMillis);
		// the request thread reads flag, so it is set before the thread starts
		if(v.getId() == R.id.tv_forget_pwd_short_msg){
			flag = "forget_pwd";
		}else{
			flag = "change_pwd";
		}
		MyHttpThread httpThread = new MyHttpThread();
		httpThread.start();
	}
	
	void  getShortMsg(){
		String retStr ="";
		System.out.println("@@@@ getShortMsg");
		try {
			HttpConnection hc = new HttpConnection();
			Map<String, String> map = new HashMap<String, String>();
			// change_pwd also sends admin.id; forget_pwd sends only admin.loginName.
			if(flag.equals("change_pwd")){
				map.put("admin.id", Consts.id);
			}else if(flag.equals("forget_pwd")){
				
			}
			map.put("admin.loginName", Consts.short_message_user_name);
			// Blocking request, so this runs on MyHttpThread rather than the UI thread.
			retStr =  hc.doHttpRequestRetStr(1,CommonDefine.GET_SHORT_MSG, map);
			JSONObject jsonobject = new JSONObject(retStr);
			// A missing state gives an empty string, which counts as failure.
			if(JsonParser.getJsonElement(jsonobject, "state").endsWith("1")){
				showToast("发送短信成功");
				System.out.println("@@@@ 发送短信成功11");
			}else{
				showToast("发送短信失败");
				System.out.println("@@@@ 发送短信失败22");
			}
		} catch (Exception e) {
			showToast("发送短信失败");
			System.out.println("@@@@ 发送短信失败33");
		}
		
	}

	// getShortMsg runs on a worker thread; toasts must be shown on the UI thread
	private void showToast(final String text) {
		this.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public class MyHttpThread extends Thread {

		boolean flag = true;
		int timer = 0;

		public void run() {
			super.run();
			try {
				// Runs the request once per click; anything escaping getShortMsg is only printed.
				getShortMsg();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Cancels any pending tick and restores the enabled prompt without waiting for the countdown
	 * to end.
	 */
	public void init(){
		this.setEnabled(true);
		this.setText(showTxt);
		remainMillis = totalMillis;
		mHandler.removeCallbacks(runnable);
	}
	
	private boolean updateView() {
		boolean result = true;
		// Example with the default total: the first tick leaves 58000 and shows 58; the tick that
		// reaches 0 takes the reset branch.
		remainMillis -= 1000;

		if (remainMillis <= 0) {
			this.setEnabled(true);
			this.setText(showTxt);
			remainMillis = totalMillis;
			mHandler.removeCallbacks(runnable);
			result = false;
		} else {
			this.setText(remainMillis / 1000 + updateTextAfter);
		}
		return result;
	}
	
	public void onDestroy(){
		mHandler.removeCallbacks(runnable);
		// After this, a click would reach a null Handler, so call it only when the view is no
		// longer used.
		mHandler = null;
	}
	
	
	public long getTotalMillis() {
		return totalMillis;
	}
	/**
	 * A value not a multiple of 1000 still ticks by whole seconds: 2500 shows 2, then 1, then 0,
	 * and resets on the next tick at -500.
	 */
	public void setTotalMillis(long totalMillis) {
		this.totalMillis = totalMillis;
	}

	public String getShowTxt() {
		return showTxt;
	}

	/**
	 * Idle text, shown by init and at the end of each countdown.
	 */
	public void setShowTxt(String showTxt) {
		this.showTxt = showTxt;
	}
}
