/*
 * Adapts a list of BankInfo to a drop-down, inflating popup_item_bank only when no recycled row is
 * given and setting just the bank name.
 */
package com.obvalia.mpos.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.bean.BankInfo;

import java.util.ArrayList;

/**
 * Rows of the bank look-up drop-down in BankCardFragment: one bank name per row, in the order
 * of the query result, so a row's position indexes the same list.
 */
public class BankCardAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the adapter shows the caller's list as it is whenever the view
	 * redraws.
	 */
	private ArrayList<BankInfo> bankInfos;
	private LayoutInflater inflater;

	public BankCardAdapter(ArrayList<BankInfo> bankInfos, Context context) {
		this.bankInfos = bankInfos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bankInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return bankInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, matching the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the row gets the parent's layout
			// params; a recycled convertView is reused as given.
			convertView = inflater.inflate(R.layout.popup_item_bank, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv);
		name.setText(bankInfos.get(position).getBankName());
		return convertView;
	}
}
