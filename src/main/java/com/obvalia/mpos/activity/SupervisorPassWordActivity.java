/*
 * Gates a follow-up screen behind the supervisor password. onCreate reads the tv_title, flag,
 * pinzhen and qpim extras. The OK handler then compares the typed text with the
 * "supervisor_password" entry that MenuBusiness returns for operator "01". On a match, flag "0"
 * forwards pinzhen to ConsumerRevocationActivity and flag "1" forwards qpim to PayByCardActivity,
 * both under request code 1000. onActivityResult turns the child's result code into this screen's
 * own result and closes it, so the caller gets one answer for the whole chain.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.db.MenuBusiness;

import java.util.Map;

public class SupervisorPassWordActivity extends Activity{
	String tv_title="";
	String flag="";
	String pinzhen="";
	String cankao="";
	private QueryPayItemMap qpim;
	Button ok_btn;
	EditText ed_pass;
	Button button_back;
	TextView textview_title;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.supervisor_pass);
        // With no extras at all, the fields keep their empty-string defaults; a key missing from a
        // non-null bundle sets that field to null instead.
        Bundle mBundle = getIntent().getExtras(); 
        if (mBundle != null) {
        	tv_title = mBundle.getString("tv_title");
        	flag = mBundle.getString("flag");
        	pinzhen = mBundle.getString("pinzhen");
        	qpim=(QueryPayItemMap) mBundle.getSerializable("qpim");
        }
        initView();
	}
	
	private void initView(){
		ok_btn=(Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(btnOnClickListener);
		ed_pass=(EditText) findViewById(R.id.edit_pass);
		textview_title=(TextView) findViewById(R.id.textview_title);
		textview_title.setText(tv_title);
	}
	
	View.OnClickListener btnOnClickListener = new View.OnClickListener() {  
        public void onClick(View v) {  
            
            if(v.getId() == R.id.ok_btn){
                    Map<String, Object> operator = MenuBusiness.query_operation_pass("01");
                    // Both a missing operator record and a wrong password keep the user on this
                    // screen. equals is called on the typed text, so a null stored password simply
                    // counts as a mismatch.
                    if (operator == null || !ed_pass.getText().toString().equals(operator.get("supervisor_password"))) {
                        Toast.makeText(SupervisorPassWordActivity.this, "主管密码不对,请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent i=new Intent();
		            // A non-null flag other than "0" or "1" passes the password check but starts
		            // nothing.
		            if (flag.equals("0")) {
		            	Bundle bun = new Bundle();  
		            	bun.putString("tv_title", tv_title);
		            	bun.putString("flag", flag);
		            	bun.putString("pinzhen", pinzhen);
		            	i.putExtras(bun);
		                i.setClass(SupervisorPassWordActivity.this, ConsumerRevocationActivity.class);
		               
		    			startActivityForResult(i, 1000);
				} else if (flag.equals("1")) {
					Bundle bun = new Bundle();  
		            bun.putString("tv_title", tv_title);
		            bun.putString("flag", flag);
		            bun.putSerializable("qpim", qpim);
		            i.putExtras(bun);
		            i.setClass(SupervisorPassWordActivity.this, PayByCardActivity.class);
		            startActivityForResult(i, 1000);
				}
		            
		            
			}
         }  
     };

     @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		// Only the result code is checked: 4 from the child is passed up as 6 and 1001 as 1002,
 		// and any other code leaves this screen open.
 		switch (resultCode) {
 		case 4:
 			System.out.println("接受到凭证页面返回的0x04");
			setResult(6);
			finish();
			break;
		case 1001:
			System.out.println("接受到刷卡页面发来的1001");
			setResult(1002);
			finish();
			break;
 		}

 	}

}
