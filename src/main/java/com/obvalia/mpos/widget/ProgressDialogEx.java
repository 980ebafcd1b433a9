/*
 * A ProgressDialog that consumes key presses by default, so Back cannot dismiss it;
 * setMaskKeyBack(false) hands keys back to normal handling.
 */
package com.obvalia.mpos.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

public class ProgressDialogEx extends ProgressDialog {
	private boolean mMaskKeyBack = true;

	public ProgressDialogEx(Context context, int theme, Handler h) {
		super(context, theme);
	}

	public ProgressDialogEx(Context context, Handler h) {
		super(context);
	}

	public void setMaskKeyBack(boolean bMask) {
		mMaskKeyBack = bMask;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the event as consumed, so every key is masked, not only Back.
		if (mMaskKeyBack == true) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
