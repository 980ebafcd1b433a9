package com.obvalia.mpos.dinghe;

import android.util.Log;

/**
 * Log lines of the Dinghe (QPOS) reader screens, under one tag.
 */
public class TRACE {

	private static final String TAG = "dinghe";

	/**
	 * Writes every message at warning level; a null message is logged as the text "null".
	 */
	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
