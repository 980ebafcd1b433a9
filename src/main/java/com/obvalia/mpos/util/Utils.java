/*
 * Static helpers used by the account screens, each independent and stateless. It covers a
 * lower-case MD5 digest, a null-tolerant JSON string read, converting amounts in fen to yuan, a
 * timestamp, and debug logging under the tag "mpos".
 */
package com.obvalia.mpos.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers of the account screens: password digest, JSON reading, amounts and time.
 */
public class Utils {

	/** MD5 of the UTF-8 text as 32 lower-case hex characters (how passwords are sent). */
	public static String stringToMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Character.forDigit yields lower-case letters, so this digest differs in case
				// from MD5.getMD5ofStr on the same text.
				sb.append(Character.forDigit((digest[i] >> 4) & 0x0F, 16));
				sb.append(Character.forDigit(digest[i] & 0x0F, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 not available", e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 not available", e);
		}
	}

	/** The value of the key as text, or "" when the key is missing or null. */
	public static String jsonIsNull(JSONObject jsonObject, String key) throws JSONException {
		// isNull is true both for a missing key and for a key holding JSON null, and both give "".
		if (jsonObject == null || jsonObject.isNull(key)) {
			return "";
		}
		return jsonObject.getString(key);
	}

	/** An amount in fen ("1", "12345") as yuan with two decimals ("0.01", "123.45"). */
	public static String changeF2Y(String fen) throws Exception {
		// Accepts only an optional minus and digits after trimming, so "12.5", "" and "1,000"
		// throw.
		if (fen == null || !fen.trim().matches("-?[0-9]+")) {
			throw new Exception("金额格式有误: " + fen);
		}
		// Moving the point two places on a whole number already gives scale 2, so setScale(2)
		// never rounds: "12345" gives "123.45" and "5" gives "0.05".
		return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString();
	}

	/** The current local time as yyyyMMddHHmmss. */
	public static String getsysTime() {
		// A new formatter is made per call, in the default locale and time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static void log(String msg) {
		Log.d("mpos", String.valueOf(msg));
	}
}
