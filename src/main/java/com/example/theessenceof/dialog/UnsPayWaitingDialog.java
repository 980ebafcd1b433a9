/*
 * getDlg builds one instance per task. Show builds the dialog from the given layout and theme,
 * shows it unless the activity is finishing, and starts a named worker thread. That thread calls
 * doInBackground, then posts OnComplete and dismiss to the main looper through uiHandler, so the
 * listener's two halves run on different threads. The dialog field is shared between Show and
 * dismiss.
 */
package com.example.theessenceof.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * A modal waiting dialog that runs a UnsPayOnProcessListener: the dialog shows, doInBackground
 * runs on a worker thread, then OnComplete(result) runs on the UI thread and the dialog closes.
 */
public class UnsPayWaitingDialog {

	private final Activity activity;

	private final UnsPayOnProcessListener listener;

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread creates
	 * this object.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private Dialog dialog;

	private UnsPayWaitingDialog(Activity activity, UnsPayOnProcessListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public static UnsPayWaitingDialog getDlg(Activity activity, UnsPayOnProcessListener listener) {
		return new UnsPayWaitingDialog(activity, listener);
	}

	/**
	 * Shows the dialog and starts the work.
	 *
	 * @param layoutId   layout of the dialog
	 * @param styleId    dialog theme
	 * @param cancelable whether the back key closes the dialog (the work still completes)
	 * @param x          horizontal offset of the dialog window
	 * @param y          vertical offset of the dialog window
	 * @param animStyle  window animation style, 0 for the default
	 */
	public void Show(int layoutId, int styleId, boolean cancelable, int x, int y, int animStyle) {
		// Show builds and shows a Dialog, so it must be called on the UI thread; a second call
		// replaces dialog with a new one.
		dialog = new Dialog(activity, styleId);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = x;
			params.y = y;
			if (animStyle != 0) {
				params.windowAnimations = animStyle;
			}
			window.setAttributes(params);
		}
		// When the activity is finishing, the dialog is never shown, but the work still starts and
		// OnComplete still runs; dismiss then skips it because isShowing is false.
		if (!activity.isFinishing()) {
			dialog.show();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				final int result;
				try {
					result = listener.doInBackground();
				} catch (RuntimeException e) {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					});
					throw e;
				}
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// The finally block closes the dialog even if OnComplete throws.
						try {
							listener.OnComplete(result);
						} finally {
							dismiss();
						}
					}
				});
			}
		}, "UnsPayWaitingDialog").start();
	}

	private void dismiss() {
		// This check makes a call do nothing when the dialog was never shown or is already closed.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity's window is already gone
				Log.w("UnsPayWaitingDialog", "dialog not attached: " + e.getMessage());
			}
		}
	}
}
