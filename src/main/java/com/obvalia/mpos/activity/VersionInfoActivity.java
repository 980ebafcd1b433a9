/*
 * Shows the version name of the package com.dh.mpos on a page with no title bar, and closes when
 * its confirm button is pressed. onCreate sets the layout and then calls initView, which fills the
 * title and version text and wires the button to finish().
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;

public class VersionInfoActivity extends Activity {
	


	private Button version_info_surebtn;
	private TextView version_info_name;
	private TextView textview_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_version_info);
		initView();
	}
	
	
	private void initView(){
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("版本信息");
		version_info_name = (TextView) findViewById(R.id.version_info_name);
		version_info_name.setText("当前版本:"+getVersionName(this));
		version_info_surebtn = (Button) findViewById(R.id.version_info_surebtn);
		version_info_surebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		});	
	}	
	
	
	/**
	 * 
	 * 获取版本信息
	 */
	private String getVersionName(Context context) {
		// Stays empty if the lookup fails, so the label then shows only its prefix followed by
		// nothing.
		String strVersionName = "";  
        // Uses this fixed package name instead of the context's own package, so it reports that
        // package's version wherever this code runs.
        String strPackageName = "com.dh.mpos"; 
        try {
        	PackageInfo packinfo = context.getPackageManager().getPackageInfo(strPackageName, 0);
        	strVersionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();		
		}
		return strVersionName;
	}
}
