/*
 * A ListView whose constructor paints its background with the white colour resource.
 */
package com.obvalia.mpos.widget;

import android.content.Context;
import android.widget.ListView;

import com.dh.mpos.R;

public class BankCardListView_bank extends ListView {

	public BankCardListView_bank(Context context) {
		super(context);

		setBackgroundColor(getResources().getColor(R.color.white));
	}
}
