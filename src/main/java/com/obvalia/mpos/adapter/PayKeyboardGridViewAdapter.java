/*
 * Supplies the twelve keys of a numeric pay keyboard to a GridView: digits 1 to 9, a delete key, 0
 * and a confirm key, each a Button with its own background and label. Every button click is
 * forwarded to the owning GridView as an item click, so the grid's item listener handles all keys
 * by position. selectedPosition is only stored and returned here.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.dh.mpos.R;

import java.util.ArrayList;
import java.util.List;

public class PayKeyboardGridViewAdapter extends BaseAdapter {

	private String[] keyString;
	private Context context;
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	public int pageIndex = 0;
	/**
	 * getCount returns this value, so it must not exceed the length of picid and words, which is
	 * 12, or getView indexes past their ends.
	 */
	public int displayCount = 12;
	/**
	 * picid and words are matched by position: index 9 is delete, 10 is zero and 11 is confirm.
	 */
	int[] picid = { R.drawable.nn1, R.drawable.nn2, R.drawable.nn3, R.drawable.nn4, R.drawable.nn5,
			R.drawable.nn6, R.drawable.nn7, R.drawable.nn8, R.drawable.nn9, R.drawable.clean, R.drawable.nn0, R.drawable.amount_ok };
	// the word each key shows over its placeholder image
	String[] words = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定" };

	public PayKeyboardGridViewAdapter(Context _context, String[] _keyString) {
		this.keyString = _keyString;
		context = _context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return displayCount;
	}

	@Override
	public Object getItem(int _index) {
		// Reads the constructor's keyString, which is separate from the labels the keys show.
		return keyString[_index];
	}

	@Override
	public long getItemId(int _id) {
		return _id;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;

	}

	public Integer getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int _position, View _view, ViewGroup _viewgroup) {
		View v = _view;
		if (v == null) {
			v = inflater.inflate(R.layout.paykeyboard_item_adapater, null);
		}
		Button imageButton = (Button) v.findViewById(R.id.button1);
		// The background and label are set on every bind, because a recycled view may still show
		// another position's key.
		imageButton.setBackgroundResource(picid[_position]);
		imageButton.setText(words[_position]);
		// 设置按钮不获取焦点
		imageButton.setFocusable(false);

		// The grid, the item view and the position are stored in the tag, so the shared click code
		// reads them from the clicked view at click time.
		final List<Object> list = new ArrayList<Object>();
		list.add(_viewgroup);
		list.add(v);
		list.add(_position);

		// 设置每个数字的监听
		imageButton.setTag(list);
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				List<?> list = (List<?>) v.getTag();
				// For example, tapping the 0 key reads position 10 and fires performItemClick with
				// id 10.
				int p = Integer.parseInt(list.get(2).toString());
				((GridView) list.get(0)).performItemClick((View) list.get(1), p,
						getItemId(p));// 触发GridView的item单击事件
			}
		});
		return v;

	}

}
