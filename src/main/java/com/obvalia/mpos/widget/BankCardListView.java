/*
 * A ListView whose constructor paints its background with the black colour resource.
 */
package com.obvalia.mpos.widget;

import android.content.Context;
import android.widget.ListView;

import com.dh.mpos.R;

public class BankCardListView extends ListView {

	public BankCardListView(Context context) {
		super(context);

		setBackgroundColor(getResources().getColor(R.color.black));
	}

}
