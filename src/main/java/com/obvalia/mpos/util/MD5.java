/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each byte as two upper-case hex digits through
 * a lookup string.
 */
package com.obvalia.mpos.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest used to sign the payment request strings.
 */
public class MD5 {

	private static final String HEX = "0123456789ABCDEF";

	/** MD5 of the UTF-8 text as 32 upper-case hex characters. */
	public String getMD5ofStr(String text) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both failures are rethrown unchecked; Java requires every platform to provide MD5
			// and UTF-8.
			throw new IllegalStateException("MD5 not available", e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 not available", e);
		}
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			// The right shift sign-extends a negative byte, and the mask removes that: byte 0xA5
			// (-91) >> 4 is -6, and & 0x0F gives 10, so the hex is "A" then "5".
			sb.append(HEX.charAt((digest[i] >> 4) & 0x0F));
			sb.append(HEX.charAt(digest[i] & 0x0F));
		}
		return sb.toString();
	}
}
