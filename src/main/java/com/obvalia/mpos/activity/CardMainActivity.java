/*
 * Lists stored card transaction records so the user can pick one and open its detail screen.
 * onCreate reads userId from the intent extras, opens the DB and DBManager handles, then initView
 * deletes historical records and loads the remaining ones into lm as string maps. createAdapter
 * copies lm in reverse order into list2, which backs the ListView. A tap on a row's button starts
 * CardInfoDetailActivity with that row's fields; a result code of 2002 closes this screen. A
 * second loading path, through DB.findAll, is wrapped in a process listener that reports a status
 * code.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.adapter.CardInfoListAdapter;
import com.obvalia.mpos.db.DBManager;
import com.obvalia.mpos.db.TransRecordEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kk.orm.DB;

public class CardMainActivity extends Activity implements OnClickListener
{
	private ListView listView;
	private TextView tvTitle;

	private ImageView topButton;
	private TextView topTextView;
	private Fragment mContent;
	Button myOrderBt;
	Button myHisOrderBt;
	private String userType = "";
	private String userId = "";
	int ret;
	private Bundle bundle;
	/**
	 * Holds one map per record in load order. Each call to getTransRecordFromDB or getAllTransInfo
	 * appends to it without clearing it first.
	 */
	List<Map<String, String>> lm;
	/**
	 * Holds lm in reverse order and is rebuilt on each createAdapter call. A ListView position
	 * indexes straight into it, so it must stay in the same order the adapter shows.
	 */
	List<Map<String, String>> list2;
	private TextView card_main_empty_text;
	private CardInfoListAdapter adapter;
	private DBManager dbManager;// 数据库操作类
	private DB db;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature must be requested before setContentView adds content, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_main);
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText("消费撤销");
		Bundle b = this.getIntent().getExtras();
		if (b != null)
		{
			userId = b.getString("userId");

		}
		else
		{
			System.out.println("@@@@ bundle is null");
			userId = "00000000000";
		}
		lm = new ArrayList<Map<String, String>>();
		db = DB.getInstance(this);
		dbManager = new DBManager(this);
		// dbManager must be assigned before this call, because initView deletes and reads through
		// it.
		initView();
	}

	void initView()
	{
		listView = (ListView) this.findViewById(R.id.mer_cards_list);
		// Deletion runs before the read, so the list shows only the records that DBManager keeps.
		delDataHisRecord();
		getTransRecordFromDB();	
		card_main_empty_text = (TextView) this
				.findViewById(R.id.card_main_empty_text);
		// When the adapter has zero rows, the ListView shows this text instead.
		listView.setEmptyView(card_main_empty_text);
	}

	/** 删除数据库中的历史交易记录 **/
	public void delDataHisRecord()
	{
		dbManager.delDataHisRecord();
	}


	/** 从数据库读取交易信息 **/
	public void getTransRecordFromDB()
	{
		List<TransRecordEntity> transList = new ArrayList<TransRecordEntity>();
		// size() is called on the result directly, so searchAllData must return a list rather than
		// null.
		ArrayList<TransRecordEntity> infoList = dbManager.searchAllData();
        String result = "";
		// On an empty list the toast is shown, but the loop is skipped and bundleAdapter still
		// attaches an empty adapter, so the empty view appears.
		if (infoList.size() == 0)
		{
			Toast.makeText(this, "今日没有消费交易记录", Toast.LENGTH_SHORT).show();
		}
		for (TransRecordEntity info : infoList)
		{
			result = result + info._id + "|" + info.amount + "|" + info.traceNum
					+ "|" + info.cardNum + "|" + info.merId;
			result = result + "\n" +
			 "------------------------------------------" + "\n";
			 Map<String, String> map = new HashMap<String, String>();
			 map.put("amount", info.amount);
			 map.put("authNo", info.authNo);
			 map.put("batchNo", info.batchNo);
			 map.put("canKaoNum", info.canKaoNum);
			 map.put("cardNum", info.cardNum);
			 map.put("merId", info.merId);
			 map.put("termId", info.termId);
			 map.put("traceNum", info.traceNum);
			 map.put("tranceDate", info.tranceDate);
			 map.put("tranceTime", info.tranceTime);
			 lm.add(map);
		}
		bundleAdapter();
	}

	private void bundleAdapter()
	{
		CardInfoListAdapter adapter = createAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Builds a fresh map for each entry in lm and then reverses the list. For example, lm [A, B,
	 * C] gives list2 [C, B, A]: at m = 0 it takes index 3 - 0 - 1 = 2.
	 */
	private CardInfoListAdapter createAdapter()
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < lm.size(); i++)
		{
			Map<String, String> map = new HashMap<String, String>();
			 map.put("amount", lm.get(i).get("amount"));
			 map.put("authNo", lm.get(i).get("authNo"));
			 map.put("batchNo", lm.get(i).get("batchNo"));
			 map.put("canKaoNum", lm.get(i).get("canKaoNum"));
			 map.put("cardNum", lm.get(i).get("cardNum"));
			 map.put("merId", lm.get(i).get("merId"));
			 map.put("termId", lm.get(i).get("termId"));
			 map.put("traceNum",lm.get(i).get("traceNum"));
			 map.put("cardNum", lm.get(i).get("cardNum"));
			 map.put("tranceDate", lm.get(i).get("tranceDate"));
			 map.put("tranceTime", lm.get(i).get("tranceTime"));
			list.add(map);
		}
		list2 = new ArrayList<Map<String, String>>();
		if(list.size()>0)
		for (int m = 0; m < list.size(); m++)
		{
			list2.add(list.get(list.size() - m-1));
		}
		return new CardInfoListAdapter(this, list2,
				new ListItemButtonClickListener());
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
    /** 从数据库中提取交易记录信息 **/
	void getAllTransInfo()
	{
		// Appends the rows to lm and sets ret to 0. A null result or zero rows sets ret to 1.
		List<TransRecordEntity> list = db
				.findAll(TransRecordEntity.class);
		if (list == null)
		{
			System.out.println("@@@@ trans record is null");
			ret = 1;
		}
		else
		{
			if (list.size() != 0)
			{
				for (int i = 0; i < list.size(); i++)
				{
					System.out.println("@@@@ i = " + i + "base_long = "
							+ list.get(i).amount);
					Map<String, String> map = new HashMap<String, String>();
					map.put("amount", list.get(i).amount);
					map.put("authNo", list.get(i).authNo);
					map.put("batchNo", list.get(i).batchNo);
					map.put("canKaoNum", list.get(i).canKaoNum);
					map.put("cardNum", list.get(i).cardNum);
					map.put("merId", list.get(i).merId);
					map.put("termId", list.get(i).termId);
					map.put("traceNum", list.get(i).traceNum);
					map.put("tranceDate", list.get(i).tranceDate);
					map.put("tranceTime", list.get(i).tranceTime);
					lm.add(map);
				}
				ret = 0;
			}
			else
				ret = 1;
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The switch tests resultCode, not requestCode, so a 2002 result from any activity started
		// for a result closes this screen.
		switch (resultCode)
		{
		case 2002:
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * doInBackground returns ret, or 7 if getAllTransInfo throws. OnComplete rebuilds the adapter
	 * on 0, shows a "no transactions today" toast on 1, and shows a retry toast on any other code.
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener()
	{

		@Override
		public int doInBackground()
		{
			try
			{
				getAllTransInfo();
			}
			catch (Exception e)
			{
				ret = 7;
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret)
		{
			if (ret == 0)
			{
				bundleAdapter();
				System.out.println("@@@@ ret is " + ret);
			}
			else if (ret == 1)
			{
				Toast.makeText(CardMainActivity.this, "今日未发生交易，无法撤销", Toast.LENGTH_SHORT)
						.show();
			}
			else
			{
				Toast.makeText(CardMainActivity.this, "撤销失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	private OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Bundle myBundle = new Bundle();
			myBundle.putString("user_type", userType);
			if (v.equals(myOrderBt))
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("user_type", userType);
				intent.putExtras(bundle);
			}
			else
			{
				v.equals(myHisOrderBt);
			}
		}

	};

	/**
	 * Works out which visible row holds the tapped view and passes that record's fields on.
	 */
	private final class ListItemButtonClickListener implements OnClickListener
	{
		private String value;

		@Override
		public void onClick(View v)
		{
			View v2;
			// i runs over adapter positions, while getChildAt takes an index counted from the
			// first visible row, hence the subtraction. For example, if the first visible position
			// is 5, position 7 is child 2.
			for (int i = listView.getFirstVisiblePosition(); i <= listView
					.getLastVisiblePosition(); i++)
			{
				v2 = listView.getChildAt(i - listView.getFirstVisiblePosition());
				// This is an identity comparison, so it matches only the tv_all1 view inside that
				// particular row.
				if (v == v2.findViewById(R.id.tv_all1))
				{
                   
						Intent it = new Intent();
						Bundle bundle = new Bundle();
						// The adapter position i indexes list2, which is the reversed order the
						// rows are displayed in.
						bundle.putString("amount", list2.get(i).get("amount"));
						bundle.putString("authNo", list2.get(i).get("authNo"));
						bundle.putString("batchNo", list2.get(i).get("batchNo"));
						bundle.putString("canKaoNum", list2.get(i).get("canKaoNum"));
						bundle.putString("cardNum", list2.get(i).get("cardNum"));
						bundle.putString("merId", list2.get(i).get("merId"));
						bundle.putString("termId", list2.get(i).get("termId"));
						bundle.putString("traceNum", list2.get(i).get("traceNum"));
						bundle.putString("tranceDate", list2.get(i).get("tranceDate"));
						bundle.putString("tranceTime", list2.get(i).get("tranceTime"));
						it.putExtras(bundle);
						it.setClass(CardMainActivity.this, CardInfoDetailActivity.class);
						// Request code 1001 identifies this launch. The detail screen can return
						// 2002 to close this list as well.
						startActivityForResult(it, 1001);
					
				}
			}
		}
	}
}
