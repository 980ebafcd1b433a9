/*
 * Collects a payment amount from an on-screen keypad and passes it to ConnectDeviceActivity. Each
 * grid tap becomes a message carrying the tapped position. mHandler edits the digit string
 * currentMoney and refreshes the amount display after each message. Confirming checks the amount
 * against a limit and forwards it, converted by StringUtil.fenToYuan, together with the title,
 * flag and device mode received from the caller. When the started activity returns result code
 * 2003, this screen finishes as well.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.util.StringUtil;
import com.obvalia.mpos.adapter.PayKeyboardGridViewAdapter;
import com.obvalia.mpos.utils.ISOUtil;

public class AmountOfMoneyActivity extends Activity{

	TextView textview_title;
	EditText textView_money;
	Button cleanMoneyBt;

	Button ok_btn;
	Button button_back;

	GridView gv;

	PayKeyboardGridViewAdapter adapter;

	/**
	 * Labels for the keypad adapter; the handler acts on grid positions, not on these labels, so
	 * position 9 deletes the last digit and position 11 confirms.
	 */
	String[] keyString = {"1", "2", "3",  "4", "5", "6",
			"7", "8", "9", ".", "0", "X"};

	String tv_title = "";

	/**
	 * Digits entered so far with no separator, at most ten characters; an empty string means
	 * nothing has been entered.
	 */
	String currentMoney = "";

	String flag;
	String device_mode;

	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// arg1 10001 marks a key position carried in msg.obj as a decimal string; 10002 clears
			// the input.
			if (msg.arg1 == 10001)
			{
				String tmpString = (String) msg.obj;
				int index = Integer.parseInt(tmpString);
				switch (index)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						// Digits 1 to 9 are appended only while the string is shorter than ten
						// characters, so an eleventh digit is ignored.
						if (currentMoney.length()<10) {
							currentMoney = currentMoney+keyString[index];
						}
						break;
					// Position 10 appends "0" only after at least one digit, so the string never
					// starts with zero; tapping 0 on empty input leaves it empty.
					case 10:
						if (currentMoney!=null && !currentMoney.equals("")){
							if (currentMoney.length()<10) {
								currentMoney = currentMoney+keyString[index];
							}
						}
						break;
					case 9: //删除最后一位
						if (currentMoney!=null && !currentMoney.equals("")){
							currentMoney=currentMoney.substring(0,currentMoney.length()-1);
						}
						break;
					case 11: //提交操作
						confirmProcess();
						break;
				}

				// Every key message, including positions that match no case such as 15, reaches
				// this refresh; empty input shows 0.00元.
				String tmpstring;
				if (currentMoney==null || currentMoney.equals("")){
					tmpstring = 0 + ".00" + "元";
				}else {
					tmpstring = StringUtil.fenToYuan(currentMoney)+"元";
				}
				textView_money.setText(tmpstring);
			} else {
				if (msg.arg1 == 10002)
				{
					currentMoney = "";
					String tmpstring = 0 + ".00" + "元";
					textView_money.setText(tmpstring);
				}
			}
		}
	};

	View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Only the view with id button_pay is handled here, and it applies the same checks and
			// extras as confirmProcess.
			if (v.getId() == R.id.button_pay) {
				if (currentMoney!=null && !currentMoney.equals("")&& !currentMoney.equals("0.00")){
						if (Double.valueOf(StringUtil.fenToYuan(currentMoney))>Double.valueOf("20000000.00")){
							Toast.makeText(AmountOfMoneyActivity.this,"交易金额太大,限额两千万！", Toast.LENGTH_SHORT).show();
						}else {
							Intent i = new Intent();
							Bundle bun = new Bundle();
							bun.putString("tv_title", tv_title);
							bun.putString("flag", flag);
							bun.putString("device_mode", device_mode);
							bun.putString("money", StringUtil.fenToYuan(currentMoney));
							ISOUtil.log("@@@@ currentMoney is " + currentMoney);
							ISOUtil.log("@@@@ money is " + StringUtil.fenToYuan(currentMoney));

							i.putExtras(bun);
							i.setClass(AmountOfMoneyActivity.this, ConnectDeviceActivity.class);
							AmountOfMoneyActivity.this.startActivityForResult(i, 1000);
						}
				}else {
					Toast.makeText(AmountOfMoneyActivity.this, "金额不能为空！", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection);

		Bundle mBundle = getIntent().getExtras();
		// Extras are optional; without them the title stays empty, and flag and device_mode stay
		// null and are forwarded as null.
		if (mBundle != null) {
			tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
		}

		initView();
	}
	//初始化view
	private void initView() {
		textview_title = (TextView) this.findViewById(R.id.textview_title);
		textview_title.setText(tv_title);

		textView_money = (EditText) this.findViewById(R.id.payAmountText);
		TextView config_hidden = (TextView) this.findViewById(R.id.config_hidden);
		config_hidden.requestFocus();

		// Position 15 matches no key case, so this first message only draws the initial 0.00元
		// display.
		Message msg = mHandler.obtainMessage();
		msg.arg1 = 10001;
		msg.obj = String.valueOf(15);
		mHandler.sendMessage(msg);

		adapter = new PayKeyboardGridViewAdapter(this, keyString);
		gv = (GridView) this.findViewById(R.id.gridView_keyboard);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Message msg = mHandler.obtainMessage();
				msg.arg1 = 10001;
				msg.obj = String.valueOf(arg2);
				mHandler.sendMessage(msg);

			}
		});
	}

	//确定
	void confirmProcess(){
		// Reached from grid position 11. Empty input and amounts whose converted value exceeds
		// 20000000.00 are rejected with a toast.
		if (currentMoney!=null&& !currentMoney.equals("")&&!currentMoney.equals("0.00")){
			if (Double.valueOf(StringUtil.fenToYuan(currentMoney))>Double.valueOf("20000000.00")){
				Toast.makeText(this,"交易金额太大,限额两千万！", Toast.LENGTH_SHORT).show();
			}else {
				Intent i = new Intent();
				Bundle bun = new Bundle();
				bun.putString("tv_title", tv_title);
				bun.putString("flag", flag);
				bun.putString("device_mode", device_mode);
				bun.putString("money", StringUtil.fenToYuan(currentMoney));
				i.putExtras(bun);
				ISOUtil.log("@@@@ currentMoney is " + currentMoney);
				ISOUtil.log("@@@@ money is " + StringUtil.fenToYuan(currentMoney));
				i.setClass(this, ConnectDeviceActivity.class);
				this.startActivityForResult(i, 1000);
			}
		}else {
			Toast.makeText(this, "金额不能为空！", Toast.LENGTH_SHORT).show();
		}

	}

	//外部开始程序后返回时执行的
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2003 from the started activity closes this screen too; other results are
		// ignored.
		switch (resultCode){
			case 2003:
				ISOUtil.log("@@接受到刷卡主页面返回");
				finish();
				break;
		}
	}

}
