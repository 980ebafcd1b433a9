/*
 * Looks up the original voucher number the user types and, based on its recorded status, either
 * forwards to the revocation screen or says why it cannot. It reuses the supervisor_pass layout,
 * changing only the input hint, and passes on the title and flag it was started with. The OK
 * handler queries MenuBusiness.getPinZhen and branches on the "status" entry. Status "2" forwards
 * the voucher's type, amount, card number, cankao and pici to ConsumerRevocationActivity. Statuses
 * "0" and "1" each show a one-button PopDialog.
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

import com.dh.mpos.R;
import com.example.theessenceof.dialog.PopDialog;
import com.obvalia.mpos.db.MenuBusiness;

import java.util.Map;

	public class TheOriginalVoucherActivity extends Activity {
		String tv_title="";
		String flag="";
		EditText ed_pinz;
		Button ok_btn;
		Button button_back;
		TextView textview_title;

		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
	        setContentView(R.layout.supervisor_pass);
	        Bundle mBundle = getIntent().getExtras(); 
	        if (mBundle != null) {
	        	tv_title = mBundle.getString("tv_title");
	        	flag = mBundle.getString("flag");
	        }
	        initView();
		}
		
		private void initView(){
			ok_btn=(Button) findViewById(R.id.ok_btn);	
			ed_pinz=(EditText) findViewById(R.id.edit_pass);
			// The shared layout's input field is relabelled so that it asks for the original
			// voucher number instead of a password.
			ed_pinz.setHint("请输入原凭证号");
			ok_btn.setOnClickListener(btnOnClickListener);
			textview_title=(TextView) findViewById(R.id.textview_title);
			textview_title.setText(tv_title);
		}
		
		View.OnClickListener btnOnClickListener = new View.OnClickListener() {  
	        public void onClick(View v) {  	      	
	            if(v.getId() == R.id.ok_btn){
	            	Map<String, Object> map = MenuBusiness.getPinZhen(ed_pinz.getText().toString());
	            	// The returned map must carry "status". For status "2", the keys read below
	            	// must also be present, because each value is converted with toString.
	            	if (map.get("status").toString().equals("2")) {
	                    Intent i=new Intent();
			            
	            		Bundle bun = new Bundle();  
		            	bun.putString("tv_title", tv_title);
		            	bun.putString("flag", flag);
		            	bun.putString("pinzhen", ed_pinz.getText().toString());
		            	bun.putString("type", map.get("type").toString());
		            	bun.putString("amount", map.get("amount").toString());
		            	bun.putString("card_num", map.get("card_num").toString());
		            	bun.putString("cankao", map.get("cankao").toString());
		            	bun.putString("pici", map.get("pici").toString());
		            	i.putExtras(bun);
		                i.setClass(TheOriginalVoucherActivity.this, ConsumerRevocationActivity.class);
		               
		    			startActivityForResult(i, 1000);
		    			
					}else if (map.get("status").toString().equals("0")) {
						// Status "0" shows a message that the trade was already revoked. The
						// dialog's only button just closes it, so the user stays here and can
						// enter another number.
						View view = PopDialog.dialog(TheOriginalVoucherActivity.this, R.layout.alert_queren, R.style.help_dialog, true, 0, 0);
						TextView tv = (TextView) view.findViewById(R.id.tv);
						tv.setText("该笔交易已经撤销！");
						Button btn = (Button) view.findViewById(R.id.qued);
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PopDialog.closeDialog();
							}
						});
					}else if (map.get("status").toString().equals("1")) {
						// Status "1" shows the same dialog saying the trade was already returned;
						// any other status does nothing.
						View view = PopDialog.dialog(TheOriginalVoucherActivity.this, R.layout.alert_queren, R.style.help_dialog, true, 0, 0);
						TextView tv = (TextView) view.findViewById(R.id.tv);
						tv.setText("该笔交易已经退货！");
						Button btn = (Button) view.findViewById(R.id.qued);
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PopDialog.closeDialog();
							}
						});
					}
						
				}
	         }  
	     };

     @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		// Only result 4 from the revocation screen is handled: it is answered with 5 and this
 		// screen closes. Other codes leave it open.
 		switch (resultCode) {
 		case 4:
 			System.out.println("接受撤销主页面返回的0x04");
 			setResult(5);
 			finish();
 			break;
 		}

 	}

}
