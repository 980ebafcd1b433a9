/*
 * Inflates the version_update layout into this view and turns taps on its continue and cancel
 * buttons into empty messages sent to the owning PluginUpdateActivity's handler, so the activity
 * decides what each choice does. The constructor inflates first, because findViews looks the
 * buttons up among the inflated children.
 */
package com.obvalia.mpos.version;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dh.mpos.R;
import com.obvalia.mpos.util.Consts;

public class PluginUpdateView extends RelativeLayout {
	private Context mContext = null;
	/**
	 * Must not be null: every click reads its mHandler.
	 */
	private PluginUpdateActivity mActivity = null;
	private Button mButtonContinue = null;
	private Button mButtonCancel = null;

	PluginUpdateView(Context c, PluginUpdateActivity a) {
		super(c);
		mActivity = a;
		// Passing true attaches the inflated children to this RelativeLayout, so findViewById on
		// this view can reach them.
		LayoutInflater.from(c).inflate(R.layout.version_update, this, true);
		mContext = c;
		// findViews must run before setListeners, or the buttons are still null.
		findViews();
		setListeners();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:

			break;
		case Configuration.ORIENTATION_LANDSCAPE:

			break;

		}
	}

	private void findViews() {
		mButtonContinue = (Button) findViewById(R.id.cont_btn);
		mButtonCancel = (Button) findViewById(R.id.cancel_btn);
	}

	private void setListeners() {
		mButtonContinue.setOnClickListener(buttonClick);
		mButtonCancel.setOnClickListener(buttonClick);
	}

	// Message codes handled by PluginUpdateActivity's handler
	private OnClickListener buttonClick = new OnClickListener() {
		public void onClick(View v) {
			// Compares by reference with the buttons found in findViews; a click from any other
			// view sends no message.
			if (v == mButtonContinue) {
				mActivity.mHandler.sendEmptyMessage(Consts.MESSAGE_PLUGIN_UPDATE_NEXT);
			} else if (v == mButtonCancel) {
				mActivity.mHandler.sendEmptyMessage(Consts.MESSAGE_PLUGIN_UPDATE_CANCEL);
			}
		}
	};
}
