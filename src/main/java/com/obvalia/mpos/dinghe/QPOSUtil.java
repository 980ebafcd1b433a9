/*
 * Converts between hex text and bytes, folds a message for the reader's MAC, and flattens BER-TLV
 * data. The public parseTlv turns hex into bytes and hands them to the recursive private walker.
 * The walker reads tag, length and value in turn and recurses into constructed tags, so the map
 * holds only primitive ones.
 */
package com.obvalia.mpos.dinghe;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hex, MAC and TLV helpers for the Dinghe (QPOS) reader.
 */
public class QPOSUtil {

	/** "0A1b" -> {0x0A, 0x1B}; an odd length drops the last nibble; a non-hex character throws. */
	public static byte[] HexStringToByteArray(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		// Integer division drops a trailing nibble: "ABC" gives the single byte 0xAB.
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + hex.substring(2 * i, 2 * i + 2));
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	/** Upper-case hex of the bytes. */
	public static String byteArray2Hex(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
		}
		return sb.toString();
	}

	/**
	 * First step of the UnionPay ECB MAC: the XOR of all 8-byte blocks of the message, the last
	 * block padded with zero bytes. The reader finishes the MAC (calcMacSingleAll).
	 */
	public static byte[] ecb(byte[] mab) {
		byte[] out = new byte[8];
		if (mab == null) {
			return out;
		}
		for (int i = 0; i < mab.length; i++) {
			// i % 8 lays byte j of every block onto out[j], and a short last block leaves the rest
			// untouched, which equals zero padding; 10 bytes give out[0]=m0^m8, out[1]=m1^m9 and
			// out[2..7]=m2..m7.
			out[i % 8] ^= mab[i];
		}
		return out;
	}

	/**
	 * BER-TLV hex -> tag (upper-case hex) -> value (upper-case hex), in order; constructed tags
	 * (templates such as 70 or 77) are opened and their contents listed. null when malformed.
	 */
	public static Map<String, String> parseTlv(String hex) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		try {
			byte[] data = HexStringToByteArray(hex);
			// The odd-length check is needed because the conversion silently drops a last nibble.
			// Empty hex passes and gives an empty map.
			if (hex == null || hex.length() % 2 != 0 || !parseTlv(data, 0, data.length, out)) {
				return null;
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
		return out;
	}

	private static boolean parseTlv(byte[] b, int from, int to, Map<String, String> out) {
		int i = from;
		while (i < to) {
			int tagStart = i;
			boolean constructed = (b[i] & 0x20) != 0;
			// Five low bits all set mean a multi-byte tag: following bytes with the high bit set
			// continue it, and the first byte without that bit ends it, so 9F 27 is one tag.
			if ((b[i++] & 0x1F) == 0x1F) {
				while (i < to && (b[i] & 0x80) != 0) {
					i++;
				}
				i++;
			}
			if (i >= to) {
				return false;
			}
			String tag = byteArray2Hex(copy(b, tagStart, i));
			int len = b[i++] & 0xFF;
			// Only short form and 81 or 82 long form are accepted, so values are at most 65535
			// bytes and 80 is rejected; 82 01 2C gives 300.
			if (len == 0x80 || len > 0x82) {
				return false;
			}
			if (len > 0x80) {
				int n = len & 0x7F;
				if (i + n > to) {
					return false;
				}
				len = 0;
				for (int k = 0; k < n; k++) {
					len = (len << 8) | (b[i++] & 0xFF);
				}
			}
			if (i + len > to) {
				return false;
			}
			if (constructed) {
				if (!parseTlv(b, i, i + len, out)) {
					return false;
				}
			} else {
				// A repeated primitive tag overwrites the earlier value but keeps its first
				// position in the LinkedHashMap.
				out.put(tag, byteArray2Hex(copy(b, i, i + len)));
			}
			i += len;
		}
		return true;
	}

	private static byte[] copy(byte[] b, int from, int to) {
		byte[] out = new byte[to - from];
		System.arraycopy(b, from, out, 0, out.length);
		return out;
	}
}
