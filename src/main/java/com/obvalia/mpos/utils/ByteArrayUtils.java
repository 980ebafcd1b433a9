/*
 * Thin wrappers over ISOUtil's hex routines for the card screens. They trim input, map a missing
 * field to an empty array or "", and turn text into ASCII bytes.
 */
package com.obvalia.mpos.utils;

/**
 * Byte array and hex string conversions used by the card reader screens.
 */
public class ByteArrayUtils {

	/** Bytes of a hex string (either case). */
	public static byte[] hexString2ByteArray(String hex) {
		// Trimmed first; an odd length or a non-hex character makes hex2byte throw
		// IllegalArgumentException, and null throws NullPointerException.
		return ISOUtil.hex2byte(hex.trim());
	}

	/** Upper-case hex of the bytes; "" for null. */
	public static String byteArray2HexString(byte[] data) {
		if (data == null) {
			return "";
		}
		return ISOUtil.hexString(data);
	}

	/** Bytes of a hex string such as field 55; a missing field (null) has no bytes. */
	public static byte[] toByteArray(String hex) {
		if (hex == null) {
			// An empty array lets callers merge or check the length without a null check.
			return new byte[0];
		}
		return ISOUtil.hex2byte(hex.trim());
	}

	/** The ASCII bytes of a text value, e.g. the response code "00" handed to the card. */
	public static byte[] getBytes(String text) {
		try {
			// Java guarantees US-ASCII on every platform, and for the digits of a response code
			// each character becomes one byte.
			return text.getBytes("US-ASCII");
		} catch (java.io.UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
