/*
 * Shows the response code of a failed payment together with its text from Consts.fail_map. The
 * retry button and the back key both call start, which sets result 0x07D1 and closes the screen.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.util.Consts;

public class PayFailActivity extends Activity {

	Button re_pay_button;
	Button button_back;
	TextView textview_title;
	TextView tv_code;
	String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_fail);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getString("code");

		}

		initView();
	}

	private void initView() {
		
		
		tv_code = (TextView) findViewById(R.id.tx_code_fail);
		// A code with no entry in fail_map shows as the code followed by ",null", because string
		// concatenation prints the null that get returns.
		tv_code.setText(code+","+Consts.fail_map.get(code));

		re_pay_button = (Button) findViewById(R.id.re_pay_button);
		re_pay_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				start();
			}
		});

		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("消费");

	}

	/**
	 * The back key reports 0x07D1 through start before default handling, so the caller sees the
	 * same result as for the retry button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			start();
		}

		return super.onKeyDown(keyCode, event);

	}

	public void start() {

		setResult(0x07D1);
		finish();

	}
}
