/*
 * Shows the agent's transaction records for today, yesterday or all time, as chosen by the "type"
 * extra, which picks both the title and the query URL. onCreate builds the list and starts a
 * background thread that posts the admin id to that URL. The thread parses the "transLogList" JSON
 * array into listMaps and sends MSG_QUERY_SUCCESS to QueryHandler, which binds a new
 * TransRecordListAdapter over listMaps. Tapping a row's tv_all1 view opens
 * TransRecordDetailActivity with that record. initView must run before the query, because it
 * creates the listMaps that the thread fills.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.adapter.TransRecordListAdapter;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.widget.ProgressDialogEx;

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

public class TransRecordActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TransRecordListAdapter adapter;
    private ListView mListView;
    private final int RESULT_CODE = 1024 * 4;
    private Button btnBack;
    private TextView tvTitle;
    private List<Map<String, String>> listMaps;
    View loadMoreView;
    TextView loadMoreButton;
    LinearLayout load_id;
    /**
     * Starts at page 1; each footer tap goes through loadMore, which adds one.
     */
    int currentPageIndex = 1;//当前第几页
    
    ProgressDialogEx mProgressDlg;

    byte[] recvdata = new byte[2048];
    byte[] pageLogSum = new byte[2];
    Map<String, String> param = new HashMap<String, String>();
    List<Map<String, String>> responseList = new ArrayList<Map<String, String>>();
    List<Map<String, String>> responseListTmp;
    /**
     * While this is true, QueryHandler drops every message it receives.
     */
    public boolean mIsActivityFinish = false;
    /**
     * This is created while the activity is being constructed, so it is bound to the main looper
     * and the worker thread's messages are handled on the UI thread.
     */
    Handler mHandler = new QueryHandler();
    
    private String type="";
    
    public final static int MSG_LOGIN_DONE = 301;
	public final static int MSG_LOGIN_SUCCESS = 302;
	public final static int MSG_LOGIN_FAIL = 303;
	public final static int MSG_QUERY_SUCCESS = 304;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_record_layout);  
        ISOUtil.setVector(this);
        // The "type" extra is required here. Any value other than "today" or "yesterday" selects
        // the all-records URL and title.
        type = getIntent().getExtras().getString("type");
        initView();
		// This must follow initView, because listMaps must exist before the worker thread adds to
		// it.
		doQueryTransRecord();
		System.out.println("@@@@ exit");
    }
    
    void doQueryTransRecord() {
		showProgress();
		queryTransRecord(this, mHandler);
	}
    
    public void queryTransRecord(final Context context, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				System.out.println("@@@@confirmListener");
				HttpConnection hc = new HttpConnection();
				Map<String, String> map = new HashMap<String, String>();
				// msg.what stays 0 unless parsing succeeds, and QueryHandler has no case for 0, so
				// a JSON error shows nothing. A null response sends no message at all.
				Message msg = new Message();
				map.put("admin.adminType", "A");
				map.put("admin.id", Consts.id);
				try {
					String url ;
					if(type.equals("today"))
						url = CommonDefine.AGENT_TRANS_QUERY;
					else if(type.equals("yesterday"))
						url = CommonDefine.AGENT_YESTERDAY_TRANS_QUERY;
					else
						url = CommonDefine.AGENT_ALL_TRANS_QUERY;
					System.out.println("@@@@ url is "+ url);
					byte[] retArr = hc.doHttpRequestByte(1, url,map);
					
					if( retArr != null){
						System.out.println("@@@@ retArr length is "+ new String(retArr, "UTF-8").length());
						System.out.println("@@@@ retArr1 bytes "+ retArr.length);
						JSONObject jsonObject = null;
						try {
							// The body is decoded as UTF-8 and must be a JSON object containing a
							// "transLogList" array.
							jsonObject = new JSONObject(new String(retArr, "UTF-8"));
							JSONArray ja = jsonObject.getJSONArray("transLogList");
							for(int i=0; i< ja.length(); i++){
								JSONObject je = ja.getJSONObject(i);
								Map<String, String> jsonMap = new HashMap<String, String>();
								System.out.println("@@@@ account is "+ISOUtil.getAcctNum(Utils.jsonIsNull(je, "account")));
								jsonMap.put("account", Utils.jsonIsNull(je, "account"));
								jsonMap.put("hostTrace",Utils.jsonIsNull(je, "hostTrace"));
								jsonMap.put("merNo", Utils.jsonIsNull(je, "merNo"));
								jsonMap.put("etsDate", Utils.jsonIsNull(je, "etsDate"));
								jsonMap.put("etsTime", Utils.jsonIsNull(je, "etsTime"));
								jsonMap.put("respCode", Utils.jsonIsNull(je, "respCode"));
								jsonMap.put("amount", Utils.jsonIsNull(je, "amount"));
								jsonMap.put("etsTermId", Utils.jsonIsNull(je, "etsTermId"));
								
								
								// Record i is inserted at index i, so an empty list ends up in
								// server order. If two older entries were already present, the new
								// records would take positions 0 and 1, ahead of them.
								listMaps.add(i,jsonMap);
							}
							msg.what = MSG_QUERY_SUCCESS;
							dismissProgress();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}

		
				} catch (HttpResponseException e) {
					//失败
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					//失败
					e.printStackTrace();
				} catch (IOException e) {
					//失败
					e.printStackTrace();
				} finally {
					// This runs on every path, so the spinner also closes on network errors, where
					// no message is sent.
					dismissProgress();
				}
			}
		}).start();

	}
    
    protected void showProgress() {
		// The dialog is created lazily and only shown if not already visible, so repeated calls
		// never stack spinners.
		if (mProgressDlg == null)
			mProgressDlg = CommonUtils.progressDlgCreate(this, getString(R.string.cp_loging_tip), null);
		if (!mProgressDlg.isShowing())
			mProgressDlg.show();
	}
	protected void dismissProgress() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			try {
				mProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Clearing the reference makes the next showProgress build a fresh dialog rather than
		// reuse a dismissed one.
		mProgressDlg = null;
	}
    
    @Override
	protected void onResume() {
        super.onResume();
    }
    
    private void initView(){
    	tvTitle=(TextView) findViewById(R.id.textview_title);
    	if(type.equals("today"))
    		tvTitle.setText("今日交易记录");
    	else if(type.equals("yesterday"))
    		tvTitle.setText("昨日交易记录");
    	else
    		tvTitle.setText("历史交易记录");
    	
    	loadMoreView = this.getLayoutInflater().inflate(R.layout.loadmore, null);
        loadMoreButton = (TextView) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
        	public void onClick(View view) {
            	// The footer tap swaps in a new empty listMaps and fresh recvdata and pageLogSum
            	// buffers, then calls loadMore to hide the button and show the load_id indicator.
            	listMaps = null;
            	listMaps = new ArrayList<Map<String, String>>();
            	recvdata = null;
            	recvdata = new byte[2048];
            	pageLogSum = null;
            	pageLogSum = new byte[2];
            	loadMore(); 
            }
        });
        load_id = (LinearLayout) loadMoreView.findViewById(R.id.load_id);
        mListView = (ListView) findViewById(R.id.cards_list);
        // The footer is added before any adapter is set, so it appears below the rows once an
        // adapter is bound.
        mListView.addFooterView(loadMoreView);//loadMoreView布局作为脚布局被添加到listview对象上
        if (listMaps == null)
        	listMaps = new ArrayList<Map<String, String>>();
        mListView.setOnItemClickListener(this);
    }
    
    /**
     * 生成Adapter
     * 
     * @return
     */
    private TransRecordListAdapter createAdapter() {
        List<Map<String, String>> tLists = new ArrayList<Map<String, String>>();
        // 生成一个Adapter
        return new TransRecordListAdapter(this, listMaps, new ListItemButtonClickListener());
    }

    public void loadMore() {
    	loadMoreButton.setVisibility(View.GONE);
    	load_id.setVisibility(View.VISIBLE);
    	currentPageIndex++;
    }
    
    private void back(String result) {
		Intent intent = new Intent();
		intent.putExtra("para", result);
		// This sets RESULT_OK with the text under "para" but does not finish the activity.
		setResult(RESULT_OK, intent);
	}

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }
    
    @Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		super.onActivityResult(requestCode, resultCode, data);
   		if (resultCode == RESULT_OK) {
   			switch (requestCode) {
   			default:
   				break;
   			}
   		}
   	}
    
    public void addImageItem(Map<String, String> map) {
	        listMaps.add(map);
    }


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	/**
	 * Codes 1000 to 1002 each rebind a fresh adapter. Branch 1000 first reads entries 0 to 9, so
	 * it needs at least ten records or get throws.
	 */
	public final Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what == 1002){
    			mListView.setAdapter(createAdapter());
			}else if(msg.what == 1000){
				List<Map<String, String>> list = new ArrayList<Map<String,String>>();
				for(int i=0; i< 10; i++){
					list.add(listMaps.get(i));
				}
				mListView.setAdapter(createAdapter());
			}else if(msg.what == 1001){
				mListView.setAdapter(createAdapter());
			}
    	};
    };
    /**
     * Runs on the main thread for mHandler. Each case closes the spinner first. Login success
     * opens IndexActivity under request code 1000, login failure shows a centred toast, and a
     * query success binds the parsed list.
     */
    class QueryHandler extends Handler {

		public void handleMessage(Message msg) {
			if (mIsActivityFinish)
				return;
			switch (msg.what) {
				case MSG_LOGIN_SUCCESS:
					dismissProgress();
					Intent i=new Intent();
		            i.setClass(TransRecordActivity.this, IndexActivity.class);
		    		startActivityForResult(i, 1000);
					break;
				case MSG_LOGIN_FAIL:
					dismissProgress();
					CommonUtils.popupToastCenter(TransRecordActivity.this, R.string.login_fail);
					break;
					
				case MSG_QUERY_SUCCESS:
					dismissProgress();
					mListView.setAdapter(createAdapter());
					break;
			}
		}

		
		
	}
    
    private final class ListItemButtonClickListener implements View.OnClickListener {
    	
		private String value;
			
		@Override
		public void onClick(View v) {//listview item中控件的点击事件
			
			// Finds the row whose tv_all1 is the clicked view by walking the visible children,
			// with i as the absolute index into listMaps. Example: if the first visible position
			// is 5 and child 2 matches, i is 7 and listMaps.get(7) is sent.
			for(int i = mListView.getFirstVisiblePosition(); i <= mListView.getLastVisiblePosition(); i++){
				if(v == mListView.getChildAt(i-mListView.getFirstVisiblePosition()).findViewById(R.id.tv_all1)){
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					System.out.println("@@@@ item click");
					bundle.putString("trans_date", listMaps.get(i).get("etsDate"));
					bundle.putString("trans_amount", listMaps.get(i).get("amount"));
					bundle.putString("mer_id", listMaps.get(i).get("merNo"));
					bundle.putString("term_id", listMaps.get(i).get("etsTermId"));
					bundle.putString("trans_num", listMaps.get(i).get("hostTrace"));
					bundle.putString("card_num", listMaps.get(i).get("account"));
					bundle.putString("resp_code", listMaps.get(i).get("respCode"));
					it.putExtras(bundle);
	                it.setClass(TransRecordActivity.this,TransRecordDetailActivity.class);
	                TransRecordActivity.this.startActivityForResult(it, 1001);
				}
					
			
			}
	    }
    }
}
