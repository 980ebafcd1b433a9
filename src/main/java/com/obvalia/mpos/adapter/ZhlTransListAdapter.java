/*
 * Shows transaction rows from string maps, reusing the mer_his_list_item layout with a different
 * set of its views. The title comes from the "type" and "state" codes, and the trace number,
 * amount and date are shown as stored. Rows are recycled through a tag holder as in the other
 * adapters, and the caller's list is used directly. haoAddOne pads an incremented number to ten
 * digits and works apart from the rows.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;
import com.soccis.mpossdk.util.Log;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ZhlTransListAdapter extends BaseAdapter {

	private final Context context;
	private List<Map<String, String>> items;
	private final View.OnClickListener itemButtonClickListener;
	private final static String STR_FORMAT = "0000000000";

	public ZhlTransListAdapter(Context context, List<Map<String, String>> items, View.OnClickListener itemButtonClickListener) {
		this.context = context;
		this.items = items;
		this.itemButtonClickListener = itemButtonClickListener;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the map's "val" entry rather than the row map.
	 */
	public String getItem(int position) {
		return items.get(position).get("val");
	}

	public long getItemId(int position) {
		return position;
	}


	public static String haoAddOne(String liuShuiHao) {
		// For example "0000000099" becomes 100 and is formatted as "0000000100".
		Integer intHao = Integer.parseInt(liuShuiHao);
		intHao = intHao + 1;
		DecimalFormat df = new DecimalFormat(STR_FORMAT);
		return df.format(intHao);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mer_his_list_item, null);
			holder = new ViewHolder();
			holder.cardId = (TextView) convertView.findViewById(R.id.list_item_card_text);
			holder.transNum = (TextView) convertView.findViewById(R.id.tv_trans_num);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.transDate = (TextView) convertView.findViewById(R.id.tv_trans_date);
			
			holder.allView = convertView.findViewById(R.id.tv_all1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Two type codes pick a purchase or void label; any other type falls back to a zero-based
		// row number, and a missing type throws.
		if (items.get(position).get("type").equals("0013")) {
			// Only state "0015" gives the success label; any other state, including a missing one,
			// shows failure.
			if (items.get(position).get("state").equals("0015")) {
				holder.cardId.setText("消费(成功)");
			} else {
				holder.cardId.setText("消费(失败)");
			}
		} else if (items.get(position).get("type").equals("0014")) {
			if (items.get(position).get("state").equals("0015")) {
				holder.cardId.setText("撤销(成功)");
			} else {
				holder.cardId.setText("撤销(失败)");
			}
		} else {
			holder.cardId.setText("序号：" + position);
		}
		// Each bind writes the trace number to standard output and the amount to the log, so both
		// appear again whenever a row is redrawn.
		System.out.println("@@@@ settransNUm is " + items.get(position).get("traceNum"));
		holder.transNum.setText(items.get(position).get("traceNum"));
		// The amount is shown as stored with "元" added, with no minor-unit conversion; a missing
		// amount shows as "null元".
		holder.amount.setText((items.get(position).get("amount")) + "元");
		Log.i("", "----" + items.get(position).get("amount"));
		// The date comes from the "tranceDate" key without reformatting, unlike the etsDate
		// handling in TransRecordListAdapter.
		holder.transDate.setText(items.get(position).get("tranceDate"));

		// 如果有监听事件
		if (itemButtonClickListener != null) {
			// The same listener is attached to every row's tv_all1 view.
			holder.allView.setOnClickListener(itemButtonClickListener);
		}

		return convertView;
	}

	/**
	 * Holds one row's views so getView can rebind a recycled row directly.
	 */
	static private class ViewHolder {
		private TextView cardId;
		private TextView transNum;
		private TextView amount;
		private TextView transDate;
		private View     allView;
	}
}
