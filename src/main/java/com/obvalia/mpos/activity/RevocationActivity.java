/*
 * Shows the receipt details of a sale being reversed and hands off to the signature screen.
 * Transaction values come from the launching intent's extras, while merchant name, merchant id and
 * terminal id come from MenuBusiness.query_mer() and the batch from ISOUtil.getData. The sign
 * button starts QianMinActivity, and when it returns result code 2000 this screen passes result 1
 * to its own caller and closes. The back key is swallowed.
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
import com.example.theessenceof.util.StringUtil;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.utils.ISOUtil;

public class RevocationActivity extends Activity {
	/** 确定 */
	Button sign_btn;
	/** 顶部标题 */
	TextView textview_title;
	/** 上一页面传递的数据*/
	String card_no,money,trace_num,wz_ri_date,merid,ter_id,mername,str_pinzheng,str_cankao,auth_no;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11;
	Button button_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		setContentView(R.layout.revocation);
		Bundle bundle = getIntent().getExtras();
		// Without extras the fields stay null, so the money label would read "null元" through
		// string concatenation.
		if (bundle != null) {
			card_no = bundle.getString("card_no");
			money = bundle.getString("money");
			wz_ri_date = bundle.getString("wz_ri_date");
			trace_num = bundle.getString("trace_num");
			str_pinzheng = bundle.getString("pinzheng");
			str_cankao = bundle.getString("cankao");
			auth_no = bundle.getString("auth_no");
		}
		initView();
	}
	private void initView(){
		tv1 = (TextView) findViewById(R.id.mername);
		tv2 = (TextView) findViewById(R.id.merid);
		tv3 = (TextView) findViewById(R.id.ter_id);
		tv4 = (TextView) findViewById(R.id.card_no);
		tv5 = (TextView) findViewById(R.id.money);
		tv6 = (TextView) findViewById(R.id.riqi_tv);
		tv7 = (TextView) findViewById(R.id.tv_cankao);
		tv8 = (TextView) findViewById(R.id.tv_pinzheng);
		tv9 = (TextView) findViewById(R.id.tv_trace_num);
		tv10 = (TextView) findViewById(R.id.tv_pici);
		tv11 = (TextView) findViewById(R.id.tv_auth_no);
		// query_mer() is called once per field, and each value is read by key and converted with
		// toString().
		tv1.setText(MenuBusiness.query_mer().get("mername")
				.toString());
		tv2.setText(MenuBusiness.query_mer().get("merId").toString());
		tv3.setText(MenuBusiness.query_mer().get("temId").toString());
		// The card number is shown as returned by ISOUtil.getAcctNum rather than raw.
		tv4.setText(ISOUtil.getAcctNum(card_no));
		tv5.setText(money + "元");
		tv6.setText(StringUtil.formatDate(wz_ri_date));
		tv7.setText(str_cankao);
		tv8.setText(str_pinzheng);
		tv9.setText(trace_num);
		tv10.setText(ISOUtil.getData(this, "batchName"));
		tv11.setText(auth_no);
		sign_btn = (Button)findViewById(R.id.sign_btn);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("消费撤销");
		sign_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(RevocationActivity.this, QianMinActivity.class);
				// Request code 1000; only the result code is checked in onActivityResult.
				startActivityForResult(i, 1000);
			}
		});
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so back presses do nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 2000:
			System.out.println("接受到签名页面返回的2000");
			// Only 2000 from the signature page closes this screen, passing result 1 upward; any
			// other code leaves it open.
			setResult(1);
			finish();

			break;

		default:
			break;
		}

	}
}
