/*
 * Lists the given strings as menu rows, each with an icon chosen by its position, and one row also
 * shows a phone number on the right. The icon and the extra text are set only when a row is first
 * inflated; recycled rows keep them, and only their label text is updated.
 */
package com.obvalia.mpos.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.mpos.R;

public class PersonalAccountAdapter extends BaseAdapter {
	private Context context;
 
	/**
	 * Each icon is tied to an index, so the entries must come in the order that positions 0 to 5
	 * expect.
	 */
	private String str[];
	private LayoutInflater inflater;

	public PersonalAccountAdapter(Activity ac, String string[]) {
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
			
			TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
			
			ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
			iv.setImageResource(R.drawable.zhl_account);
			holder.textView = (TextView) view.findViewById(R.id.tv);
			holder.rin1 = (RelativeLayout) view.findViewById(R.id.rin1);
			
			view.setTag(holder);
			// Position 0, and any position above 5, keeps the default icon set just before.
			switch (position) {

			case 0:
				break;
			case 1:
				iv.setImageResource(R.drawable.zhl_trans_query);
				break;
			case 2: 
				iv.setImageResource(R.drawable.zhl_message_center);
				 
				break;
			case 3: 
				iv.setImageResource(R.drawable.zhl_custom_service);
				// Only position 3 makes tv_right visible, with the service number.
				tv_right.setText("400-000-0000");
				tv_right.setVisibility(View.VISIBLE);
				break;
			case 4:
				iv.setImageResource(R.drawable.zhl_version);
				break;

			case 5:
				iv.setImageResource(R.drawable.zhl_device);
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
	 * Keeps the label view, so that rebinding a row skips findViewById.
	 */
	static class Holder {
		RelativeLayout rin1;
		 
		TextView textView;
	}
}
