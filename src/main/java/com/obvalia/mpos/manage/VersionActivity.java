/*
 * Information screen that shows the app's version name from the package manager and the merchant
 * name and number from the stored merchant record. onCreate reads the version before calling
 * initView, because initView writes it into the version label.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Map;

public class VersionActivity extends Activity implements View.OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private TextView tvVersion;
	private TextView tvMerchantNo;
	private TextView tvMerchantName;
	private String versionName;
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_info);
		ISOUtil.setVector(this);

		try {
			// If the package lookup fails, versionName stays null and the label shows "null" after
			// its prefix.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initView();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText("版本信息");
		tvVersion = (TextView) findViewById(R.id.tv_version_code);
		tvVersion.setText("软件版本号:" + versionName);
		tvMerchantNo = (TextView) findViewById(R.id.tv_merchant_code);
		tvMerchantName = (TextView) findViewById(R.id.tv_merchant_name);
		initData();
	}

	private void initData() {
		Map<String, Object> map = MenuBusiness.query_mer();
		// Without a merchant record, the two merchant views keep whatever text the layout gives
		// them.
		if (map != null) {
			tvMerchantName.setText("商户名:" + map.get("mername"));
			tvMerchantNo.setText("商户号:" + map.get("merId"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
