/*
 * The GridView asks for displayCount cells, and getView binds cell i to the drawable id keys[i]. A
 * tap on the cell's ImageButton goes back to the GridView as an item click at i, so the grid's
 * OnItemClickListener sees button taps.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;

import com.dh.mpos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of keypad buttons. Each button's background comes from the drawable id at the
 * same index.
 */
public class SecureKeyboardGridViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable ids indexed directly by cell position; the array reference is held, not copied.
	 */
	int[] numkeys_bitmap;
	private LayoutInflater inflater;

	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPosition = -1;// 选中的位置
	// 当前页
	public int pageIndex = 0;
	// 每页有多少个
	public int displayCount = 10;

	/**
	 * GridView适配器构造
	 */
	public SecureKeyboardGridViewAdapter(Context context, int[] keys) {
		this.numkeys_bitmap = keys;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The count is displayCount, not the array length, so keys needs at least displayCount
	 * entries.
	 */
	public int getCount() {
		return displayCount;
	}

	/**
	 * Returns the drawable id boxed as an Integer.
	 */
	public Object getItem(int position) {
		return numkeys_bitmap[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置选中的position
	 */
	public void setSelectedPosition(int position) {
		// Only stores the value; no redraw is requested.
		selectedPosition = position;
	}

	/**
	 * 获取选中的position的标签值
	 */
	public Integer getSelectedPosition() {
		return selectedPosition;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;

		// A recycled view is rebound below, with its background, tag and listener all set again
		// for the new position.
		if (convertView != null) {
			view = convertView;
		} else {
			view = inflater.inflate(R.layout.securekeyboard_item_adapater, null);
		}

		final ImageButton imageButton = (ImageButton) view.findViewById(R.id.imageButton_nums);
		imageButton.setBackgroundResource(numkeys_bitmap[position]);
		// The button takes the touch, so its click listener passes it to the GridView with
		// performItemClick.
		imageButton.setFocusable(false);

		List<Object> obj = new ArrayList<Object>();
		obj.add(parent);
		obj.add(view);
		obj.add(position);
		// The tag holds the parent, the row view and the position in that order; onClick reads
		// them by index 0, 1 and 2.
		imageButton.setTag(obj);
		imageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				List<?> tmpobj = (List<?>) v.getTag();
				// The position comes back through toString and parseInt, and getItemId maps it to
				// itself, so the item id passed equals the position.
				int mposition = Integer.parseInt(tmpobj.get(2).toString());
				((GridView) tmpobj.get(0)).performItemClick((View) tmpobj
						.get(1), mposition, getItemId(mposition));
			}
		});
		return view;
	}
}
