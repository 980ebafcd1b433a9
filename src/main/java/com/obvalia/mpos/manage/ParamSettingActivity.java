/*
 * Collects merchant, terminal, main and backup server and timeout settings from eight text fields.
 * When the confirm button is pressed, it stores them as one map through
 * MenuBusiness.insert_parameters. onCreate inflates the layout before initView looks up the fields
 * and registers this activity as the confirm button's click listener. onClick copies every field
 * into the String members, stops at the first required field that is empty, and otherwise builds
 * the map and saves it.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for entering merchant, terminal, main and backup server and timeout parameters, saved
 * through MenuBusiness.insert_parameters.
 */
public class ParamSettingActivity extends Activity implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private Button btnConfirm;
	private EditText editMerchantCode;
	private EditText editMerchantName;
	private EditText editTerminalNo;
	private EditText editServiceIP;
	private EditText editServicePort;
	private EditText editBackUpService;
	private EditText editBackUpPort;
	private EditText editTimeOut;
	
	private String merchantNo;
	private String merchantName;
	private String terminalNo;
	private String serviceIP;
	private String servicePort;
	private String backUpIP;
	private String backUpPort;
	private String timeOut;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts a window feature request before content is added, so this call has
		// to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.param_setting);
		ISOUtil.setVector(this);
		initView();
	}
	
	private void initView() {
		tvTitle = (TextView)findViewById(R.id.textview_title);
		tvTitle.setText("参数设置");
		editMerchantCode = (EditText)findViewById(R.id.edit_set_merchantcode);
		editMerchantName = (EditText)findViewById(R.id.edit_set_merchant_name);
		editTerminalNo = (EditText)findViewById(R.id.edit_set_terminal_no);
		editServiceIP = (EditText)findViewById(R.id.edit_set_service_ip);
		editServicePort = (EditText)findViewById(R.id.edit_set_service_port);
		editBackUpService = (EditText)findViewById(R.id.edit_set_backup_service);
		editBackUpPort = (EditText)findViewById(R.id.edit_set_backup_service_port);
		editTimeOut = (EditText)findViewById(R.id.edit_set_time_out);
		btnConfirm = (Button)findViewById(R.id.btn_set_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button's id is handled; a click from any other view falls through the
		// switch and does nothing.
		switch(v.getId()) {
		case R.id.btn_set_confirm:
			merchantNo = editMerchantCode.getText().toString();
			merchantName = editMerchantName.getText().toString();
			terminalNo = editTerminalNo.getText().toString();
			serviceIP = editServiceIP.getText().toString();
			servicePort = editServicePort.getText().toString();
			backUpIP = editBackUpService.getText().toString();
			backUpPort = editBackUpPort.getText().toString();
			timeOut = editTimeOut.getText().toString();
			// The checks run in field order and report just the first empty field. With both the
			// merchant code and the name empty, only the merchant-code toast appears, and nothing
			// is saved until all of these checks pass.
			if(TextUtils.isEmpty(merchantNo)) {
				ISOUtil.showToast(this, "商户编号不能为空");
				return;
			} else if(TextUtils.isEmpty(merchantName)) {
				ISOUtil.showToast(this, "商户名称不能为空");
				return;
			} else if(TextUtils.isEmpty(terminalNo)) {
				ISOUtil.showToast(this, "终端号不能为空");
				return;
			} else if(TextUtils.isEmpty(serviceIP)) {
				ISOUtil.showToast(this, "主服务器IP不能为空");
				return;
			} else if(TextUtils.isEmpty(servicePort)) {
				ISOUtil.showToast(this, "主服务器端口号不能为空");
				return;
			} else if(TextUtils.isEmpty(backUpIP)) {
				ISOUtil.showToast(this, "备服务器IP不能为空");
				return;
			} 
			else if(TextUtils.isEmpty(timeOut)) {
				ISOUtil.showToast(this, "超时时间不能为空");
				return;
			}
			// The keys match the ones QueryParamActivity looks up when it shows the saved record.
			// Each value is the raw text as typed, with no trimming or number parsing, so a port
			// typed as "8080" is stored as the String "8080".
			Map<String,Object> tmp = new HashMap<String, Object>();
			tmp.put("merId", merchantNo);
			tmp.put("mername", merchantName);
			tmp.put("temId", terminalNo);
			tmp.put("host_ip", serviceIP);
			tmp.put("host_ip_port", servicePort);
			tmp.put("making_machine_ip", backUpIP);
			tmp.put("making_machine_ip_port", backUpPort);
			tmp.put("time_out", timeOut);
			// After the save the screen stays open and no confirmation is shown, so the user can
			// edit and confirm again.
			MenuBusiness.insert_parameters(tmp);
			break;
		}
	}
}
