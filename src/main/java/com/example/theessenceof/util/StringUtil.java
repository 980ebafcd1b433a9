/*
 * Two static formatters that keep no state.
 */
package com.example.theessenceof.util;

import java.math.BigDecimal;

/**
 * Text formats of amounts and dates.
 */
public class StringUtil {

	/**
	 * An amount in fen as yuan with two decimals: "12345" gives "123.45", "5" gives "0.05". A
	 * 12-digit amount ("000000012345") gives the same as its value.
	 */
	public static String fenToYuan(String fen) {
		// movePointLeft(2) gives scale 2 for a whole number, so 12345 becomes 123.45. An input
		// with its own fraction, such as "1.5", gives scale 3, and setScale(2) without a rounding
		// mode then throws ArithmeticException. Non-numeric text throws NumberFormatException.
		return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString();
	}

	/**
	 * yyyyMMddHHmmss as "yyyy-MM-dd HH:mm:ss", yyyyMMdd as "yyyy-MM-dd"; other text is returned
	 * as it is, null as "".
	 */
	public static String formatDate(String date) {
		if (date == null) {
			return "";
		}
		String s = date.trim();
		// Only the first eight characters must be digits for the day part to be built.
		if (s.length() >= 8 && s.substring(0, 8).matches("[0-9]{8}")) {
			String day = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
			// Fourteen digits "12345678901234" give "1234-56-78 90:12:34". Fourteen characters
			// with a non-digit after the eighth fall through and come back unchanged.
			if (s.length() == 14 && s.matches("[0-9]{14}")) {
				return day + " " + s.substring(8, 10) + ":" + s.substring(10, 12) + ":"
						+ s.substring(12, 14);
			}
			if (s.length() == 8) {
				return day;
			}
		}
		return s;
	}
}
