/*
 * A read-only screen that loads the saved terminal parameters once through MenuBusiness.query_mer
 * and writes each one into a labelled TextView. It reads the same map keys the two parameter-entry
 * activities write. The query runs only during onCreate, so the values shown are those stored when
 * the activity was created.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Map;

public class QueryParamActivity extends Activity implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private TextView tvMerchantName;
	private TextView tvMerchantNo;
	private TextView tvTerminalNo;
	private TextView tvServiceIP;
	private TextView tvServicePort;
	private TextView tvBackUpIP;
	private TextView tvBackUpPort;
	private TextView tvTimeout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_param);
		ISOUtil.setVector(this);
		initView();
	}
	
	private void initView() {
		tvTitle = (TextView)findViewById(R.id.textview_title);
		tvTitle.setText("查看参数");
		tvMerchantName = (TextView)findViewById(R.id.tv_query_merchant_name);
		tvMerchantNo = (TextView)findViewById(R.id.tv_query_merchant_code);
		tvTerminalNo = (TextView)findViewById(R.id.tv_query_terminal_no);
		tvServiceIP = (TextView)findViewById(R.id.tv_query_service_ip);
		tvServicePort = (TextView)findViewById(R.id.tv_query_service_port);
		tvBackUpIP = (TextView)findViewById(R.id.tv_query_backup_service);
		tvBackUpPort = (TextView)findViewById(R.id.tv_query_backup_service_port);
		tvTimeout = (TextView)findViewById(R.id.tv_query_timeout);
		// The query runs only after every TextView is bound, because initData writes straight into
		// them.
		Map<String, Object> maps = MenuBusiness.query_mer();
		initData(maps);
	}

	private void initData(Map<String, Object> maps) {
		// A null map leaves the texts from the layout in place. A map that lacks a key instead
		// shows "null" after the label, because string concatenation renders a null value that
		// way.
		if(maps!=null) {
			tvMerchantName.setText("商户名:"+maps.get("mername"));
			tvMerchantNo.setText("商户编号:"+maps.get("merId"));
			tvTerminalNo.setText("终端号:"+maps.get("temId"));
			tvServiceIP.setText("主服务器IP:"+maps.get("host_ip"));
			tvServicePort.setText("主服务器端口号:"+maps.get("host_ip_port"));
			tvBackUpIP.setText("备服务器IP:"+maps.get("making_machine_ip"));
			tvBackUpPort.setText("备服务器端口号:"+maps.get("making_machine_ip_port"));
			// time_out may hold an Integer or a String depending on which screen saved it;
			// concatenation displays either one, for example 30000 as "30000".
			tvTimeout.setText("超时时间 :"+maps.get("time_out"));
		}
	}

	@Override
	public void onClick(View v) {
	}
}
