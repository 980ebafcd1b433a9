/*
 * Shows a failed balance inquiry: the response code from the intent plus its text looked up in
 * Consts.fail_map. Both the search button and the back key return result 3000 with zuantai 0,
 * which BalanceActivity forwards as 3001.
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
import com.obvalia.mpos.util.Consts;

public class BalanceFailActivity extends Activity{
	Button button_back,search_button;
	TextView textview_title,tx_code_fail;
	String code ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balance_fail);
        tx_code_fail = (TextView) findViewById(R.id.tx_code_fail);
        Bundle bundle =getIntent().getExtras();
        if (bundle != null) {
        	code = bundle.getString("code");
		}
        // If the code extra is missing, code is null, and the concatenation displays it as the
        // text null.
        tx_code_fail.setText(code+","+ Consts.fail_map.get(code));
        textview_title = (TextView) findViewById(R.id.textview_title);
        textview_title.setText("余额查询");
        search_button = (Button) findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start();
			}
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			start();
		}
		// super still runs after start(), so the back key keeps its default handling on top of the
		// result set here.
		return super.onKeyDown(keyCode, event);
	}
	
	public void start(){
		Intent i=new Intent();  
        Bundle bundle=new Bundle();  
        bundle.putString("zuantai", "0");  
        i.putExtras(bundle);  
        setResult(3000, i);
		finish();
	}
}
