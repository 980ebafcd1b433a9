/*
 * Shows the result of a balance inquiry: the card number and balance arrive as intent extras, are
 * formatted through ISOUtil and displayed. The on-screen button and the Back key both end the
 * screen through start(), which reports result code 3000 to the caller.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.utils.ISOUtil;

public class BalanceSuccesActivity extends Activity{
	TextView tv_card_num,tv_money;
	Button button_back;
	TextView textview_title;
	
	
	/**
	 * These stay empty only when the intent has no extras at all; a bundle that lacks either key
	 * sets the field to null instead.
	 */
	String cardNum = "";
	String yuer = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.balance_succes);
		Bundle bundle = this.getIntent().getExtras();			
		if (bundle != null) {
			this.cardNum = bundle.getString("card_no");	
			this.yuer = bundle.getString("yuer");	
		}
		this.initView();
	}
	
	private void initView(){
		
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		tv_money = (TextView) findViewById(R.id.tv_money);
		
		textview_title = (TextView)findViewById(R.id.textview_title);
		textview_title.setText("余额查询");
		
		tv_card_num.setText(ISOUtil.getAcctNum(cardNum));
		// The raw balance extra is converted by translatePurchAmount before the currency suffix is
		// appended, so the extra must be in whatever form that method accepts.
		tv_money.setText(String.valueOf(ISOUtil.translatePurchAmount(this.yuer))+"元");
		
		final Button search_button = (Button) findViewById(R.id.search_button);  
		search_button.setOnClickListener(new View.OnClickListener() { 		  
			@Override  
			public void onClick(View v) {  
				start();
			}  
		});  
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
		Intent i = new Intent();
		Bundle bun = new Bundle();
		// The caller gets result code 3000 with extra "zuantai" set to "0", the same whether the
		// button or Back ended the screen.
		bun.putString("zuantai", "0");
		i.putExtras(bun);
		setResult(3000, i);
		finish();
	}
}
