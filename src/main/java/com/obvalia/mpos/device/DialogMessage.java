/*
 * Builds each dialog in code: a padded box holding the text and either a spinner or an OK button,
 * with the dialog kept in the dialog field. noticeDialog always closes the previous dialog first,
 * so at most one shows per instance. dialogDismiss clears the field, so a later call never touches
 * a stale window.
 */
package com.obvalia.mpos.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One dialog per screen for long work and short notices. noticeDialog(msg, TYPE_WAIT, ..) shows a
 * spinner with the text that the user cannot close; it stays until dialogDismiss(). Any other type
 * shows the text with a 确定 button that closes it.
 */
public class DialogMessage {

	/** spinner and text, closed only by dialogDismiss() */
	public static final int TYPE_WAIT = 3;

	private final Activity activity;
	private Dialog dialog;

	public DialogMessage(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows msg, replacing the dialog shown before. onDismiss (may be null) runs when the dialog
	 * closes.
	 */
	public void noticeDialog(String msg, int type, DialogInterface.OnDismissListener onDismiss) {
		dialogDismiss();
		// A finishing activity can no longer host a window, so here the call only closes the old
		// dialog.
		if (activity.isFinishing()) {
			return;
		}
		final Dialog d = new Dialog(activity);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(activity);
		int pad = dp(20);
		box.setPadding(pad, pad, pad, pad);
		box.setGravity(Gravity.CENTER_VERTICAL);
		TextView text = new TextView(activity);
		text.setText(msg);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (type == TYPE_WAIT) {
			box.setOrientation(LinearLayout.HORIZONTAL);
			box.addView(new ProgressBar(activity));
			text.setPadding(dp(16), 0, 0, 0);
			box.addView(text);
			// Not cancelable: back presses and outside touches are ignored, so only dialogDismiss
			// or a later noticeDialog closes the spinner.
			d.setCancelable(false);
		} else {
			box.setOrientation(LinearLayout.VERTICAL);
			box.addView(text);
			Button ok = new Button(activity);
			ok.setText("确定");
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
				}
			});
			box.addView(ok);
			d.setCancelable(true);
		}
		d.setContentView(box);
		// A null listener leaves closing silent. The listener also runs when a later noticeDialog
		// replaces this dialog, because dialogDismiss calls dismiss.
		d.setOnDismissListener(onDismiss);
		dialog = d;
		d.show();
	}

	/** Closes the dialog if one is showing. */
	public void dialogDismiss() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// the window was already gone with its activity
			}
			dialog = null;
		}
	}

	private int dp(int value) {
		// Converts dp to pixels for this screen's density; for example, 20 dp is 40 px at density
		// 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}
}
