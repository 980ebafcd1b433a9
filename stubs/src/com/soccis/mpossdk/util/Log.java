/*
 * Stand-in for the Soccis mPOS SDK: com.soccis.mpossdk.util.Log, its logging helper.
 * Written from the app's callers only; it hands every line to android.util.Log.
 */
package com.soccis.mpossdk.util;

public class Log {

	private static final String TAG = "mpossdk";

	public static void i(String tag, String msg) {
		android.util.Log.i(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}
}
