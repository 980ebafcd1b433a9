/*
 * Wraps a full-screen translucent Dialog around a single caller-supplied view. The owning Activity
 * is kept so show() can refuse to open over a finishing screen. Both show() and dismiss() check
 * the dialog's current state, so repeated calls are harmless.
 */
package com.obvalia.mpos.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A full-screen dialog showing one view (the password pad). Back does not close it: the view's
 * own buttons do, through dismiss().
 */
public class DialogWidget {

	private final Activity activity;
	private final Dialog dialog;

	public DialogWidget(Activity activity, View contentView) {
		this.activity = activity;
		// The translucent full-screen theme lets the screen behind show through wherever the
		// content view is transparent.
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Back and touches outside never dismiss, so only dismiss() can close it.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	public void show() {
		// Showing a dialog on a finishing Activity fails with a window-token error, and the
		// isShowing check keeps a second show() from being a repeat.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Guarded so dismissing an already closed dialog is a no-op.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
