/*
 * One lazily created instance, made under the class lock, writes to the Android log. Every method
 * passes its argument through String.valueOf, so a null message is logged as the text "null".
 */
package com.example.theessenceof.util;

import android.util.Log;

/**
 * The library's logger, writing to the Android log under one tag.
 */
public class MyLogger {

	private static final String TAG = "theessenceof";

	private static MyLogger logger;

	public static synchronized MyLogger getLogger() {
		if (logger == null) {
			logger = new MyLogger();
		}
		return logger;
	}

	public void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void error(Throwable t) {
		// The Throwable's toString is the message, and Log.e appends its stack trace.
		Log.e(TAG, String.valueOf(t), t);
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
