/*
 * Shows the receipt fields of a completed return-goods transaction and leads on to the signature
 * step. onCreate reads the QueryPayItemMap extra qpim before inflating the layout. initView binds
 * the labels and fills them from that map, using keys such as mer_name, cankao, pici and pinzhen.
 * The sign button starts QianMinActivity, and the back key is swallowed. The screen finishes
 * itself only when a child returns result code 2000, and it then reports RESULT_OK to its caller.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.QianMinActivity;
import com.obvalia.mpos.adapter.QueryPayItemMap;

import java.util.Map;

public class ReturnGoodsSuccessActivity extends Activity implements View.OnClickListener {
	private QueryPayItemMap qpim;
	private Map<String, String> maps;
	private TextView tvMername;
	private TextView tvMerId;
	private TextView tvTerid;
	private TextView tvCardNo;
	private TextView tvRefNo;
	private TextView tvBatch;
	private TextView tvAuthNo;
	private TextView tvVoucher;
	private TextView tvTraceNum;
	private TextView tvDate;
	private TextView tvAmount;
	private Button btnBack;
	private Button btnSign;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		Intent mIntent = getIntent();
		if (mIntent != null) {
			qpim = (QueryPayItemMap) mIntent.getSerializableExtra("qpim");
		}
		
		setContentView(R.layout.return_goods_success);
		initView();
	}
	
	private void initView() {
	    tvMername = (TextView) findViewById(R.id.tv_return_goods_success_mername);
	    tvMerId = (TextView) findViewById(R.id.tv_return_goods_success_merid);
	    tvTerid = (TextView) findViewById(R.id.tv_return_goods_success_terid);
	    tvCardNo = (TextView) findViewById(R.id.tv_return_goods_success_card_no);
	    tvRefNo = (TextView) findViewById(R.id.tv_return_goods_success_reference);
	    tvBatch = (TextView) findViewById(R.id.tv_return_goods_success_batch);
	    tvAuthNo = (TextView) findViewById(R.id.tv_return_goods_success_auth_no);
	    tvVoucher = (TextView) findViewById(R.id.tv_return_goods_success_voucher);
	    tvTraceNum = (TextView) findViewById(R.id.tv_return_goods_success_trace_num);
	    tvDate = (TextView) findViewById(R.id.tv_return_goods_success_date);
	    tvAmount = (TextView) findViewById(R.id.tv_return_goods_success_money);
	    
	    btnSign = (Button) findViewById(R.id.btn_return_goods_success_sign);
	    btnSign.setOnClickListener(this);
	    // btnBack 从未被赋值，需先判空
	    if (btnBack != null) {
	    	btnBack.setOnClickListener(this);
	    }
	    
	    // Without the extra, every label keeps its layout text.
	    if (qpim != null) {
			maps = qpim.getQueryPayMaps();
			tvMername.setText(maps.get("mer_name"));
			tvMerId.setText(maps.get("mer_id"));
			tvTerid.setText(maps.get("ter_id"));
			tvCardNo.setText(maps.get("card_num"));
			tvRefNo.setText(maps.get("cankao"));
			tvBatch.setText(maps.get("pici"));
			tvAuthNo.setText(maps.get("auth_no"));
			tvVoucher.setText(maps.get("pinzhen"));
			tvTraceNum.setText(maps.get("trace_num"));
			tvDate.setText(maps.get("date"));
			tvAmount.setText(maps.get("amount"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return_goods_success_sign:
			Intent i = new Intent();
			i.setClass(this, QianMinActivity.class);
			// Request code 1000 is never checked on return, because onActivityResult looks only at
			// the result code.
			startActivityForResult(i, 1000);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Any child returning 2000, whatever its request code, finishes this screen with
		// RESULT_OK. Other result codes leave it open.
		switch(resultCode){   
        case 2000:
        	setResult(Activity.RESULT_OK);
			finish(); 
        	break;   
		}   
	}
}
