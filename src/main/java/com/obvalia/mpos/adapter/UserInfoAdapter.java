/*
 * getView inflates a row once, keeps its two views in a Holder tag for reuse, and on each bind
 * sets the name and a delete listener for that row's position. A delete removes the entry from the
 * shared list, saves the remaining users when the context is a LoginActivity, and refreshes the
 * rows.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.LoginActivity;
import com.obvalia.mpos.bean.UserInfo;

import java.util.List;

/**
 * Rows of the saved-user drop-down on the login screen: the user name, and a delete icon that
 * forgets that user. The list is the one LoginActivity holds, so a removal is seen there too.
 */
public class UserInfoAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> userInfos;
	private LayoutInflater inflater;

	public UserInfoAdapter(Context context, List<UserInfo> userInfos) {
		this.context = context;
		this.userInfos = userInfos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_item, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.tv);
			holder.delete = (ImageView) convertView.findViewById(R.id.delebtn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(userInfos.get(position).getUserName());
		// Set on every bind, because a recycled row may now stand for a different position.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeUser(position);
			}
		});
		return convertView;
	}

	/** Drops the user from the list and from the saved list LoginActivity reads at start. */
	private void removeUser(int position) {
		// A stale click after the list shrank is ignored; for example, deleting index 2 of a
		// two-entry list does nothing.
		if (position >= userInfos.size()) {
			return;
		}
		userInfos.remove(position);
		// In any other context only the in-memory removal happens and nothing is saved. After
		// removing index 1 of [a, b, c], the saved list holds a and c.
		if (context instanceof LoginActivity) {
			LoginActivity login = (LoginActivity) context;
			login.saveInfo(context, "LOGIN_USER", login.user2Map(userInfos));
		}
		notifyDataSetChanged();
	}

	static class Holder {
		TextView name;
		ImageView delete;
	}
}
