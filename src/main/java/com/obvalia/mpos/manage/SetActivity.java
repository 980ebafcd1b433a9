/*
 * Shows the settings menu as a titled list of text rows. Four of the rows open their own
 * activities through onClick: parameter query, parameter setting, password update and manual key
 * entry.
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
import com.obvalia.mpos.utils.ISOUtil;

public class SetActivity extends Activity implements View.OnClickListener {

    private TextView tvQueryParam;
    private TextView tvSetParam;
    private TextView tvUpdatePsd;
    private TextView tvManageKey;
    private TextView tvClean;
    private Button btnBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        ISOUtil.setVector(this);
        initView();
    }
    private void initView() {
        tvTitle=(TextView) findViewById(R.id.textview_title);
        tvTitle.setText("设置");
        tvQueryParam=(TextView) findViewById(R.id.tv_set_query_param);
        tvQueryParam.setOnClickListener(this);
        tvSetParam=(TextView) findViewById(R.id.tv_set_param);
        tvSetParam.setOnClickListener(this);
        tvUpdatePsd=(TextView) findViewById(R.id.tv_set_updatepsd);
        tvUpdatePsd.setOnClickListener(this);
        tvManageKey=(TextView) findViewById(R.id.tv_set_key);
        tvManageKey.setOnClickListener(this);
        // This row gets the shared listener too, but onClick has no case for its id, so tapping it
        // does nothing.
        tvClean=(TextView) findViewById(R.id.tv_set_clean);
        tvClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case uses a plain startActivity and leaves this menu on the back stack, so Back
        // returns here.
        switch (v.getId()){
            case R.id.tv_set_query_param:
                startActivity(new Intent().setClass(SetActivity.this,QueryParamActivity.class));
                break;
            case R.id.tv_set_param:
                startActivity(new Intent().setClass(SetActivity.this,ParamSettingActivity.class));
                break;
            case R.id.tv_set_updatepsd:
                startActivity(new Intent().setClass(SetActivity.this,UpdatePsdOneActivity.class));
                break;
            case R.id.tv_set_key:
                startActivity(new Intent().setClass(SetActivity.this,SetKeyCodeActivity.class));
                break;
        }
    }
}
