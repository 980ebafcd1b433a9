/*
 * Shows the details of one transaction, passed in as the serializable QueryPayItemMap extra qpim.
 * onCreate reads the extra before inflating the layout. initView fills the labels from its map
 * using the respCode, amount, etsDate, etsTime, hostTrace and account keys. onActivityResult
 * closes the screen with RESULT_OK for result codes 6 and 1002, which in turn lets
 * QueryPayActivity close.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.adapter.QueryPayItemMap;

import java.util.Map;

public class QueryPayDetailActivity extends Activity implements View.OnClickListener {
	private QueryPayItemMap qpim;
	private Map<String, String> maps;
	private TextView tvState;
	private TextView tvAmount;
	private TextView tvDate;
	private TextView tvTime;
	private TextView tvCardNum;
	private TextView tvTrace;
	private TextView tvResCode;
	private Button btnBack;
	private Button btnReturnGoods;
	private Button btnBackOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent mIntent = getIntent();
		if (mIntent != null) {
			qpim = (QueryPayItemMap) mIntent.getSerializableExtra("qpim");
		}
		setContentView(R.layout.query_pay_detail);
		initView();
	}
	
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.textview_title);
	    tvTitle.setText("交易详情");
	    tvState = (TextView) findViewById(R.id.tv_state);
	    tvAmount = (TextView) findViewById(R.id.tv_amount);
	    
	    tvDate = (TextView) findViewById(R.id.tv_date);
	    tvTime = (TextView) findViewById(R.id.tv_time);
	    tvTrace = (TextView) findViewById(R.id.tv_trace);
	    tvCardNum = (TextView) findViewById(R.id.tv_card_num);
	    
	    tvResCode = (TextView)findViewById(R.id.tv_res_code);
	    
	    // Without the extra, the labels keep their layout text. The state reads as success when
	    // respCode ends in "00", so "00" and a longer code such as "A00" both count. A map with no
	    // respCode key makes endsWith throw.
	    if (qpim != null) {
			maps = qpim.getQueryPayMaps();
			if(maps.get("respCode").endsWith("00")){
				tvState.setText("交易成功");
			} else {
				tvState.setText("交易失败");
			}
			
			tvAmount.setText(maps.get("amount"));
			tvDate.setText(maps.get("etsDate"));
			tvTime.setText(maps.get("etsTime"));
			tvTrace.setText(maps.get("hostTrace"));
			tvCardNum.setText(maps.get("account"));
			tvResCode.setText(maps.get("respCode"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);   
		// Switches on resultCode rather than requestCode, so any child activity returning 6 or
		// 1002 closes this screen.
		switch(resultCode){   
        case 6:  
        	System.out.println("接受到撤销流程主管页面返回的0x06");
			setResult(Activity.RESULT_OK);
			finish(); 
        	break;   
	    case 1002:
	    	setResult(Activity.RESULT_OK);
			finish();
	    	break;
		}   
	}
}
