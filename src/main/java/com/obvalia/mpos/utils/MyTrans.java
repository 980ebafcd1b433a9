/*
 * Delegates byte-to-hex formatting to ISOUtil so raw message bytes can be written to the log.
 */
package com.obvalia.mpos.utils;

/**
 * Conversions for logging raw message parts.
 */
public class MyTrans {

	/** Upper-case hex of the bytes. */
	public static String hexString(byte[] data) {
		return ISOUtil.hexString(data);
	}
}
