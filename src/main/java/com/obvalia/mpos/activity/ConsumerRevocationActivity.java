/*
 * Shows the transaction stored under the voucher number passed in as "pinzhen", looked up through
 * MenuBusiness.getPinZhen. A status of "2" fills the detail views. A status of "0" shows a popup
 * saying the transaction is already revoked, and its button closes the screen with result 4. The
 * OK button forwards the transaction fields to PayByCardActivity, and a 0x03 result from that
 * screen also closes this one with result 4.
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
import com.example.theessenceof.dialog.PopDialog;
import com.obvalia.mpos.db.MenuBusiness;

import java.util.Map;

public class ConsumerRevocationActivity extends Activity {
	TextView tv_type,tv_pinzhen,tv_amount,tv_card_num,tv_cankao;
	TextView textview_title;
	Button ok_btn,button_back;

	/**
	 * These default to "" so the title, flag and voucher keep a value when no extras are passed.
	 */
	String tv_title="";
	String flag ="";
	String pinzheng="";
	
	String type,amount,card_num,cankao,pici,auth_no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consumer_revocation);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			tv_title = mBundle.getString("tv_title");
			flag  = mBundle.getString("flag");
			pinzheng  = mBundle.getString("pinzhen");
		}
		initView();
	
	}
	private void initView() {
		
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_pinzhen = (TextView)findViewById(R.id.tv_pinzhen);
		tv_amount = (TextView)findViewById(R.id.tv_amount);
		tv_card_num = (TextView)findViewById(R.id.tv_card_num);
		tv_cankao =(TextView)findViewById(R.id.tv_cankao);
		
		ok_btn= (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(btnOnClickListener);
		textview_title = (TextView)findViewById(R.id.textview_title);
		
		textview_title.setText(tv_title);
		//操作数据库
		Map<String,Object> map = MenuBusiness.getPinZhen(pinzheng);
		if (map.get("status").toString().equals("2")) {
			 type  = map.get("type").toString();
			 amount =map.get("amount").toString(); 
			 card_num  = map.get("card_num").toString();
			 cankao = map.get("cankao").toString();
			 pici =   map.get("pici").toString();
			 auth_no = map.get("auth_no").toString(); 
	         tv_type.setText(type);
	         tv_pinzhen.setText(pinzheng);
	         tv_amount.setText(amount+"元");
	         tv_card_num.setText(card_num);
	         tv_cankao.setText(cankao);	
		}
		else if (map.get("status").toString().equals("0")) {
			View view = PopDialog.dialog(ConsumerRevocationActivity.this, R.layout.alert_queren, R.style.help_dialog, false, 0, 0);
			TextView tv_dialog = (TextView)view.findViewById(R.id.tv);
			tv_dialog.setText("该笔交易已经撤销！");
			Button btn = (Button)view.findViewById(R.id.qued);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PopDialog.closeDialog();
					// Result code 4 tells the caller this screen finished because the transaction
					// is revoked, both here and after the card screen returns 0x03.
					setResult(4);
					finish();
				}
			});
		} 
	}
	//响应按钮事件
	View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ok_btn) {
				// Passes the flag, title, voucher and all loaded transaction fields on. They are
				// null when the status was not "2".
				Intent i = new Intent();
    			Bundle bun = new Bundle();
    			bun.putString("flag", flag);
    			bun.putString("tv_title", tv_title);
    			bun.putString("pinzhen", pinzheng);
    			bun.putString("cankao", cankao);
    			bun.putString("type", type);
    			bun.putString("amount",amount);
    			bun.putString("pici", pici);
    			bun.putString("auth_no", auth_no);
    			i.putExtras(bun);
    			i.setClass(ConsumerRevocationActivity.this, PayByCardActivity.class); 
    			// Request code 1000. onActivityResult does not check it and switches on resultCode
    			// alone.
    			startActivityForResult(i,1000); 
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		// 0x03 from the card screen closes this screen with result 4; any other result leaves it
		// open.
		case 0x03:
			System.out.println("接受刷卡页面返回的0x03");
			setResult(4);
			finish();
			break;
		default:
			break;
		}
	}
}
