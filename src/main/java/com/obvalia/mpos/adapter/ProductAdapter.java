/*
 * Shows the given strings as rows, each with an icon chosen by position, using the
 * personal_account_item_adapter layout. Positions 0 to 4 replace the default my_account icon when
 * a row is first inflated, and any other position keeps the default.
 */
package com.obvalia.mpos.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mpos.R;

public class ProductAdapter extends BaseAdapter {
	private Context context;
 
	/**
	 * Row count and row text come from this array, index by index.
	 */
	private String str[];
	private LayoutInflater inflater;

	public ProductAdapter(Activity ac, String string[]) {
		context = ac;
		 
		str = string;

		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		 
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Holder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.personal_account_item_adapter,
					null);
			holder = new Holder();
			
			ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
			iv.setImageResource(R.drawable.my_account);
			holder.textView = (TextView) view.findViewById(R.id.tv);
			view.setTag(holder);
			// This switch runs only for newly inflated views; recycled views keep their icon and
			// only get new text below.
			switch (position) {

			case 0:
				iv.setImageResource(R.drawable.yecx);
				break;
			case 1:
				iv.setImageResource(R.drawable.zzhk);
				break;
			case 2:
				iv.setImageResource(R.drawable.xykhk);
				break;
				
			case 3:
				iv.setImageResource(R.drawable.sjcz);
				break;
			case 4:
				iv.setImageResource(R.drawable.xtw);
				break;

			 
			}
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		holder.textView.setText(str[position]);

		return view;
	}

	
	/**
	 * Holds only the text view, the one part updated on every bind.
	 */
	static class Holder {
		 
		TextView textView;
	}
}
