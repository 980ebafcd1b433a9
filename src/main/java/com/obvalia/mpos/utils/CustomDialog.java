/*
 * A title-less Dialog whose content is built in code: a white horizontal row holding an
 * indeterminate ProgressBar and a TextView. The constructor builds and installs the whole view,
 * and settext only swaps the message.
 */
package com.obvalia.mpos.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog of the card screens: a spinner and one line of text. The view is built in
 * code, so it needs no layout resource.
 */
public class CustomDialog extends Dialog {

	private TextView messageView;

	public CustomDialog(Context context) {
		super(context);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 16 dp converted to pixels for the screen's density, for example 32 px at density 2.0; it
		// pads the row and separates the text from the spinner.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.WHITE);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar);

		messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		messageView.setPadding(padding, 0, 0, 0);
		messageView.setText("请稍后...");
		layout.addView(messageView);

		setContentView(layout);
		// Outside touches no longer close it, but the dialog stays cancelable, so the back key
		// still does.
		setCanceledOnTouchOutside(false);
	}

	/** Replaces the text shown next to the spinner. */
	public void settext(String text) {
		// Can be called while the dialog is showing to change the message in place.
		messageView.setText(text);
	}
}
