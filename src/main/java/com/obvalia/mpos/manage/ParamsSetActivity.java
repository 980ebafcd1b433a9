/*
 * A shorter parameter form with merchant name, merchant number, terminal number and a single
 * server address and port. On confirm it checks that all five are non-empty, saves them through
 * MenuBusiness.insert_parameters under the same keys ParamSettingActivity uses, shows a success
 * toast and closes. The one server entered is written as both the main and the backup entry, and
 * the timeout is fixed rather than typed. Layout inflation and view binding happen in onCreate,
 * before the confirm listener can fire.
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

public class ParamsSetActivity extends Activity implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private Button btnConfirm;
	
	private String merName;
	private String merNum;
	private String termNum;
	private String serverIp;
	private String serverPort;
	public byte[] writeDesKey;
	public byte[] writePinKey;
	public byte[] writeMacKey;
	public byte[] writeDesKeyChk;
	public byte[] writePinKeyChk;
	public byte[] writeMacKeyChk;
	
	public static int ret;
	
	public byte mainIndex = 0;
	
	private EditText editMerName;
	private EditText editMerNum;
	private EditText editTermNum;
	private EditText editServerIp;
	private EditText editServerPort;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, so the order of
		// these calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.param_set);
		getIntent().getExtras();

		ISOUtil.setVector(this);

		initView();
	}
	
	private void initView() {
		tvTitle = (TextView)findViewById(R.id.textview_title);
		tvTitle.setText("参数设置");
		editMerName = (EditText)findViewById(R.id.mer_name);
		editMerNum = (EditText)findViewById(R.id.mer_num);
		editTermNum = (EditText)findViewById(R.id.term_num);
		editServerIp = (EditText)findViewById(R.id.server_ip);
		editServerPort = (EditText)findViewById(R.id.server_port);
		btnConfirm = (Button)findViewById(R.id.btn_signin_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_signin_confirm:
			merName = editMerName.getText().toString();
			merNum = editMerNum.getText().toString();
			termNum = editTermNum.getText().toString();
			serverIp = editServerIp.getText().toString();
			serverPort = editServerPort.getText().toString();
			// The fields are checked in the order name, number, terminal, IP, port, and only the
			// first empty one is reported; the save is then skipped.
			if(TextUtils.isEmpty(merName)) {
				ISOUtil.showToast(this, "商户名不能为空");
				return;
			} else if(TextUtils.isEmpty(merNum)) {
				ISOUtil.showToast(this, "商户号不能为空");
				return;
			} else if(TextUtils.isEmpty(termNum)) {
				ISOUtil.showToast(this, "终端号不能为空");
				return;
			} else if(TextUtils.isEmpty(serverIp)) {
				ISOUtil.showToast(this, "服务器IP地址不能为空");
				return;
			} else if(TextUtils.isEmpty(serverPort)) {
				ISOUtil.showToast(this, "服务器端口不能为空");
				return;
			}
			Map<String,Object> tmp = new HashMap<String, Object>();
			tmp.put("merId", merNum);
			// Only the merchant name is trimmed, so "  Shop A " is stored as "Shop A" while the
			// other fields keep any surrounding spaces.
			tmp.put("mername", merName.trim());
			tmp.put("temId", termNum);
			tmp.put("host_ip", serverIp);
			tmp.put("host_ip_port", serverPort);
			// The backup host and port copy the main values, so both entries point at the same
			// server.
			tmp.put("making_machine_ip", serverIp);
			tmp.put("making_machine_ip_port", serverPort);
			// The timeout is stored as the Integer 30000, while ParamSettingActivity stores the
			// typed String. The value type under time_out therefore depends on which screen saved
			// it.
			tmp.put("time_out", 30000);
			MenuBusiness.insert_parameters(tmp);
			// The toast is shown first and then finish closes this screen, returning to the
			// activity that opened it.
			ISOUtil.showToast(this, "参数设置成功！");
			finish();
			break;
		}
	}
}
