/*
 * Second step of changing an operator password. It takes the account and old password passed by
 * UpdatePsdOneActivity, checks that the new password was typed twice identically, and asks
 * MenuBusiness to update the stored record. The string result picks the outcome: "0" returns
 * RESULT_OK to the caller and finishes, "2" reports a wrong old password, and anything else
 * reports a general failure. In both failure cases the screen stays open for another try.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdatePsdSecActivity extends Activity implements View.OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private EditText editPsd;
	private EditText editConfirmPsd;
	private Button btnConfirm;

	private String newPsd;
	private String account;
	private String oldPsd;
	private String confirmPsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_confirm_psd);
		ISOUtil.setVector(this);
		Intent mIntent = getIntent();
		// If the extras are absent, account and oldPsd stay null and are put into the update map
		// that way.
		if (mIntent != null) {
			account = mIntent.getStringExtra("account");
			oldPsd = mIntent.getStringExtra("oldpsd");
		}

		initView();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText(R.string.updatepsd);
		editPsd = (EditText) findViewById(R.id.edit_update_newpsd);
		editConfirmPsd = (EditText) findViewById(R.id.edit_confirm_psd);
		btnConfirm = (Button) findViewById(R.id.btn_psd_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_psd_confirm:
			newPsd = editPsd.getText().toString();
			confirmPsd = editConfirmPsd.getText().toString();
			if (TextUtils.isEmpty(newPsd)) {
				ISOUtil.showToast(UpdatePsdSecActivity.this,"新密码不能为空");
				return;
			}
			if (TextUtils.isEmpty(confirmPsd)) {
				ISOUtil.showToast(UpdatePsdSecActivity.this,"确认密码不能为空");
				return;
			}

			// Checked only after both fields are non-empty, so an empty confirm field gets its own
			// message rather than a mismatch.
			if (!newPsd.equals(confirmPsd)) {
				ISOUtil.showToast(UpdatePsdSecActivity.this,"两次密码输入不一致，请重新输入");
				return;

			}
			ISOUtil.log("account==="+account);
			// The old password goes in under operator_pass next to the new one; a "2" result from
			// the update is shown as a wrong old password.
			Map<String, String> map = new HashMap<String, String>();
			map.put("operator_no", account);
			map.put("operator_new_pass", newPsd);
			map.put("operator_pass", oldPsd);
			String isupdate = MenuBusiness.update_operation_pass(map);
			if (!TextUtils.isEmpty(isupdate) && "0".equals(isupdate)) {
				// RESULT_OK is what makes UpdatePsdOneActivity move on to the sign-in screen.
				setResult(RESULT_OK);
				UpdatePsdSecActivity.this.finish();
			} else if (!TextUtils.isEmpty(isupdate) && "2".equals(isupdate)) {
				ISOUtil.showToast(UpdatePsdSecActivity.this,"原密码不正确");
			} else {
				ISOUtil.showToast(UpdatePsdSecActivity.this,"密码修改失败");
			}
			break;
		default:
			break;
		}
	}


}
