/*
 * Shows a fixed activation notice whose single button returns to LoginActivity.
 * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in the task, and
 * this activity finishes itself so it does not stay on the back stack.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;

public class SubmitPromptActivity extends Activity {
	private TextView tvTitle;  //顶部标题
	private Button submitButton; //返回登录 Button
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, because a window feature must be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_activation);
		tvTitle = (TextView)findViewById(R.id.textview_title);
		tvTitle.setText("用户激活");
		submitButton = (Button)findViewById(R.id.submit_prompt_btn);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SubmitPromptActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清除登录页面之上的页面，返回到登录页面。防止多个登陆页面
				startActivity(intent);
				finish();			
			}
		});
	}

}
