/*
 * First step of changing an operator password. It verifies the typed account and current password
 * against the stored operator record, then starts UpdatePsdSecActivity for a result, passing the
 * account and old password as extras. When that step returns RESULT_OK, this screen opens
 * SingInActivity with Consts.device_mode and finishes itself, so the operator signs in again. Any
 * other result leaves the operator on this screen.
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
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Map;

public class UpdatePsdOneActivity extends Activity implements View.OnClickListener {

	private TextView tv_title;
	private Button btnBack;
	private Button btnNext;
	private EditText edit_account;
	private EditText edit_psd;
	private String account;
	private String psd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_psd);
		ISOUtil.setVector(this);
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.textview_title);
		tv_title.setText(R.string.updatepsd);
		edit_account = (EditText) findViewById(R.id.edit_update_account);
		edit_psd = (EditText) findViewById(R.id.edit_update_psd);
		btnNext = (Button) findViewById(R.id.btn_update_confirm);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_update_confirm:
			account = edit_account.getText().toString();
			psd = edit_psd.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ISOUtil.showToast(UpdatePsdOneActivity.this,"操作员帐号不能为空");
				return;
			}
			if (TextUtils.isEmpty(psd)) {
				ISOUtil.showToast(UpdatePsdOneActivity.this,"操作员密码不能为空");
				return;
			}

			// A missing operator and a wrong password both end in the same toast.
			Map<String, Object> map = MenuBusiness.query_operation_pass(account);
			if (map != null) {
				Object passwordStr = map.get("operator_pass");

				// String.equals against an Object: the stored value must be a String with
				// identical text to match.
				if (!psd.equals(passwordStr)) {
					ISOUtil.showToast(UpdatePsdOneActivity.this,
							"操作员帐号或者密码不对,请重新输入");
					return;
				} else {
					Intent mIntent = new Intent();
					mIntent.putExtra("account", account);
					// The verified old password is passed on to the second step, which sends it
					// again with the update.
					mIntent.putExtra("oldpsd", psd);
					mIntent.setClass(UpdatePsdOneActivity.this,
							UpdatePsdSecActivity.class);
					startActivityForResult(mIntent, REQUEST_NEW_PASSWORD);
				}
			} else {
				ISOUtil.showToast(UpdatePsdOneActivity.this,
						"操作员帐号或者密码不对,请重新输入");
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Request code that ties the result from UpdatePsdSecActivity back to this screen in
	 * onActivityResult.
	 */
	private final int REQUEST_NEW_PASSWORD = 4097;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_NEW_PASSWORD:
			// Backing out of the second step returns another result code, so nothing happens and
			// this screen stays open.
			if (resultCode == Activity.RESULT_OK) {
				// device_mode must be supplied because SingInActivity reads it from its extras
				// without a null check.
				startActivity(new Intent().setClass(UpdatePsdOneActivity.this,
						SingInActivity.class).putExtra("device_mode", Consts.device_mode));
				UpdatePsdOneActivity.this.finish();
			}
			break;
		default:
			break;
		}
	}

}
