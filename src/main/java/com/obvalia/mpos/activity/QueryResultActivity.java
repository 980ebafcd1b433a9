/*
 * Shows the card number and amount of a completed purchase passed in the intent extras. Both the
 * sign button and a 2000 result from a launched activity return result 2001 to the caller and
 * close this screen.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.util.StringUtil;
import com.obvalia.mpos.utils.ISOUtil;

public class QueryResultActivity extends Activity {


	Button sign_btn, button_back;

	String card_no, money, flag,merid, mername, str_cankao,str_pinzheng,ter_id,wz_ri_date,auth_no;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, textview_title;
	 String trace_num;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_result);

		/**取得Bundle中的card_no、money、flag**/
		Bundle bundle = getIntent().getExtras();
		// Without extras, card_no and money stay null.
		if (bundle != null) {
			card_no = bundle.getString("card_no");
			money = bundle.getString("money");
			flag = bundle.getString("flag");
			ISOUtil.log("@@@@in QueryReulst");
			ISOUtil.log("@@@@ card_no is " + card_no+"money is "+money);
		} 
		initView();
	}
	private void initView() {
		tv4 = (TextView) findViewById(R.id.card_no);
		tv5 = (TextView) findViewById(R.id.money);
		
		TextView textview_title = (TextView)findViewById(R.id.textview_title);
		textview_title.setText("消费");
		
		tv4.setText(card_no);	
		Log.i("", "-->fenToYuan"+Float.parseFloat(StringUtil.fenToYuan(money).replaceFirst("^0+", "")));
		// money is converted from fen with StringUtil.fenToYuan, leading zeros are stripped, and
		// the rest is parsed as a float; for example "012.50" becomes "12.50", shown as "12.5元".
		float moneyf = Float.parseFloat(StringUtil.fenToYuan(money).replaceFirst("^0+", ""));
		tv5.setText(moneyf+"元");
	    
	    sign_btn = (Button) findViewById(R.id.sign_btn);
	    // The title is set again here, so "交易成功" replaces "消费".
	    TextView textview_title1 = (TextView)findViewById(R.id.textview_title);
	    textview_title1.setText("交易成功");
	    sign_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The sign button reports 2001 straight away without opening any other screen.
				QueryResultActivity.this.setResult(2001);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the sign button is the only way out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}


	/**
	 * Activity回调函数接受数据处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2000, the code QianMinActivity sets after a successful submission, is
		// relayed as 2001. The request code is ignored.
		switch(resultCode){
		case 2000:
			ISOUtil.log("接受到签名页面返回的2000");
			setResult(2001);
			finish();
			break;
		default:break;
		}
	}
}
