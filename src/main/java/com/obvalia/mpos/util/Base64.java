/*
 * Stateless static pair whose output round-trips: encode writes no line breaks and decode skips
 * them, so text from either side can be fed back.
 */
package com.obvalia.mpos.util;

/**
 * Base64 text for the RSA helper, on top of android.util.Base64.
 */
public class Base64 {

	/** Standard Base64 on one line, without line breaks. */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** Decodes standard Base64; line breaks and blanks in the text are ignored. */
	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
