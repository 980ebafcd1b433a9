/*
 * Stand-in for the payment platform's ISO 8583 front end (the host the app reaches at Consts.ip/port).
 * This file: the message codec for the frame the app's ISO8583UnPayPackager writes and reads, and
 * the key arithmetic the host shares with the card reader (3DES, KCV, PIN block, UnionPay ECB MAC).
 * JDK only.
 *
 * Frame: LEN (2 bytes, binary, counts every byte after it) + 11 bytes TPDU/header + MTI (2 bytes BCD)
 * + primary bitmap (8 bytes, most significant bit = field 1) + fields in ascending order.
 * Field values are held as strings: BCD fields as their digits ('=' for the track separator), fixed
 * and LL ASCII fields as text, binary and LLL byte fields as upper-case hex.
 */
package mposhost;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes and decodes the length-prefixed ISO 8583 frames field by field from a fixed table, and
 * holds the DES and MAC helpers the host uses. Only the primary bitmap is handled here: field 1 is
 * never defined, so parse rejects a message with that bit set. Full ISO 8583 uses that bit to
 * announce a secondary bitmap carrying fields 65 to 128.
 */
final class Iso {

	static final int BCD = 1;		// fixed length BCD, left-justified (odd length: pad nibble at the end)
	static final int BCD_RIGHT = 2;	// fixed length BCD, right-justified (odd length: pad nibble in front)
	static final int LLVAR_BCD = 3;	// 1 BCD byte digit count + BCD digits
	static final int LLLVAR_BCD = 4;	// 2 BCD bytes digit count + BCD digits
	static final int ASCII = 5;		// fixed length text, blank padded
	static final int LLVAR_ASCII = 6;	// 1 BCD byte byte count + text
	static final int LLL_BYTES = 7;	// 2 BCD bytes byte count + bytes (value in hex)
	static final int BINARY = 8;		// fixed number of bytes (value in hex)

	private static final int[] TYPE = new int[65];
	private static final int[] LEN = new int[65];

	static {
		define(3, BCD, 6); define(4, BCD, 12); define(5, BCD, 12); define(6, BCD, 12); define(7, BCD, 10);
		define(9, BCD, 8); define(10, BCD, 8); define(11, BCD, 6); define(12, BCD, 6); define(13, BCD, 4);
		define(14, BCD, 4); define(15, BCD, 4); define(18, BCD, 4); define(19, BCD, 3); define(22, BCD, 3);
		define(23, BCD_RIGHT, 3); define(24, BCD, 4); define(25, BCD, 2); define(26, BCD, 2);
		define(30, BINARY, 5); define(52, BINARY, 8); define(53, BCD, 16); define(64, BINARY, 8);
		define(37, ASCII, 12); define(38, ASCII, 6); define(39, ASCII, 2); define(41, ASCII, 8);
		define(42, ASCII, 15); define(43, ASCII, 40); define(49, ASCII, 3);
		define(2, LLVAR_BCD, 19); define(32, LLVAR_BCD, 11); define(33, LLVAR_BCD, 11); define(35, LLVAR_BCD, 37);
		define(36, LLLVAR_BCD, 104); define(60, LLLVAR_BCD, 999); define(61, LLLVAR_BCD, 999);
		define(44, LLVAR_ASCII, 99);
		define(46, LLL_BYTES, 999); define(48, LLL_BYTES, 999); define(54, LLL_BYTES, 999);
		define(55, LLL_BYTES, 999); define(58, LLL_BYTES, 999); define(59, LLL_BYTES, 999);
		define(62, LLL_BYTES, 999);
		// The app packs 63 as "0003303032": three BCD-coded length digits and the operator "002".
		define(63, LLL_BYTES, 999);
	}

	private static void define(int field, int type, int len) {
		TYPE[field] = type;
		LEN[field] = len;
	}

	static boolean defined(int field) {
		return field > 1 && field <= 64 && TYPE[field] != 0;
	}

	/** One ISO 8583 message: the 11 header bytes, the MTI and the field values. */
	static final class Message {
		byte[] header = hex("6000910000603100000000");
		String mti;
		final TreeMap<Integer, String> fields = new TreeMap<Integer, String>();
		/** The bytes from the MTI to the end, as received (set by parse). */
		byte[] body;

		String get(int field) {
			return fields.get(field);
		}

		boolean has(int field) {
			return fields.containsKey(field);
		}

		void set(int field, String value) {
			if (!defined(field)) {
				throw new IllegalArgumentException("field " + field + " is not defined");
			}
			fields.put(field, value);
		}

		/** For LLL byte fields whose content is text (54, 62, ...). */
		String text(int field) {
			String v = fields.get(field);
			if (v == null) {
				return null;
			}
			return TYPE[field] == LLL_BYTES ? new String(hex(v), StandardCharsets.ISO_8859_1) : v;
		}

		void setText(int field, String text) {
			set(field, TYPE[field] == LLL_BYTES ? hex(text.getBytes(StandardCharsets.ISO_8859_1)) : text);
		}
	}

	static final class FormatException extends Exception {
		private static final long serialVersionUID = 1L;
		final Message partial;

		FormatException(String msg, Message partial) {
			super(msg);
			this.partial = partial;
		}
	}

	/** Parses everything after LEN: 11 header bytes, MTI, bitmap, fields. */
	static Message parse(byte[] frame) throws FormatException {
		Message m = new Message();
		if (frame.length < 11 + 2 + 8) {
			throw new FormatException("frame too short: " + frame.length + " bytes", m);
		}
		m.header = slice(frame, 0, 11);
		m.body = slice(frame, 11, frame.length - 11);
		int p = 11;
		m.mti = hex(slice(frame, p, 2));
		p += 2;
		byte[] bitmap = slice(frame, p, 8);
		p += 8;
		for (int f = 1; f <= 64; f++) {
			if ((bitmap[(f - 1) / 8] & (0x80 >>> ((f - 1) % 8))) == 0) {
				continue;
			}
			if (!defined(f)) {
				throw new FormatException("field " + f + " is not defined for this host", m);
			}
			try {
				p = readField(frame, p, f, m);
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new FormatException("message ends inside field " + f, m);
			} catch (NumberFormatException e) {
				throw new FormatException("bad length in field " + f, m);
			}
		}
		if (p != frame.length) {
			throw new FormatException((frame.length - p) + " bytes after the last field", m);
		}
		return m;
	}

	private static int readField(byte[] b, int p, int f, Message m) {
		int type = TYPE[f];
		int len = LEN[f];
		switch (type) {
		case BCD: {
			int n = (len + 1) / 2;
			m.fields.put(f, bcdDigits(slice(b, p, n), len, false));
			return p + n;
		}
		case BCD_RIGHT: {
			int n = (len + 1) / 2;
			m.fields.put(f, bcdDigits(slice(b, p, n), len, true));
			return p + n;
		}
		case LLVAR_BCD:
		case LLLVAR_BCD: {
			int lb = type == LLVAR_BCD ? 1 : 2;
			int digits = Integer.parseInt(hex(slice(b, p, lb)));
			if (digits > len) {
				throw new NumberFormatException("length " + digits);
			}
			int n = (digits + 1) / 2;
			m.fields.put(f, bcdDigits(slice(b, p + lb, n), digits, false));
			return p + lb + n;
		}
		case ASCII: {
			m.fields.put(f, new String(slice(b, p, len), StandardCharsets.ISO_8859_1));
			return p + len;
		}
		case LLVAR_ASCII: {
			int n = Integer.parseInt(hex(slice(b, p, 1)));
			m.fields.put(f, new String(slice(b, p + 1, n), StandardCharsets.ISO_8859_1));
			return p + 1 + n;
		}
		case LLL_BYTES: {
			int n = Integer.parseInt(hex(slice(b, p, 2)));
			m.fields.put(f, hex(slice(b, p + 2, n)));
			return p + 2 + n;
		}
		case BINARY: {
			m.fields.put(f, hex(slice(b, p, len)));
			return p + len;
		}
		default:
			throw new IllegalStateException("type " + type);
		}
	}

	/** The digits of a BCD field; nibble D is the track separator '='. */
	private static String bcdDigits(byte[] data, int digits, boolean rightJustified) {
		String all = hex(data);
		String d = rightJustified ? all.substring(all.length() - digits) : all.substring(0, digits);
		return d.replace('D', '=');
	}

	/** Builds the whole frame (LEN included) in the layout the app unpacks. */
	static byte[] build(Message m) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(m.header, 0, m.header.length);
		byte[] mti = hex(m.mti);
		body.write(mti, 0, mti.length);
		byte[] bitmap = new byte[8];
		for (Integer f : m.fields.keySet()) {
			bitmap[(f - 1) / 8] |= (byte) (0x80 >>> ((f - 1) % 8));
		}
		body.write(bitmap, 0, 8);
		for (Map.Entry<Integer, String> e : m.fields.entrySet()) {
			byte[] data = encodeField(e.getKey(), e.getValue());
			body.write(data, 0, data.length);
		}
		byte[] b = body.toByteArray();
		byte[] frame = new byte[b.length + 2];
		frame[0] = (byte) (b.length >> 8);
		frame[1] = (byte) b.length;
		System.arraycopy(b, 0, frame, 2, b.length);
		return frame;
	}

	private static byte[] encodeField(int f, String v) {
		int type = TYPE[f];
		int len = LEN[f];
		switch (type) {
		case BCD:
			return bcd(fit(v, len, '0'), false);
		case BCD_RIGHT:
			return bcd(v, true);
		case LLVAR_BCD:
			return concat(hex(pad(String.valueOf(v.length()), 2)), bcd(v, false));
		case LLLVAR_BCD:
			return concat(hex(pad(String.valueOf(v.length()), 4)), bcd(v, false));
		case ASCII:
			return fit(v, len, ' ').getBytes(StandardCharsets.ISO_8859_1);
		case LLVAR_ASCII: {
			byte[] t = v.getBytes(StandardCharsets.ISO_8859_1);
			return concat(hex(pad(String.valueOf(t.length), 2)), t);
		}
		case LLL_BYTES: {
			byte[] t = hex(v);
			return concat(hex(pad(String.valueOf(t.length), 4)), t);
		}
		case BINARY:
			return hex(v);
		default:
			throw new IllegalStateException("type " + type);
		}
	}

	private static String fit(String v, int len, char padChar) {
		StringBuilder sb = new StringBuilder(v.length() > len ? v.substring(0, len) : v);
		while (sb.length() < len) {
			sb.append(padChar);
		}
		return sb.toString();
	}

	private static String pad(String digits, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = digits.length(); i < len; i++) {
			sb.append('0');
		}
		return sb.append(digits).toString();
	}

	/** Packs digits (and '=' as D) two to a byte; an odd count is padded with a 0 nibble. */
	static byte[] bcd(String digits, boolean padLeft) {
		String d = digits.replace('=', 'D');
		if (d.length() % 2 != 0) {
			d = padLeft ? "0" + d : d + "0";
		}
		return hex(d);
	}

	// ---------------------------------------------------------------- bytes

	static byte[] hex(String s) {
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + s);
			}
			b[i] = (byte) ((hi << 4) | lo);
		}
		return b;
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(x & 0xF, 16)));
		}
		return sb.toString();
	}

	static byte[] slice(byte[] b, int off, int len) {
		if (off < 0 || len < 0 || off + len > b.length) {
			throw new ArrayIndexOutOfBoundsException(off + len);
		}
		byte[] r = new byte[len];
		System.arraycopy(b, off, r, 0, len);
		return r;
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	static byte[] xor(byte[] a, byte[] b) {
		byte[] r = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = (byte) (a[i] ^ b[i]);
		}
		return r;
	}

	// ---------------------------------------------------------------- crypto

	private static final SecureRandom RANDOM = new SecureRandom();

	static SecureRandom random() {
		return RANDOM;
	}

	/** A fresh DES key of 8 or 16 bytes with odd parity in every byte. */
	static byte[] newKey(int len) {
		byte[] k = new byte[len];
		RANDOM.nextBytes(k);
		for (int i = 0; i < len; i++) {
			int b = k[i] & 0xFE;
			k[i] = (byte) (Integer.bitCount(b) % 2 == 0 ? b | 1 : b);
		}
		return k;
	}

	/** 16-byte key K1K2 -> K1K2K1; 8-byte key K -> KKK. */
	private static SecretKeySpec desede(byte[] key) {
		byte[] k = new byte[24];
		if (key.length == 16) {
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
		} else if (key.length == 8) {
			System.arraycopy(key, 0, k, 0, 8);
			System.arraycopy(key, 0, k, 8, 8);
			System.arraycopy(key, 0, k, 16, 8);
		} else {
			throw new IllegalArgumentException("key of " + key.length + " bytes");
		}
		return new SecretKeySpec(k, "DESede");
	}

	static byte[] encrypt(byte[] key, byte[] data) {
		return crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	static byte[] decrypt(byte[] key, byte[] data) {
		return crypt(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] crypt(int mode, byte[] key, byte[] data) {
		try {
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(mode, desede(key));
			return c.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** First 4 bytes of the key's encryption of 8 zero bytes. */
	static byte[] kcv(byte[] key) {
		return slice(encrypt(key, new byte[8]), 0, 4);
	}

	/**
	 * UnionPay ECB MAC: XOR the 8-byte blocks of the MAB (last one zero-padded), write the result as
	 * 16 upper-case hex characters, encrypt the first 8 of them under the MAK, XOR with the last 8,
	 * encrypt again.
	 */
	static byte[] mac(byte[] mak, byte[] mab) {
		byte[] x = new byte[8];
		for (int i = 0; i < mab.length; i++) {
			x[i % 8] ^= mab[i];
		}
		byte[] a = hex(x).getBytes(StandardCharsets.US_ASCII);
		byte[] r = encrypt(mak, slice(a, 0, 8));
		return encrypt(mak, xor(r, slice(a, 8, 8)));
	}

	/** The 12 PAN digits left of the check digit, behind 4 zeros, as ANSI X9.8 wants them. */
	static byte[] panBlock(String pan) {
		String digits = pan.length() >= 13 ? pan.substring(pan.length() - 13, pan.length() - 1)
				: pad(pan.substring(0, Math.max(0, pan.length() - 1)), 12);
		return hex("0000" + digits);
	}

	/** Decrypts field 52 and returns the PIN, or null when the clear block is not a format-0 block. */
	static String pinFromBlock(byte[] pik, byte[] encryptedBlock, String pan) {
		String clear = hex(xor(decrypt(pik, encryptedBlock), panBlock(pan)));
		if (clear.charAt(0) != '0') {
			return null;
		}
		int n = Character.digit(clear.charAt(1), 16);
		if (n < 4 || n > 12) {
			return null;
		}
		String pin = clear.substring(2, 2 + n);
		for (int i = 0; i < n; i++) {
			if (!Character.isDigit(pin.charAt(i))) {
				return null;
			}
		}
		for (int i = 2 + n; i < 16; i++) {
			if (clear.charAt(i) != 'F') {
				return null;
			}
		}
		return pin;
	}

	private Iso() {
	}
}
