/*
 * Turns an entered recharge amount into a signed payment request and hands it to an external
 * fast-pay app. On each button press it builds an order id from the system time, formats the
 * amount to two decimals, and computes an MD5 mac over a fixed field string that ends with the
 * merchant key. It then sends the request string with that mac to the app. If the app is not
 * installed, it unpacks and installs it from the bundled assets instead, and no request is sent on
 * that press.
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

public class RechargeActivity extends Activity{
	/** 商户的url路径 **/
	private String merURL = "http://172.22.201.240:8080/platform/unscarddemo/orderPayAffirm";
	/** 支付结果异步通知网址 **/
	private String noticeCodeUrl = "http://172.22.201.240:8080/platform/demo/orderPayAffirm";
	
	EditText edit_amount;
	TextView tv_p_id;
	Button btn_recharge;
	TextView textview_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recharge);
		
		textview_title = (TextView)findViewById(R.id.textview_title);
		textview_title.setText("充值");
		
		edit_amount = (EditText)findViewById(R.id.edit_amount);
		tv_p_id = (TextView)findViewById(R.id.tv_p_id);
		btn_recharge = (Button)findViewById(R.id.btn_recharge);
		
		btn_recharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//生成商户订单号
				String time = Utils.getsysTime();
				String amount=null;
				// The same time string appears in the order id, the mac source and the request, so
				// the three must all be built from this one call.
				String orderid = "WAP"+time;
				DecimalFormat de=new DecimalFormat("#.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
				edit_amount.getText().toString().trim();
				double inputAmount;
				try {
					// Empty or non-numeric input shows a toast and stops before any request is
					// built.
					inputAmount = Double.valueOf(edit_amount.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(RechargeActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
					return;
				}
					// "#.00" drops the integer zero, so amounts under 1 need a leading "0". For
					// example, 0.5 formats as ".50" and becomes "0.50", while 12.3 becomes
					// "12.30".
					if(inputAmount<1)
						amount ="0" +de.format(inputAmount);
					else
						amount =de.format(inputAmount);
						// The mac covers these fields in this fixed order, with the merchant key
						// last. The orderId, time and amount here must match the request string
						// character for character.
						String sourceStrForMac = "merchantId=" + "YOUR_MERCHANT_ID" + "&responseMode="
								+ "3" + "&userType=" + "P" + "&userId="
								+ "" + "&orderId=" + orderid + "&time=" + time
								+ "&currencyType=" + "CNY" + "&amount=" + amount
								+ "&commission=" + "0.00" + "&remark=" + "123" + "&bankCode="
								+ "" + "&merchantKey=" + "YOUR_MERCHANT_KEY";
						MD5 md5=new MD5();
						String mac=md5.getMD5ofStr(sourceStrForMac);
						// The request repeats the mac'd fields, adds the identity number from
						// tv_p_id and the callback URLs, and ends with the mac.
						String request_str = "mode=" + "01" + "&transId=" + ""
								+ "&merchantId=" + "YOUR_MERCHANT_ID"
								+ "&merchantUrl=" + RechargeActivity.this.merURL
								+ "&responseMode=" + "3" + "&orderId="
								+ orderid + "&currencyType=" + "CNY" + "&amount="
								+ amount + "&assuredPay=" + "false"
								+ "&time=" + time + "&remark=" + "123" + "&merchantName="
								+ "" + "&commodity=" + "" + "&version="
								+ "3.0.0" + "&userId=" + "" + "&mobile="
								+ "" + "&name=" + "" + "&identify="
								+ tv_p_id.getText().toString().trim() + "&cardNo=" + "" + "&noticeCodeUrl="
								+ RechargeActivity.this.noticeCodeUrl + "&toUserId=" + "" + "&userType="
								+ "P" + "&commission=" + "0.00" + "&bankCode=" + "" + "&mac="
								+ mac;
					
					//检查银生宝客户端
						CallUnsPay mcCallUnsPay = new CallUnsPay(
												RechargeActivity.this, "com.unspay.fastpay.p2p","FastPayP2P.apk");
										// 未安装时从assets释放并安装
										if (mcCallUnsPay.isApkInstalled() == false) {
											// When the app is missing, the APK is copied out of
											// the assets and installation starts. The user must
											// press recharge again afterwards to actually send the
											// payment.
											boolean isDumped = mcCallUnsPay.dumpApkFromAssets();
											if (isDumped) {
												mcCallUnsPay.InstallAPK();
											} else {
												Toast.makeText(
														RechargeActivity.this,
														"银生宝快付不存在...", Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											// An installed app is reached through the PAY action
											// with the unspay scheme URI, and the whole request
											// string travels in the "param" extra under request
											// code 0.
											Uri uri = Uri.parse("unspay://"
													+ "fastpayp2p");
											Intent intent = new Intent(
													"com.unspay.fastpayp2p" + ".PAY",
													uri);
											intent.putExtra("param", request_str);
											startActivityForResult(intent, 0); // intent 为上述格式化指令
										}
			}
		});
	}

}
