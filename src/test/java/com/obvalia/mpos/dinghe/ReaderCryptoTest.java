package com.obvalia.mpos.dinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvalia.mpos.util.Consts;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's MAC and key-load path through the reader: QPOSUtil.ecb + calcMacSingleAll must give
 * the SPEC MAC, and work keys under a wrong master key must end in SIGN_FAIL_MSG.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderCryptoTest {

	private static final String ADDRESS = "00:11:22:33:44:55";
	private static final String TMK = "11111111111111112222222222222222";
	private static final String PIK = "0123456789ABCDEFFEDCBA9876543210";
	private static final String MAK = "89ABCDEF01234567";
	/** MTI, bitmap and some fields of a 0200 message: 21 bytes, so the last block is padded */
	private static final String MAB = "0200702406C020C09A11196222020200112233445310000000123";

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@After
	public void tearDown() {
		System.clearProperty("mpos.reader.tmk");
		System.clearProperty("mpos.reader.address");
		Consts.pos.disconnectBT();
	}

	@Test
	public void macOfKnownMabMatchesSpec() throws Exception {
		connect();
		loadKeys(TMK);
		assertEquals(Consts.SIGN_SUCCESS_MSG, last().what);

		Consts.pos.calcMacSingleAll(QPOSUtil.byteArray2Hex(QPOSUtil.ecb(QPOSUtil.HexStringToByteArray(MAB))), 10);
		Message m = run();
		assertEquals(Consts.CALC_MAC_SUCCESS_MSG, m.what);
		assertEquals(expectedMac(MAB, MAK), m.obj);
	}

	@Test
	public void wrongMasterKeyFailsSignIn() throws Exception {
		connect();
		System.setProperty("mpos.reader.tmk", "33333333333333334444444444444444");
		loadKeys(TMK);
		assertEquals(Consts.SIGN_FAIL_MSG, last().what);
	}

	private void connect() {
		System.setProperty("mpos.reader.address", ADDRESS);
		Consts.pos.setConext(RuntimeEnvironment.getApplication());
		Consts.pos.initListener(handler, new MyPosListener(RuntimeEnvironment.getApplication(), handler));
		Consts.pos.connectBT(ADDRESS);
		assertEquals(Consts.DEVICE_CONNECT_SUCCESS_MSG, run().what);
	}

	/** What the host sends at sign-in (keys under tmk), passed the way ConnectDeviceActivity does. */
	private void loadKeys(String tmk) throws Exception {
		String pikUnderTmk = hex(des(hexBytes(tmk), hexBytes(PIK)));
		String makUnderTmk = hex(des(hexBytes(tmk), hexBytes(MAK)));
		String pikKcv = hex(des(hexBytes(PIK), new byte[8])).substring(0, 8);
		String makKcv = hex(des(hexBytes(MAK + MAK), new byte[8])).substring(0, 8);
		Consts.pos.udpateWorkKey(pikUnderTmk, pikKcv + "00000000", pikUnderTmk, pikKcv + "00000000",
				makUnderTmk + makUnderTmk, makKcv + "00000000", 0, 5);
		run();
	}

	private Message run() {
		messages.clear();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("no message from the reader", messages.size() > 0);
		return last();
	}

	private Message last() {
		return messages.get(messages.size() - 1);
	}

	/** SPEC: XOR of 8-byte blocks -> 16 upper-case hex -> ASCII A; R = DES(A1); MAC = DES(R xor A2). */
	private static String expectedMac(String mabHex, String makHex) throws Exception {
		byte[] mab = hexBytes(mabHex);
		byte[] x = new byte[8];
		for (int off = 0; off < mab.length; off += 8) {
			for (int i = 0; i < 8 && off + i < mab.length; i++) {
				x[i] ^= mab[off + i];
			}
		}
		byte[] a = hex(x).getBytes("US-ASCII");
		Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexBytes(makHex), "DES"));
		byte[] r = des.doFinal(a, 0, 8);
		for (int i = 0; i < 8; i++) {
			r[i] ^= a[8 + i];
		}
		return hex(des.doFinal(r));
	}

	/** 3DES ECB encrypt with a 16-byte key as K1K2K1 (an 8-byte key as K K K). */
	private static byte[] des(byte[] key, byte[] data) throws Exception {
		byte[] k = new byte[24];
		for (int i = 0; i < 24; i++) {
			k[i] = key.length == 8 ? key[i % 8] : key[i < 16 ? i : i - 16];
		}
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
		return c.doFinal(data);
	}

	private static byte[] hexBytes(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
