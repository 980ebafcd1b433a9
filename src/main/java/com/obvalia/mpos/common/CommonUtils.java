/*
 * Shows short toast messages from literal text or string resource ids. Variants either keep the
 * default position, place the toast at the top or centre, or switch it to long duration. It also
 * builds an indeterminate, cancelable progress dialog tied to a Handler.
 */
package com.obvalia.mpos.common;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.obvalia.mpos.widget.ProgressDialogEx;

public class CommonUtils {
	public static void popupToast(Context context, String msg)
	{
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		t.show();
	}
	public static void popupToast(Context context, int strId)
	{
		Toast t = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
		t.show();
	}
	public static void popupToastLongTime(Context context, int strId)
	{
		// The toast is built with short duration and then switched to long, so the result matches
		// a LENGTH_LONG toast.
		Toast t = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
	}
	public static void popupToastTop(Context context, int strId)
	{
		Toast t = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
		// The toast is centred horizontally and pushed 120 pixels down from the top edge.
		t.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);
		t.show();
	}
	public static void popupToastCenter(Context context, int strId)
	{
		Toast t = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}	
	public static void popupToastCenter(Context context, String txt)
	{
		Toast t = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	public static ProgressDialogEx progressDlgCreate(Context cnt,CharSequence message,Handler hdl)
	{
		// The dialog is configured and returned but never shown here, so the caller must show and
		// dismiss it.
		ProgressDialogEx progressDlg = new ProgressDialogEx(cnt, hdl);
		progressDlg.setIndeterminate(true);
		progressDlg.setCancelable(true);
		progressDlg.setMessage(message);
		return progressDlg;
	}
}
