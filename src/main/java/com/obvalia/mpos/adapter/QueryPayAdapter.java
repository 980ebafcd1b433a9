/*
 * Binds a list of string maps to payment-query rows, turning each map's raw fields into display
 * text. getView reuses a recycled row when one is given, reading its cached TextViews from the
 * tag, and otherwise inflates a new row and caches them. The adapter keeps the caller's list
 * rather than a copy, so entries added through add or by the caller show up only once the adapter
 * is told the data changed.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;

import java.util.List;
import java.util.Map;

public class QueryPayAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater; 
	private List<Map<String, String>> listMaps; 
	public QueryPayAdapter(Context context, List<Map<String, String>> maps){
		this.mInflater = LayoutInflater.from(context); 
		this.listMaps = maps; 
	}
	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return listMaps == null ? 0 : listMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QueryPayListView listView = null;
		if(convertView == null) {
			listView = new QueryPayListView();
			convertView = mInflater.inflate(R.layout.querypay_adap, null);
			listView.cardNumTV = (TextView)convertView.findViewById(R.id.tv_card_num);
			listView.transTimeTV = (TextView)convertView.findViewById(R.id.tv_trans_time);
			listView.amountTV = (TextView)convertView.findViewById(R.id.tv_amount);
			listView.stateTV = (TextView)convertView.findViewById(R.id.tv_state);
			// Keeping the holder in the tag means a reused row skips the findViewById lookups.
			convertView.setTag(listView);
		} else {
			listView = (QueryPayListView) convertView.getTag();
		}

		String timeStr = listMaps.get(position).get("etsTime");
		String date = listMaps.get(position).get("etsDate");
    	// Shows only the last four characters of account, e.g. "6222021234567890" gives "7890"; an
    	// account shorter than four characters throws.
    	listView.cardNumTV.setText("刷卡消费-尾号:"+listMaps.get(position).get("account").substring(listMaps.get(position).get("account").length()-4, listMaps.get(position).get("account").length()));
    	// Expects etsDate as yyyyMMdd and etsTime as HHmmss: characters 4-5 become the month and
    	// 6-7 the day, dropping the year, and "093015" becomes "09:30:15".
    	listView.transTimeTV.setText(date.substring(4, 6)+"月"+date.substring(6, 8)+"日      "+timeStr.substring(0, 2)+":"+timeStr.substring(2,4)+":"+timeStr.substring(4, 6));
    	// Treats amount as minor units with two implied decimals: "1234" becomes "12.34元" and "05"
    	// becomes ".05元"; fewer than two characters throws.
    	listView.amountTV.setText(listMaps.get(position).get("amount").substring(0,listMaps.get(position).get("amount").length()-2)+"."+listMaps.get(position).get("amount").substring(listMaps.get(position).get("amount").length()-2, listMaps.get(position).get("amount").length())+"元");
    	// Any respCode ending in "00" counts as success, not only an exact "00".
    	if(listMaps.get(position).get("respCode").endsWith("00")){
    		listView.stateTV.setText("交易成功");
    		// the layout's green, as a reused row may still be red from a failed one
    		listView.stateTV.setTextColor(Color.parseColor("#2E7D32"));
    	} else {
    		listView.stateTV.setText("交易失败");
    		// The colour is set in both branches so a recycled row never keeps the previous row's
    		// colour.
    		listView.stateTV.setTextColor(Color.RED);
    	}
		return convertView;
	}
	
	/**
	 * Appends to the shared list without notifying the view; the caller must do that.
	 */
	public void add(Map<String, String> map) {
		listMaps.add(map);
	}
	
	public final class QueryPayListView{
		public TextView cardNumTV;
		public TextView transTimeTV;
		public TextView amountTV;
		public TextView stateTV;
	}
	
}
