/*
 * Forwards a debug message to Android's Log.d under the given tag.
 */
package com.obvalia.mpos.common;

public class NBLog {
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}
}
