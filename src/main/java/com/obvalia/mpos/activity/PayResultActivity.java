/*
 * Shows the receipt of a successful sale or sale cancellation and keeps the local transaction
 * table in step with it. onCreate reads the transaction values from extras. When flag is
 * "cancel_consume", it deletes the original sale's record through DBManager; otherwise initView
 * inserts a new TransRecordEntity. The sign button opens QianMinActivity with request code 1000.
 * When that screen returns 0x07D0, this one passes 0x07D1 to its caller and finishes; any other
 * result finishes without setting a result. The back key is swallowed, so the signing flow is the
 * way out.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.util.StringUtil;
import com.obvalia.mpos.db.DBManager;
import com.obvalia.mpos.db.TransRecordEntity;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.ArrayList;

import kk.orm.DB;

public class PayResultActivity extends Activity {

	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11,
			tvTransType;

	Button sign_btn;

	String canKaoNum;
	String card_no;
	String money;
	String batchNo;
	String merid;
	String ter_id;
	String flag; // 消费还是 消费撤销
	String mername;
	String originalTranceNum; // 原始交易流水号
	String transTime; // 交易具体时间
	TextView textview_title;
	String authNo;
	String transNum; // 消费流水号

	private DBManager dbManager;
	private DB db;
	String transDate; // 交易日期

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_result);

		Bundle bundle = getIntent().getExtras();
		// Created before the extras are read, because both the delete and the insert branches need
		// it.
		dbManager = new DBManager(PayResultActivity.this);
		// The "flag" extra is required: onCreate and initView call flag.equals, which throws
		// NullPointerException when the extras or that key are missing.
		if (bundle != null) {
			card_no = bundle.getString("card_no");
			money = bundle.getString("money");
			flag = bundle.getString("flag");
			transDate = bundle.getString("trans_date");
			transNum = bundle.getString("trace_num");
			batchNo = bundle.getString("batch_no");
			originalTranceNum = bundle.getString("originalTranceNum");
			transTime = bundle.getString("trans_time");
			canKaoNum = bundle.getString("cankao");
			authNo = bundle.getString("auth_no");

		}
		// 删除消费记录
		if (flag.equals("cancel_consume")) {
			ISOUtil.log("@@@@ payresult, 消费撤销，原始  trance num is " + originalTranceNum);
			// The delete is keyed by the original sale's trace number. For example, cancelling
			// trace "000123" removes the record stored when that sale's receipt was shown.
			dbManager.delData(originalTranceNum);
		}
		// 删除消费记录 end

		initView();

		printDB();
	}

	private void initView() {
		
		//插入数据 
		if(!flag.equals("cancel_consume")){ //消费交易才保存数据库
			// One record is wrapped in a list because DBManager.add takes a list.
			ArrayList<TransRecordEntity> infoList = new ArrayList<TransRecordEntity>();
			TransRecordEntity info = new TransRecordEntity();
			info.cardNum = card_no;
			info.amount = money;
			info.tranceDate = transDate;
			info.traceNum = transNum;
			info.tranceTime = transTime;
			info.batchNo = batchNo;
			info.canKaoNum = canKaoNum;
			info.authNo = authNo;
			infoList.add(info);
			dbManager.add(infoList);				
		}

		tv1 = (TextView) findViewById(R.id.mername); // 商户名称
		tv2 = (TextView) findViewById(R.id.merid); // 商户編號
		tv3 = (TextView) findViewById(R.id.ter_id); // 終端編號
		tv4 = (TextView) findViewById(R.id.card_no); // 卡号
		tv5 = (TextView) findViewById(R.id.money); // 金额
		tv6 = (TextView) findViewById(R.id.riqi_tv); // 日期时间
		tv7 = (TextView) findViewById(R.id.tv_cankao); // 参考号
		tv8 = (TextView) findViewById(R.id.tv_pinzheng); // 凭证号
		tv9 = (TextView) findViewById(R.id.tv_trace_num); // 流水号
		tv10 = (TextView) findViewById(R.id.tv_pici); // 批次号
		tv11 = (TextView) findViewById(R.id.tv_auth_no); // 授权号
		tvTransType = (TextView)findViewById(R.id.trans_type); //消费或消费撤销
		
		TextView textview_title = (TextView) findViewById(R.id.textview_title);
		
		if (flag.equals("cancel_consume")) {
			// This title is replaced by "交易成功" at the end of initView; only tvTransType keeps the
			// cancellation label.
			textview_title.setText("消费撤销");
			tvTransType.setText("消费撤销");
		} else {
			textview_title.setText("消费");
		}

		tv1.setText(Consts.accountName);
		tv2.setText(Consts.merId);
		tv3.setText(Consts.temId);

		tv4.setText(ISOUtil.getAcctNum(card_no));
		tv5.setText(money + "元");
		tv6.setText(StringUtil.formatDate(transDate));
		tv7.setText(canKaoNum);
		tv8.setText(transNum); //传入流水号
		tv9.setText(transNum); //传入流水号
		// The batch shown comes from the stored "batchName" value, not from the batch_no extra.
		tv10.setText(ISOUtil.getData(this, "batchName")); //取自批次号名称
		tv11.setText(authNo); // 授权号
		sign_btn = (Button) findViewById(R.id.sign_btn);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("交易成功");

		sign_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Forwards the same transaction values to the signing screen, except flag and
				// originalTranceNum.
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("card_no", card_no);
				bundle.putString("money", money);
				bundle.putString("trans_date", transDate);
				bundle.putString("trace_num", transNum);
				bundle.putString("trans_time", transTime);
				bundle.putString("batch_no", batchNo); // 批次号
				bundle.putString("cankao", canKaoNum);
				bundle.putString("auth_no", authNo);
				i.putExtras(bundle);
				i.setClass(PayResultActivity.this, QianMinActivity.class);
				PayResultActivity.this.startActivityForResult(i, 1000);
			}
		});

	}

	// 将交易信息插入数据库
	public void insertDataBase() {

		// Saves through the kk.orm DB singleton rather than through dbManager, and fills the
		// entity with the same fields that initView stores.
		db = DB.getInstance(PayResultActivity.this);
		TransRecordEntity entity = new TransRecordEntity();
		entity.cardNum = card_no;
		entity.amount = money;
		entity.tranceDate = transDate;
		entity.traceNum = transNum;
		entity.tranceTime = transTime;
		entity.batchNo = batchNo;
		entity.canKaoNum = canKaoNum;
		entity.authNo = authNo;
		db.save(entity);
	}

	public void printDB() {
		//测试
		String result = "";
		ArrayList<TransRecordEntity> infoList = new ArrayList<TransRecordEntity>();
		// The empty list created above is replaced by the list that searchAllData returns.
		infoList = dbManager.searchAllData();

		for (TransRecordEntity info : infoList) {
			// Each record is logged as id|amount|trace|masked card|merId|authNo, followed by a dashed
			// separator line.
			result = result + info._id + "|" + info.amount + "|"+ info.traceNum + "|"+ISOUtil.getAcctNum(info.cardNum) + "|" + info.merId + "|" + info.authNo;
			result = result + "\n" + "------------------------------------------" + "\n";
		}
		ISOUtil.log("@@@@result is " + result);
	}

	// 手机的back键 是否屏蔽

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so this screen can't be left without the
			// signing step.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		// 0x07D0 comes back from the signing screen and is passed on as 0x07D1; the default branch
		// finishes without setting a result code.
		case 0x07D0:
			ISOUtil.log("接受到签名页面返回的2000");
			setResult(0x07D1);
			finish();
			
			break;
			
		default:
			finish();
			break;
		}

	}
}
