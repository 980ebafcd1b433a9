/*
 * Builds a withdrawal request from the typed amount and passes it by intent to an external payment
 * app. On each button press it makes an order id from the current time and formats the amount to
 * two decimals. It then signs a fixed-order key=value string with MD5 and builds a request string
 * that carries that mac. If the app is missing, it is extracted from the assets and installed
 * instead of launched, so the user has to press again after installing.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.uns.pay.example.CallUnsPay;
import com.obvalia.mpos.util.MD5;
import com.obvalia.mpos.util.Utils;

import java.text.DecimalFormat;

public class WithdrawalsActivity extends Activity {
	Button btn_withdrawals;
	EditText edit_amount;
	TextView tv_p_id;
	TextView textview_title;
	
	/**
	 * Sent as merchantUrl in both the signed string and the request string, so the two always
	 * carry the same value.
	 */
	private String merURL = "http://203.0.113.10:8080/platform/unscarddemo/orderPayAffirm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.withdrawals);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("提现");
		edit_amount = (EditText) findViewById(R.id.edit_amount);
		tv_p_id = (TextView) findViewById(R.id.tv_p_id);
		btn_withdrawals = (Button) findViewById(R.id.btn_withdrawals);
		btn_withdrawals.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获得系统当前时间
				String time=Utils.getsysTime();
				//商家订单号
				String orderid = "WAP"+time;
				DecimalFormat de =null;
				//格式设置
				
				de =new DecimalFormat("#.00"); 
				
				edit_amount.getText().toString().trim();
				double inputAmount;
				// Empty or non-numeric text throws NumberFormatException here, and the press is
				// abandoned with a toast.
				try {
					inputAmount=Double.valueOf(edit_amount.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(WithdrawalsActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//金额小于1时前面要补0
				String amount;
				// The "#.00" pattern drops the leading zero, so 0.5 formats as ".50" and this
				// branch turns it into "0.50", while 12.3 formats as "12.30".
				if(inputAmount<1.00){
					amount="0"+de.format(inputAmount);
				}else {
					amount=de.format(inputAmount);
				}
				// The mac covers only these fields, in this order, with the merchant key appended;
				// any change to a value or its order must be matched in request_str.
				String signStr= "merchantId="+"YOUR_MERCHANT_ID"+"&"+
							"merchantUrl="+merURL+"&"+
							"responseMode="+"1"+"&"+
							"userId="+"394504"+"&"+
							"orderId="+orderid+"&"+
							"time="+time+"&"+
							"currencyType="+"CNY"+"&"+
							"amount="+amount+"&"+
							"merchantKey="+"YOUR_MERCHANT_KEY";
				
				
				// The digest of the whole signing string is what the request sends as mac.
				String mac = new MD5().getMD5ofStr(signStr);
				
				//支付方式：p2p
				String request_str= "merchantId="+"YOUR_MERCHANT_ID"+"&"+
				"merchantUrl="+ merURL +"&"+
				"responseMode="+"1"+"&"+
				"userId="+"394504"+"&"+
				"orderId="+orderid+"&"+
				"time="+time+"&"+
				"currencyType="+"CNY"+"&"+
				"amount="+amount+"&"+
				"drawType="+"1"+"&"+
				"mac="+mac+"&"+
				"identify="+tv_p_id.getText().toString().trim()+"&"+
				"payType="+"1"+"&"+
				"mode="+"01";
				
				// The first argument is the package name checked by isApkInstalled; the second is
				// the asset file extracted when installation is needed.
				CallUnsPay mCallUnsPay = new CallUnsPay(WithdrawalsActivity.this, "com.unspay.fastpay.p2p",
						"FastPayP2P.apk");

				// When the app is missing, no request is sent: a successful extraction starts
				// installation, and a failed one only shows a toast.
				if (!mCallUnsPay.isApkInstalled()) {
					boolean isDumped = mCallUnsPay.dumpApkFromAssets();
					if (isDumped) {
						mCallUnsPay.InstallAPK();
					} else {
						Toast.makeText(WithdrawalsActivity.this, "银生宝提现不存在...", Toast.LENGTH_SHORT).show();
					}
				} else {
					// The request string travels in the "param" extra of a custom-scheme action,
					// and this class handles no result for request code 0.
					Uri uri = Uri.parse("unspay://fastpayp2p");
					Intent intent = new Intent("com.unspay.fastpayp2p.PAY", uri);
					intent.putExtra("param", request_str);
					startActivityForResult(intent, 0);
				}
				
				
			}
		});
	}
	
}
