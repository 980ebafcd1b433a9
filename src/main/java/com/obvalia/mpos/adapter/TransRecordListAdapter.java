/*
 * Turns a list of string maps into merchant history rows. Each row shows a success or failure
 * label with the amount converted by Utils.changeF2Y, plus the account, merchant number and date.
 * getView inflates a row and caches its views in a tag holder, or reuses a recycled row with its
 * holder. The list is the caller's own and add appends to it in place. haoAddOne is a static
 * helper that works apart from the rows.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.util.Utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class TransRecordListAdapter extends BaseAdapter {

	private final Context context;
	private List<Map<String, String>> items;
	private final View.OnClickListener itemButtonClickListener;
	/**
	 * Ten zeros pad a formatted number to at least ten digits; longer numbers keep all their
	 * digits.
	 */
	private final static String STR_FORMAT = "0000000000";

	public TransRecordListAdapter(Context context, List<Map<String, String>> items, View.OnClickListener itemButtonClickListener) {
		this.context = context;
		this.items = items;
		this.itemButtonClickListener = itemButtonClickListener;
	}

	public int getCount() {
		return items.size();
	}

	public String getItem(int position) {
		// Returns the map's "val" entry, not the whole map.
		return items.get(position).get("val");
	}

	public long getItemId(int position) {
		return position;
	}

	public static String haoAddOne(String liuShuiHao) {
		// For example "0000000041" parses to 41, becomes 42 and is formatted back as "0000000042";
		// text that is not a number throws NumberFormatException.
		Integer intHao = Integer.parseInt(liuShuiHao);
		intHao = intHao + 1;
		DecimalFormat df = new DecimalFormat(STR_FORMAT);
		return df.format(intHao);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.mer_his_list_item, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.list_item_card_text);

			holder.tvCardNum = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.tvMerId = (TextView) convertView.findViewById(R.id.tv_mer_id);
			holder.tvTransDate = (TextView) convertView.findViewById(R.id.tv_trans_date);

			holder.allView = convertView.findViewById(R.id.tv_all1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Starts empty so a failed conversion still shows the label with a blank amount and the
		// row is still drawn.
		String amountStr="";
		try {
			amountStr = Utils.changeF2Y(items.get(position).get("amount")); //由分到元
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Success here needs respCode to equal "00" exactly; a missing respCode throws.
		holder.itemText.setText(items.get(position).get("respCode").equals("00") ? "成功\n金额："+amountStr+"元" : "失败\n金额："+amountStr+"元");
		
		holder.tvCardNum.setText(items.get(position).get("account"));
		holder.tvMerId.setText(items.get(position).get("merNo"));
		// An eight-character yyyyMMdd value is shown with hyphens as yyyy-MM-dd; any other length
		// is shown as stored.
		if(items.get(position).get("etsDate").length()==8){
			holder.tvTransDate.setText(items.get(position).get("etsDate").substring(0,4)+"-"+items.get(position).get("etsDate").substring(4,6)+"-"+items.get(position).get("etsDate").substring(6,8));
		}else{
			holder.tvTransDate.setText(items.get(position).get("etsDate"));
		}
		if (itemButtonClickListener != null) {
			// One shared listener goes on each row's tv_all1 view, and a reused row keeps the
			// listener it was given before.
			holder.allView.setOnClickListener(itemButtonClickListener);
		}
		return convertView;

	}

	public void add(Map<String, String> map) {
		items.add(map);
	}

	/**
	 * Caches one row's views so rebinding needs no lookups.
	 */
	static private class ViewHolder {
		private TextView itemText;
		private TextView tvCardNum;
		private TextView tvMerId;
		private TextView tvTransDate;
		private View allView;
	}
}
