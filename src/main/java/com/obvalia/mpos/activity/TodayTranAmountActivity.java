/*
 * onCreate shows the progress dialog and starts queryYesterday. Its worker thread posts the
 * yesterday-amount form. Only on state "1" does it store the amount and call countApproved with
 * the same map. The outcome reaches mHandler as one of three message codes. On the UI thread, the
 * handler closes the progress dialog and then either fills the two text views or shows a toast.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent screen opened by the "yesterday" button of AgentMainActivity: the total of yesterday's
 * transactions (YESTERDAY_TRANS_AMOUNT, sumAmountYesterday in fen) and how many of them were
 * approved (the records of AGENT_YESTERDAY_TRANS_QUERY with respCode "00").
 */
public class TodayTranAmountActivity extends Activity {

	/**
	 * Codes the worker thread sends to mHandler; the handler treats any code other than the first
	 * two as a network error.
	 */
	public static final int MSG_QUERY_SUCCESS = 304;
	public static final int MSG_QUERY_FAIL = 305;
	public static final int MSG_NET_ERROR = 306;

	TextView textview_title;
	TextView dealCountText;
	TextView dealMoneyText;
	ProgressDialogEx mProgressDlg;

	/**
	 * Written by the worker thread before it sends MSG_QUERY_SUCCESS and read only in the handler;
	 * it stays empty unless state was "1".
	 */
	private String yesterdayAmount = "";
	/** Approved records, or -1 when the record list could not be read. */
	private int yesterdayCount = -1;

	/**
	 * Created on the UI thread when the activity is built, so handleMessage runs there and may
	 * touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the progress dialog first, whatever the outcome.
			dismissProgress();
			switch (msg.what) {
			case MSG_QUERY_SUCCESS:
				dealMoneyText.setText(fenToYuan(yesterdayAmount) + "元");
				// A -1 from countApproved shows "--" while the amount is still shown; 7 approved
				// records show "7笔".
				dealCountText.setText(yesterdayCount < 0 ? "--" : yesterdayCount + "笔");
				break;
			case MSG_QUERY_FAIL:
				Toast.makeText(TodayTranAmountActivity.this, "查询昨日交易失败", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(TodayTranAmountActivity.this, "未连接网络或网络异常", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.today_trans_amount);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("昨日交易");
		dealCountText = (TextView) findViewById(R.id.today_deal_count);
		dealMoneyText = (TextView) findViewById(R.id.today_deal_money);

		mProgressDlg = CommonUtils.progressDlgCreate(this, getString(R.string.cp_loging_tip), mHandler);
		mProgressDlg.show();
		queryYesterday();
	}

	/** Both requests run on one worker thread; the result reaches the UI through mHandler. */
	private void queryYesterday() {
		new Thread(new Runnable() {
			public void run() {
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				map.put("admin.adminType", "A");
				map.put("admin.id", Consts.id);
				int what;
				try {
					// The answer bytes are decoded as UTF-8 before parsing, and a body that is not
					// a JSON object throws JSONException.
					JSONObject jo = new JSONObject(new String(
							hc.doHttpRequestByte(1, CommonDefine.YESTERDAY_TRANS_AMOUNT, map), "UTF-8"));
					if (Utils.jsonIsNull(jo, "state").equals("1")) {
						yesterdayAmount = Utils.jsonIsNull(jo, "sumAmountYesterday");
						// The second request reuses the same form map. Its failures stay inside
						// countApproved and never turn the result into an error.
						yesterdayCount = countApproved(hc, map);
						what = MSG_QUERY_SUCCESS;
					} else {
						what = MSG_QUERY_FAIL;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					what = MSG_QUERY_FAIL;
				} catch (Exception e) {
					e.printStackTrace();
					what = MSG_NET_ERROR;
				}
				mHandler.sendEmptyMessage(what);
			}
		}).start();
	}

	/**
	 * Counts records whose respCode is "00", so codes "00", "51", "00" give 2. Any error,
	 * including a missing transLogList, gives -1.
	 */
	private int countApproved(HttpConnection hc, Map<String, String> map) {
		try {
			JSONObject jo = new JSONObject(new String(
					hc.doHttpRequestByte(1, CommonDefine.AGENT_YESTERDAY_TRANS_QUERY, map), "UTF-8"));
			JSONArray ja = jo.getJSONArray("transLogList");
			int count = 0;
			for (int i = 0; i < ja.length(); i++) {
				if (Utils.jsonIsNull(ja.getJSONObject(i), "respCode").equals("00")) {
					count++;
				}
			}
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private String fenToYuan(String fen) {
		try {
			// An empty amount is formatted as "0". If changeF2Y throws, the raw text is shown
			// instead.
			return Utils.changeF2Y(fen.length() == 0 ? "0" : fen);
		} catch (Exception e) {
			e.printStackTrace();
			return fen;
		}
	}

	protected void dismissProgress() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			try {
				mProgressDlg.dismiss();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// Cleared even when dismiss failed, so later calls skip the dialog.
		mProgressDlg = null;
	}
}
