/*
 * Shows the details of one transaction taken from the launching intent's extras, and downloads the
 * signature image from the URL under "image_path". onCreate copies the extras into fields, then
 * initView fills the text views and opens a waiting dialog. That dialog's listener runs
 * getImageFromUrl in doInBackground and shows the outcome in OnComplete. The image passes between
 * those two steps through the bitmap field, and OnComplete checks it for null to tell success from
 * failure. Any result from a launched activity closes this screen, and request code 2001 passes
 * 2002 back to the caller.
 */
package com.obvalia.mpos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public class ZhlTransDetailActivity extends Activity {
	private Bundle bundle;
	String allCardNum = "";
	private TextView tvTransNum, tvBatchNum, tvTransDate, tvTransTime,
			tvTitle, tvCardNum, tvAmount;

	String amount, canKaoNum, batchNo, termId, merId, traceNum, transDate;
	String cardNum;
	String transTime;
	String authNo;
	String authNum;
	Button cancelBt;

	private MyPosListener listener;
	int ret;

	Map<String, String> postPair = new HashMap<String, String>();

	String tokenStr = "";

	private String imagePath;
	/**
	 * Set only by getImageFromUrl; it stays null when the request fails, the status is not 200 or
	 * decoding fails.
	 */
	Bitmap bitmap=null;
	ImageView mySign; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhl_trans_detail);

		// title打的字
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText("交易明细");

		// getExtras() returns null when the intent has no extras, so this screen needs them; a
		// missing key leaves its field null.
		bundle = getIntent().getExtras();
		amount = bundle.getString("amount");
		canKaoNum = bundle.getString("canKaoNum");
		authNum = bundle.getString("authNo");
		cardNum = bundle.getString("cardNum");
		merId = bundle.getString("merId");
		termId = bundle.getString("termId");
		batchNo = bundle.getString("batchNo");
		traceNum = bundle.getString("traceNum");
		// The date and time keys are read as "tranceDate" and "tranceTime", so senders must use
		// that exact spelling.
		transDate = bundle.getString("tranceDate");
		transTime = bundle.getString("tranceTime");
		imagePath = bundle.getString("image_path");
		// cardNum is assigned a second time from "card_num", so that key's value is the one
		// tvCardNum shows.
		cardNum=  bundle.getString("card_num");

		// 单位是元
		System.out.println("@@@@ cardInfodetail, amount is " + amount
				+ "traceNum is ," + traceNum + "authNum is " + authNum);
		// 初始化view
		initView();
	}

	public void initView() {

		// 卡号，金额等view
		tvCardNum = (TextView) findViewById(R.id.tv_card_num);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		tvTransNum = (TextView) findViewById(R.id.tv_trans_num);
		tvBatchNum = (TextView) findViewById(R.id.tv_batch_num);
		tvTransDate = (TextView) findViewById(R.id.tv_trans_date);
		tvTransTime = (TextView) findViewById(R.id.tv_trans_time);

		// 数据设置
		tvCardNum.setText(cardNum);
		// The amount is shown as received, in yuan; a missing key is shown as "null" followed by
		// the unit.
		tvAmount.setText(amount + "元");
		tvTransNum.setText(traceNum);
		tvBatchNum.setText(batchNo);
		tvTransDate.setText(transDate);
		tvTransTime.setText(transTime);
		
		mySign= (ImageView) findViewById(R.id.my_sign);
		
		// Show runs only after imagePath and mySign are set, because the listener's doInBackground
		// reads the first and OnComplete writes into the second.
		UnsPayWaitingDialog.getDlg(this, getImageListener).Show(
				R.layout.fullscreen_loading_indicator, R.style.help_dialog,
				false, 0, 0, 0);

	}
	 
	
	private UnsPayOnProcessListener getImageListener=new  UnsPayOnProcessListener() 
	{
		// Always returns 0, so success is decided in OnComplete by whether bitmap was set.
		public int doInBackground() {
				getImageFromUrl(imagePath); 				 
			return 0;
		}
		
		public void OnComplete(int nRet) {
			// Both the non-zero branch and a null bitmap end in the same failure toast.
			if (nRet == 0) 
			{
				if(bitmap!=null){
					mySign.setImageBitmap(bitmap);  
				}else {
					ISOUtil.showToast(ZhlTransDetailActivity.this, "下载签名图片失败");
				}
				
			}
			else
			{
				ISOUtil.showToast(ZhlTransDetailActivity.this, "下载签名图片失败");
			}
		};
	};
	
	/**
	 * Leaves bitmap unchanged on a non-200 status or on an exception; BitmapFactory.decodeStream
	 * returns null for data it cannot decode.
	 */
	void getImageFromUrl(String url){ 
		 HttpGet httpRequest = new HttpGet(url);
	        HttpClient httpclient = new DefaultHttpClient();  
	        try 
	        {  
	            HttpResponse httpResponse = httpclient.execute( httpRequest);
	            if( httpResponse.getStatusLine().getStatusCode() == 200)
	            {  
	            	
	            	HttpEntity httpEntity=httpResponse.getEntity();
	            	InputStream is=httpEntity.getContent() ;
	            	// available() counts only the bytes readable without blocking, not the size of
	            	// the image.
	            	System.out.println(is.available());
	            	System.out.println("@@@@Get, Yes!");
	            	bitmap=BitmapFactory.decodeStream(is);
	            	
	            	is.close();
	            	
	            }  
	        } catch (ClientProtocolException e) {  
	            e.printStackTrace();  
	            
	        } catch (IOException e) {  
	            e.printStackTrace();  
	           
	        }   
	        
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 2001:
			// Only the request code is checked; resultCode and data are not read.
			setResult(2002);
			finish();

			break;

		default:
			finish();
			break;
		}
	};

}
