/*
 * Adapts a list of string maps, one per card transaction, to rows of the mer_his_list_item layout.
 * Each row shows the card number passed through ISOUtil.getAcctNum, the trace number, the amount
 * and a reformatted date stamp. The caller's listener is attached to the row's tv_all1 view.
 * haoAddOne is a standalone static helper that increments a numeric string and zero-pads the
 * result to ten digits.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.utils.ISOUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CardInfoListAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, and each map must hold the cardNum, traceNum, amount and
	 * tranceDate keys.
	 */
	private List<Map<String, String>> items;
	private final Context context;
	private final View.OnClickListener itemButtonClickListener;
	private static final String STR_FORMAT = "0000000000";

	public CardInfoListAdapter(Context context, List<Map<String, String>> items,
			View.OnClickListener itemButtonClickListener) {
		this.context = context;
		this.items = items;
		this.itemButtonClickListener = itemButtonClickListener;
	}

 

	// 利用静态内部类来代表item的数据类型，如果比较复杂，可以单独定义
	private static class ViewHolder {
		private TextView cardId;
		private TextView transNum;
		private TextView amount;
		private TextView transDate;
		private View allView;

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the "val" entry, a key that getView never reads, or null if the map lacks it.
		return items.get(position).get("val");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * 方法说明：流水号自增
	 */
	public static String haoAddOne(String liuShuiHao) {
		// parseInt throws NumberFormatException on non-digit or out-of-range text, and the maximum
		// int plus one wraps to a negative number; for example, "0000000041" parses to 41, becomes
		// 42 and formats as "0000000042".
		Integer intHao = Integer.parseInt(liuShuiHao);
		intHao += 1;
		DecimalFormat df = new DecimalFormat(STR_FORMAT);
		return df.format(intHao);
	}

	// 实现抽象方法，返回listItem视图对象，position为视图索引
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are looked up only when convertView is null; after that, the holder stored in the
		// tag is reused.
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.mer_his_list_item, null);
			holder = new ViewHolder();
			holder.cardId = (TextView) convertView.findViewById(R.id.list_item_card_text);
			
			holder.transNum = (TextView) convertView
					.findViewById(R.id.tv_trans_num);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);

			holder.transDate = (TextView) convertView
					.findViewById(R.id.tv_trans_date);
			holder.allView = convertView.findViewById(R.id.tv_all1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cardId.setText("卡号 ："  + ISOUtil.getAcctNum(items.get(position).get("cardNum")));

		System.out.println("@@@@ settransNUm is "
				+ items.get(position).get("traceNum"));
		holder.transNum.setText(items.get(position).get("traceNum"));
		holder.amount.setText(items.get(position).get("amount"));
		String date = items.get(position).get("tranceDate");
		// The stamp must have at least 12 characters or substring throws; "YYYYMMDDhhmmss" becomes
		// "YYYY-MM-DD hh:mm:ss".
		String s1 = date.substring(0, 4);
		String s2 = date.substring(4, 6);
		String s3 = date.substring(6, 8);
		String s4 = date.substring(8, 10);
		String s5 = date.substring(10, 12);
		String s6 = date.substring(12);
		String ssString = s1 + "-" + s2 + "-" + s3 + " " + s4 + ":" + s5 + ":"
				+ s6;
		holder.transDate.setText(ssString);

		// 为item整个视图设置监听
		if (itemButtonClickListener != null) {
			
			 
			 // The listener is set again on every bind, so recycled rows keep it.
			 holder.allView.setOnClickListener(itemButtonClickListener);
		 
		}
		return convertView;
	}
}
