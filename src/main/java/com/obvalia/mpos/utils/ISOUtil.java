/*
 * Shared static helpers for building and reading ISO 8583 messages and for the card screens. They
 * cover hex and BCD packing, bitmap conversion, fixed-width padding, amount conversion and card
 * masking. Persistent values (trace number, sign-in state, generic key/value data) live in one
 * private SharedPreferences file reached through prefs(). A static list of open Activities lets
 * cleanVector close them all at once. Every method is static, and only trace_Num is synchronized.
 */
package com.obvalia.mpos.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Helpers for the ISO 8583 layer (hex, BCD, bitmap) and for the card screens (trace number,
 * amounts, masked card numbers, toasts, the stored values and the list of open screens).
 */
public class ISOUtil {

	private static final String TAG = "mpos";

	private static final String HEX = "0123456789ABCDEF";

	/** Preferences file behind getData, saveData, trace_Num and singInSuccess. */
	private static final String PREFS_NAME = "ISOUtil";

	private static final String KEY_TRACE = "traceNum";

	/**
	 * The largest trace number; the next value after it wraps to 1.
	 */
	private static final int TRACE_MAX = 999999;

	/** Screens registered with setVector; cleanVector finishes them all. */
	private static final Vector<Activity> activityVector = new Vector<Activity>();

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * Shows a short toast. A call from a worker thread (doInBackground of a waiting dialog) is
	 * posted to the main thread, because a toast needs a looper.
	 */
	public static void showToast(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		// Compares loopers to tell whether the caller is on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/** Upper-case hex of the bytes, two characters per byte. */
	public static String hexString(byte[] b) {
		// A null array throws NullPointerException; an empty one gives "".
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX.charAt((b[i] >> 4) & 0x0F));
			sb.append(HEX.charAt(b[i] & 0x0F));
		}
		return sb.toString();
	}

	/** Bytes of a hex string; upper and lower case are both accepted. */
	public static byte[] hex2byte(String s) {
		// Odd-length input is rejected, since every byte needs two characters.
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + s.length());
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = hexValue(s.charAt(2 * i));
			int lo = hexValue(s.charAt(2 * i + 1));
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not a hex string: " + s);
			}
			// For "1A" the high nibble is 1 and the low nibble is 10, giving byte 0x1A.
			b[i] = (byte) ((hi << 4) | lo);
		}
		return b;
	}

	private static int hexValue(char c) {
		if (c >= '0' && c <= '9') {
			return c - '0';
		}
		if (c >= 'A' && c <= 'F') {
			return c - 'A' + 10;
		}
		if (c >= 'a' && c <= 'f') {
			return c - 'a' + 10;
		}
		// -1 marks a non-hex character, which hex2byte and str2bcd turn into an exception.
		return -1;
	}

	/**
	 * Packs a string two characters per byte. Digits and A-F (either case) are their own nibble;
	 * '=' (the track separator) becomes nibble D. An odd length gets a 0 nibble in front when
	 * padLeft is true, else at the end.
	 */
	public static byte[] str2bcd(String s, boolean padLeft) {
		int len = s.length();
		// Rounds up, so three characters need two bytes; the array starts zeroed, so the OR below
		// only sets bits.
		byte[] d = new byte[(len + 1) / 2];
		// "123" with padLeft gives nibbles 0,1,2,3, that is 0x01 0x23; without it the result is
		// 0x12 0x30.
		int start = (len % 2 == 1 && padLeft) ? 1 : 0;
		for (int i = start; i < len + start; i++) {
			char c = s.charAt(i - start);
			int nibble;
			if (c == '=') {
				nibble = 0x0D;
			} else {
				nibble = hexValue(c);
			}
			if (nibble < 0) {
				throw new IllegalArgumentException("cannot pack '" + c + "' as BCD in: " + s);
			}
			// An even nibble index fills the high half of byte i/2 and an odd one fills the low
			// half.
			if (i % 2 == 0) {
				d[i / 2] |= (byte) (nibble << 4);
			} else {
				d[i / 2] |= (byte) nibble;
			}
		}
		return d;
	}

	/**
	 * Reads len nibbles from b at offset as upper-case hex digits, so A-F come back as letters
	 * (a MAC in field 64) and a track separator comes back as 'D'. With an odd len and padLeft
	 * the first nibble is the pad and is skipped; otherwise the last one is.
	 */
	public static String bcd2str(byte[] b, int offset, int len, boolean padLeft) {
		StringBuilder d = new StringBuilder(len);
		// This mirrors str2bcd: bytes 0x01 0x23 with len 3 and padLeft start at nibble 1 and read
		// "123".
		int start = (len % 2 == 1 && padLeft) ? 1 : 0;
		for (int i = start; i < len + start; i++) {
			int shift = (i % 2 == 0) ? 4 : 0;
			// Byte offset+i/2 is read, shifted 4 for the high nibble, so a packed '=' comes back
			// as 'D', not '='.
			d.append(HEX.charAt((b[offset + (i >> 1)] >> shift) & 0x0F));
		}
		return d.toString();
	}

	/** Right-pads with blanks to len; a longer value is cut to len so the fixed field keeps its size. */
	public static String strpadBlank(String s, int len) {
		if (s == null) {
			s = "";
		}
		// Null counts as "", so a null value becomes len blanks.
		if (s.length() >= len) {
			return s.substring(0, len);
		}
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < len) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/** The decimal value with leading zeros to the given width. */
	public static String padLeftZero(int value, int width) {
		String s = String.valueOf(value);
		if (s.length() > width) {
			throw new IllegalArgumentException(value + " does not fit in " + width + " digits");
		}
		StringBuilder sb = new StringBuilder();
		// padLeftZero(42, 6) gives "000042"; a value wider than width throws instead of being cut.
		for (int i = s.length(); i < width; i++) {
			sb.append('0');
		}
		return sb.append(s).toString();
	}

	public static byte[] mergeByteArray(byte[] a, byte[] b) {
		// Neither array may be null.
		byte[] d = new byte[a.length + b.length];
		System.arraycopy(a, 0, d, 0, a.length);
		System.arraycopy(b, 0, d, a.length, b.length);
		return d;
	}

	/**
	 * Bitmap bytes to a BitSet. BitSet index i is field i+1: it is set when byte offset+i/8 has
	 * mask 0x80>>>(i%8). 64 bits are read, or 128 when bitZeroMeansExtended is true and the first
	 * bit is set.
	 */
	public static BitSet byte2BitSet(byte[] b, int offset, boolean bitZeroMeansExtended) {
		int bits = 64;
		// The top bit of the first byte marks a secondary bitmap, which makes 16 bytes to read
		// instead of 8.
		if (bitZeroMeansExtended && (b[offset] & 0x80) != 0) {
			bits = 128;
		}
		BitSet bmap = new BitSet(bits);
		for (int i = 0; i < bits; i++) {
			// Byte 0x40 at offset sets BitSet index 1, which is field 2.
			if ((b[offset + (i >> 3)] & (0x80 >>> (i % 8))) != 0) {
				bmap.set(i);
			}
		}
		return bmap;
	}

	/** The reverse of byte2BitSet: 8 bytes, or 16 when an index above 63 is set. */
	public static byte[] bitSet2byte(BitSet b) {
		// BitSet.length() is the highest set index plus one, so any index from 64 upward gives 16
		// bytes.
		int len = b.length() > 64 ? 16 : 8;
		byte[] d = new byte[len];
		// Indexes at 128 and above are dropped by the bound.
		for (int i = b.nextSetBit(0); i >= 0 && i < len * 8; i = b.nextSetBit(i + 1)) {
			d[i >> 3] |= (byte) (0x80 >>> (i % 8));
		}
		return d;
	}

	/** Byte-wise XOR over the length of the shorter array. */
	public static byte[] xor(byte[] a, byte[] b) {
		// Bytes past the shorter array's length are left out of the result.
		int len = Math.min(a.length, b.length);
		byte[] d = new byte[len];
		for (int i = 0; i < len; i++) {
			d[i] = (byte) (a[i] ^ b[i]);
		}
		return d;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The stored value, or "" when nothing was stored under the key. */
	public static String getData(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveData(Context context, String key, String value) {
		// commit writes to storage before returning; its success flag is not checked.
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Advances the stored 6-digit trace number: none stored gives 000001, 999999 wraps to 000001.
	 * Callers read the new value with getData(context, "traceNum").
	 */
	public static synchronized void trace_Num(Context context) {
		String current = getData(context, KEY_TRACE);
		int next = 1;
		// An empty stored value starts the sequence at 1.
		if (current.length() > 0) {
			try {
				next = Integer.parseInt(current.trim()) + 1;
			} catch (NumberFormatException e) {
				log("stored trace number is not a number: " + current);
				next = 1;
			}
		}
		// 999999 + 1 = 1000000 is above TRACE_MAX and wraps to 1; a stored zero or negative value
		// restarts at 1 too.
		if (next < 1 || next > TRACE_MAX) {
			next = 1;
		}
		saveData(context, KEY_TRACE, padLeftZero(next, 6));
	}

	/** Records that the host sign-in succeeded, with its time (yyyyMMddHHmmss). */
	public static void singInSuccess(Context context) {
		// Both values go through one editor, so they are written together.
		prefs(context).edit().putString("singInState", "1")
				.putString("singInTime", getPayTime()).commit();
	}

	/** Registers an open screen so cleanVector can close it later. */
	public static void setVector(Activity activity) {
		// A screen already in the list is not added twice.
		if (activity != null && !activityVector.contains(activity)) {
			activityVector.add(activity);
		}
	}

	/** Finishes every registered screen and empties the list. */
	public static void cleanVector() {
		// The list is copied and cleared before finishing, so screens registered later start a new
		// list, and the loop never walks a list that is changing.
		List<Activity> open = new ArrayList<Activity>(activityVector);
		activityVector.clear();
		for (Activity activity : open) {
			// A screen already finishing is not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** Masked card number: first 6 digits, a star for each hidden digit, last 4 digits. */
	public static String getAcctNum(String cardNum) {
		if (cardNum == null) {
			return "";
		}
		String pan = cardNum.trim();
		// Ten or fewer characters leave nothing to hide and are returned as they are.
		if (pan.length() <= 10) {
			return pan;
		}
		// A 16-digit number "1234567890123456" gives "123456******3456".
		StringBuilder sb = new StringBuilder(pan.substring(0, 6));
		for (int i = 6; i < pan.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(pan.substring(pan.length() - 4)).toString();
	}

	/**
	 * The account part of the card number that a PIN block uses: the 12 digits left of the check
	 * digit, zero-padded on the left for a short number.
	 */
	public static String pinCardNum(String cardNum) {
		// A null number throws NullPointerException, and an empty one makes substring throw.
		String pan = cardNum.trim();
		// Drops the last character, the check digit: for 19 digits the 18 left become their
		// rightmost 12, and for 10 digits the 9 left get three leading zeros.
		String part = pan.substring(0, pan.length() - 1);
		if (part.length() > 12) {
			return part.substring(part.length() - 12);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = part.length(); i < 12; i++) {
			sb.append('0');
		}
		return sb.append(part).toString();
	}

	/** The current local time as yyyyMMddHHmmss (14 characters). */
	public static String getPayTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Yuan text ("12.34", "100", "0.5") to the 12-digit amount in fen ("000000001234"). A missing
	 * amount (null or empty, as on a balance query) is a zero amount.
	 */
	public static String tranceAmount(String yuan) {
		if (yuan == null || yuan.trim().length() == 0) {
			return padLeftZero(0, 12);
		}
		// Yuan becomes fen rounded half up: "12.345" gives 1234.5, which rounds to 1235, and "0.5"
		// gives "000000000050"; non-numeric text throws NumberFormatException.
		BigDecimal fen = new BigDecimal(yuan.trim()).movePointRight(2)
				.setScale(0, RoundingMode.HALF_UP);
		// More than 12 significant digits cannot fit the field, so an amount of 10^10 yuan (13
		// digits in fen) is rejected, as is any negative amount.
		if (fen.signum() < 0 || fen.precision() > 12) {
			throw new IllegalArgumentException("amount out of range: " + yuan);
		}
		String s = fen.toPlainString();
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < 12; i++) {
			sb.append('0');
		}
		return sb.append(s).toString();
	}

	/** A 12-digit amount in fen ("000000001234") as yuan text ("12.34"); "" when absent. */
	public static String translatePurchAmount(String fen) {
		if (fen == null || fen.trim().length() == 0) {
			return "";
		}
		// "000000001234" becomes 12.34; text that is not a number throws NumberFormatException.
		return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString();
	}
}
