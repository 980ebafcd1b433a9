/*
 * Shows a merchant's transaction log in a list. onCreate builds the screen, and initView opens a
 * waiting dialog with zhlQueryTransInfoListener. That listener's doInBackground posts the merchant
 * id to the log-query endpoint and parses each returned entry into a string map in lm. Its
 * OnComplete binds lm to the list through ZhlTransListAdapter, or shows a failure toast. Tapping a
 * row's tv_all1 view opens ZhlTransDetailActivity with that row's fields. A second listener, the
 * Handler and the scroll callbacks page listMaps into a QueryPayAdapter ten entries at a time, and
 * more entries load when scrolling stops on the footer.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.activity.ZhlTransDetailActivity;
import com.obvalia.mpos.adapter.QueryPayAdapter;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.adapter.ZhlTransListAdapter;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpClientHelper;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPayActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener {

	private TextView tvTitle;
	private Button btnBack;
	private ListView mListView;
	/**
	 * Rows used for paging and item clicks. On success, OnComplete points this at the same list
	 * object as lm rather than a copy, so the two stay one list afterwards.
	 */
	private List<Map<String, String>> listMaps = new ArrayList<Map<String, String>>();
	private QueryPayAdapter mAdapter;
	/**
	 * Request code for QueryPayDetailActivity. onActivityResult closes this screen only when this
	 * request comes back with RESULT_OK.
	 */
	private final int RESULT_CODE = 4096;
	private ListView listView;
	private TextView card_main_empty_text;
	/**
	 * Parsed transaction entries. Both listeners insert at index i, so if entries were already
	 * here, the new batch goes ahead of them in server order.
	 */
	List<Map<String,String>> lm=new ArrayList<Map<String,String>>();
	private int  visibleLastIndex = 0;  //最后的可视项索引   
    private int  visibleItemCount;       // 当前窗口可见项总数   
    View loadMoreView;   
    TextView loadMoreButton;   
    LinearLayout load_id;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.card_main);
	    tvTitle = (TextView) findViewById(R.id.textview_title);
	    tvTitle.setText("交易记录");
	    Intent incomeIntent = getIntent();
	    Bundle extras = incomeIntent.getExtras();
	    // Each creation starts from an empty list, so only entries parsed by this query are shown.
	    lm=new ArrayList<Map<String,String>>();
	    initView();
	    
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	private void initView() {
		listView = (ListView) findViewById(R.id.mer_cards_list);
		// listView is looked up before the dialog starts the query, because OnComplete fills it
		// through bundleAdapter.
		UnsPayWaitingDialog.getDlg(QueryPayActivity.this, zhlQueryTransInfoListener).Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, false, 0, 0, 0);
		card_main_empty_text = (TextView) findViewById(R.id.card_main_empty_text);
		// Until an adapter with rows is set, the empty-text view stands in for the list. The same
		// happens after a failed query or an empty log.
		listView.setEmptyView(card_main_empty_text);
	}
	
	private void bundleAdapter() {
		listView.setAdapter(createAdapter());
	}
	
	/**
	 * Copies only amount, traceNum, tranceDate, tranceTime, type and state from each lm entry. The
	 * other keys get a single-space placeholder. Row order matches lm, which
	 * ListItemButtonClickListener relies on when it maps a clicked position back to lm.
	 */
	private ZhlTransListAdapter createAdapter() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < lm.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("amount", lm.get(i).get("amount"));
			map.put("authNo", " ");
			map.put("batchNo", " ");
			map.put("canKaoNum", " ");
			map.put("cardNum", " ");
			map.put("merId", " ");
			map.put("termId", " ");
			map.put("traceNum", lm.get(i).get("traceNum"));
			map.put("cardNum", " ");
			map.put("tranceDate", lm.get(i).get("tranceDate"));
			map.put("tranceTime", lm.get(i).get("tranceTime"));
			map.put("type", lm.get(i).get("type"));
			map.put("state", lm.get(i).get("state"));
			list.add(map);
		}
		return new ZhlTransListAdapter(QueryPayActivity.this, list, new ListItemButtonClickListener());
	}
	
	/**
	 * One instance serves every row. It finds the clicked row by walking the visible positions and
	 * comparing the clicked view with each visible child's tv_all1. For example, with first
	 * visible position 5 and a click on the third child, i is 7 and lm.get(7) supplies the extras.
	 * It reads from lm, not from the adapter rows, so image_path and card_num reach the detail
	 * screen even though the rows omit them.
	 */
	private final class ListItemButtonClickListener implements android.view.View.OnClickListener {
		private String value;
		public void onClick(View v) {
			for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
				if (v == listView.getChildAt(i - listView.getFirstVisiblePosition()).findViewById(R.id.tv_all1)) {
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("amount", lm.get(i).get("amount"));
					bundle.putString("authNo", lm.get(i).get("authNo"));
					bundle.putString("batchNo", lm.get(i).get("batchNo"));
					bundle.putString("canKaoNum", lm.get(i).get("canKaoNum"));
					bundle.putString("cardNum", lm.get(i).get("cardNum"));
					bundle.putString("merId", lm.get(i).get("merId"));
					bundle.putString("termId", lm.get(i).get("termId"));
					bundle.putString("traceNum", lm.get(i).get("traceNum"));
					bundle.putString("tranceDate", lm.get(i).get("tranceDate"));
					bundle.putString("tranceTime", lm.get(i).get("tranceTime"));
					bundle.putString("image_path", lm.get(i).get("image_path"));
					bundle.putString("card_num",lm.get(i).get("card_num"));
					it.putExtras(bundle);
					it.setClass(QueryPayActivity.this,ZhlTransDetailActivity.class);
					// Request code 1001 is not one of the cases onActivityResult handles, so
					// returning from the detail screen leaves this list open.
					QueryPayActivity.this.startActivityForResult(it, 1001);
				}
			}
		}
	}
	
	/**
	 * Return codes: 0 when a response string arrived, even if its JSON failed to parse and lm is
	 * only partly filled; 3 when the response was null; 2 when any exception escaped. OnComplete
	 * treats only 0 as success.
	 */
	private UnsPayOnProcessListener zhlQueryTransInfoListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			HttpConnection hc = new HttpConnection();
			Map<String,String> map = new HashMap<String,String>();
			int ret;
			try {
				
				JSONObject param = new JSONObject();
				try {
					param.put("mer_id", Consts.merId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sends {"mer_id": Consts.merId} as a UTF-8 JSON POST to the log-query endpoint. A
				// null result is reported as code 3.
				String retStr = HttpClientHelper.doHttpClient(CommonDefine.TRANS_LOG_QUERY, "POST", "utf-8", param.toString(), "99000" , "application/json", "222222222");
				System.out.println("@@@@ retStr length is = " + (retStr == null ? 0 : retStr.length()));
				
				if (retStr != null) {
					try {
						JSONObject jo = new JSONObject(retStr);
						// A missing detailedlist key throws JSONException. It is caught below, and
						// the query still ends with code 0.
						JSONArray ja = jo.getJSONArray("detailedlist");
						for(int i = 0; i < ja.length(); i++) {
							JSONObject je = ja.getJSONObject(i);
							Map<String,String> jsonMap = new HashMap<String,String>();
							
							// plattime is split on spaces into a date part and a time part. A
							// value with no space makes strArr[1] throw, which the outer catch
							// turns into code 2.
							String[] strArr = Utils.jsonIsNull(je, "plattime").split(" ");
							System.out.println("@@@@ account is " + Utils.jsonIsNull(je, "payamount"));
							jsonMap.put("traceNum", Utils.jsonIsNull(je, "system_TRACE_AUDIT_NUMBER"));
							jsonMap.put("tranceDate", strArr[0]);
							jsonMap.put("tranceTime", strArr[1]);
							
							// The last two digits become the fraction. "12345" becomes "123" + "."
							// + "45" = "123.45", and "05" becomes ".05". A value shorter than two
							// characters makes substring throw, which ends the query with code 2.
							String s = Utils.jsonIsNull(je, "payamount");
							
							String ss1 = s.substring(0, s.length()-2);// 除去最后两位的整数部分
							String ss2 = s.substring(s.length() -2);// 最后两位作为小数部分
							String ss = ss1+"."+ss2;
							jsonMap.put("amount", ss);
							
							jsonMap.put("image_path", Utils.jsonIsNull(je, "up_POSIMG_PATH"));
							
							jsonMap.put("type", Utils.jsonIsNull(je, "type"));
							jsonMap.put("state", Utils.jsonIsNull(je, "state"));
							jsonMap.put("card_num",ISOUtil.getAcctNum(Utils.jsonIsNull(je, "primary_ACCOUNT_NUMBER")));
							
							lm.add(i,jsonMap);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ret = 0;
				} else {
					ret = 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = 2;
			} 
			return ret;
		}
		
		@Override
		public void OnComplete(int ret) {
			if (ret == 0) {
				// Shares lm instead of copying it.
				listMaps = lm;
				ISOUtil.showToast(QueryPayActivity.this, "交易记录查询成功");
				bundleAdapter();
				
			} else {
				ISOUtil.showToast(QueryPayActivity.this, "交易记录查询失败！");
			}
		}
	};
	
	/**
	 * Alternative query over a fixed date range, posted as form fields. It fills lm with the
	 * account, hostTrace, merNo, etsDate, etsTime, respCode and amount keys that
	 * QueryPayDetailActivity reads. Its OnComplete starts paging through the handler rather than
	 * binding directly.
	 */
	private UnsPayOnProcessListener queryTransInfoListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			HttpConnection hc = new HttpConnection();
			Map<String,String> map = new HashMap<String,String>();
			int ret;
			try {
				map.put("enddate", "20150911");
				map.put("startdate", "20140101");
				map.put("merchant.serialNum", "1234567890");
				
				byte[] retArr = hc.doHttpRequestByte(1, CommonDefine.TRANS_QUERY, map);
				if (retArr != null) {
					System.out.println("@@@@ retArr length is " + retArr.length);
					try {
						// A JSON parse failure is caught inside this block and still yields code
						// 0.
						JSONObject jo = new JSONObject(new String(retArr,"UTF-8"));
						JSONArray ja = jo.getJSONArray("transLogList");
						for(int i = 0; i < ja.length(); i++) {
							JSONObject je = ja.getJSONObject(i);
							Map<String,String> jsonMap = new HashMap<String,String>();
							System.out.println("@@@@ account is " + ISOUtil.getAcctNum(Utils.jsonIsNull(je, "account")));
							jsonMap.put("account", Utils.jsonIsNull(je, "account"));
							jsonMap.put("hostTrace", Utils.jsonIsNull(je, "hostTrace"));
							jsonMap.put("merNo", Utils.jsonIsNull(je, "merNo"));
							jsonMap.put("etsDate", Utils.jsonIsNull(je, "etsDate"));
							jsonMap.put("etsTime", Utils.jsonIsNull(je, "etsTime"));
							jsonMap.put("respCode", Utils.jsonIsNull(je, "respCode"));
							jsonMap.put("amount", Utils.jsonIsNull(je, "amount"));
							lm.add(i,jsonMap);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ret = 0;
				} else {
					ret = 3;
				}
			} catch (HttpResponseException e) {
				e.printStackTrace();
				ret = 2;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				ret = 2;
			} catch (IOException e) {
				e.printStackTrace();
				ret = 3;
			}
			return ret;
		}
		
		@Override
		public void OnComplete(int ret) {
			if (ret == 0) {
				listMaps = lm;
				ISOUtil.showToast(QueryPayActivity.this, "交易记录查询成功");
				// Ten is the page size the handler also uses. For example, 25 entries sends
				// message 1000, which shows entries 0 to 9 first, while 7 entries sends 1002,
				// which shows all of them.
				if(listMaps.size() <10){
					Message msg = handler.obtainMessage(1002);
					handler.sendMessage(msg);
				}else{
					Message msg = handler.obtainMessage(1000);
					handler.sendMessage(msg);
				}
			} else {
				ISOUtil.showToast(QueryPayActivity.this, "身份认证失败！");
			}
		}
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		mListView.setCacheColorHint(0);
		QueryPayItemMap qpim = new QueryPayItemMap();
		qpim.setQueryPayMaps(listMaps.get(position));
		Intent mIntent = new Intent();
		mIntent.putExtra("qpim", qpim);
    	mIntent.setClass(this, QueryPayDetailActivity.class);
    	startActivityForResult(mIntent, RESULT_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case RESULT_CODE:
					setResult(Activity.RESULT_OK);
					finish();
					break;
			}
		}
    }
	
	/**
	 * Created during construction on the main thread, so its messages run there. That lets the
	 * adapter be changed safely even when message 1001 comes from loadMore's worker thread.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				 if(msg.what == 1002){
					mAdapter = new QueryPayAdapter(QueryPayActivity.this, listMaps);
					mListView.setAdapter(mAdapter);
				}
				 else if(msg.what == 1000){
					List<Map<String,String>> list = new ArrayList<Map<String,String>>();
					// Assumes at least ten entries, which OnComplete guarantees before it sends
					// 1000.
					for(int i=0;i<10;i++){
						list.add(listMaps.get(i));
					}
					mAdapter = new QueryPayAdapter(QueryPayActivity.this, list);
					mListView.setAdapter(mAdapter);
				}else if(msg.what == 1001){
					
					// Appends up to ten more entries, starting at the adapter's current count.
					// With 25 entries and 20 shown, count + 10 = 30 exceeds 25, so the else branch
					// adds entries 20 to 24.
					int count = mAdapter.getCount();
					
					if(count + 10 <= listMaps.size()){
						for(int i=count;i< count + 10;i++){
							mAdapter.add(listMaps.get(i));
						}
					}else {
						for(int i=count;i<listMaps.size();i++){
							mAdapter.add(listMaps.get(i));   
						}
					}
					mAdapter.notifyDataSetChanged();   
					// Swaps back from the loading indicator to the load-more text that loadMore
					// hid.
					loadMoreButton.setVisibility(View.VISIBLE);   
					load_id.setVisibility(View.GONE);
				}
			}
	};

	/**
	 * lastIndex includes the footer row after the data rows, so 10 data rows give lastIndex 10.
	 * Loading starts only when scrolling has stopped and the last visible position recorded by
	 * onScroll is that footer.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mAdapter.getCount() - 1;    //数据集最后一项的索引   
        int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项   
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){   
        	loadMore();
        }
	}

	/**
	 * For example, firstVisibleItem 3 with 8 visible gives visibleLastIndex 10. When
	 * totalItemCount equals listMaps.size() + 1, every entry plus the footer is in the list, so
	 * the footer is removed and a toast is shown.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;   
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;   
        if(totalItemCount == listMaps.size()+1){
        	mListView.removeFooterView(loadMoreView);
        	Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();
        }
	}
	
	/**
	 * Shows the loading indicator first. After a one-second pause on a worker thread it posts
	 * message 1001, so the handler appends the next page on the main thread and restores the
	 * indicator.
	 */
	public void loadMore() {
		loadMoreButton.setVisibility(View.GONE);   
		load_id.setVisibility(View.VISIBLE);
		new Thread(){
			public void run() {
				try {
					Thread.sleep(1000);   
					Message msg = handler.obtainMessage(1001);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
