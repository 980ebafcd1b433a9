/*
 * Displays a failed transaction with a retry button. The "error_msg" extra becomes the heading,
 * and the "code" extra is looked up in Consts.fail_map for the description line. The retry button
 * and the Back key both finish the screen with result code 1.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.util.Consts;

/**
 * 交易失败页面，可重新支付
 */

public class CancellationFailedActivity extends Activity{
	private TextView titleTv;
	TextView tv_code;  
	Button button_back,re_pay_button;
	TextView textview_title;
	String code="";
	private String title;
    
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
         this.setContentView(R.layout.cancellation_failed);  
         Bundle bundle = this.getIntent().getExtras();		
		if (bundle != null) {
			// With no extras, code stays empty and title stays null, so the heading view gets null
			// text.
			this.code = bundle.getString("code");
			this.title = bundle.getString("error_msg");
		}
		this.initView();
    }  
  
    private void initView(){  
    	titleTv = (TextView) findViewById(R.id.textView1);
    	titleTv.setText(this.title);
    	tv_code = (TextView) findViewById(R.id.tx_code_fail);
    	// The description shown depends on fail_map holding an entry for this exact code string;
    	// the raw code itself is never displayed.
    	tv_code.setText(Consts.fail_map.get(this.code));
    	
    	re_pay_button = (Button) findViewById(R.id.re_pay_button);
    	re_pay_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
    	textview_title = (TextView) findViewById(R.id.textview_title);
    	textview_title.setText("交易失败");
    	
    }  
    
    
    
	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			start();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void start() {
		// Only result code 1 is returned, with no intent data, so the caller cannot tell whether
		// retry or Back was used.
		this.setResult(1);
		this.finish();
	}
}
