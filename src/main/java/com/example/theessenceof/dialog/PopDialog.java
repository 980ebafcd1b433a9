/*
 * Keeps at most one pop-up open through the static current. dialog() closes whatever current
 * holds, builds and shows a new untitled Dialog, then records it; closeDialog() dismisses it and
 * clears the reference. Both methods are static, so every caller shares the same slot.
 */
package com.example.theessenceof.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-at-a-time pop-up: dialog() shows a layout and hands back its view so the caller can fill
 * it; closeDialog() closes the pop-up that is showing.
 */
public class PopDialog {

	/**
	 * The last dialog shown, or null once closeDialog has run, so a second closeDialog does
	 * nothing.
	 */
	private static Dialog current;

	/**
	 * Shows layoutId in a dialog with the given theme and returns the inflated view. A pop-up
	 * still open is closed first.
	 *
	 * @param x horizontal offset of the dialog window
	 * @param y vertical offset of the dialog window
	 */
	public static View dialog(Context context, int layoutId, int styleId, boolean cancelable,
			int x, int y) {
		closeDialog();
		// Inflated without a parent, so the layout's root layout_* attributes are not applied.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		Dialog dialog = new Dialog(context, styleId);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = x;
			params.y = y;
			window.setAttributes(params);
		}
		dialog.show();
		current = dialog;
		return view;
	}

	public static void closeDialog() {
		if (current != null) {
			if (current.isShowing()) {
				current.dismiss();
			}
			// Cleared whether or not the dialog was still showing, for example after a back-key
			// cancel.
			current = null;
		}
	}
}
