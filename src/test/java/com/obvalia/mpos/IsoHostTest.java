package com.obvalia.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.dinghe.QPOSUtil;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mposhost.Main;
import mposhost.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Smoke test of the stand-in ISO 8583 host through the app's own packager: a sign-in hands out
 * work keys under the terminal master key, and a balance query with a PIN and MAC made from them
 * is answered with the card's balance. Robolectric only because ISOUtil.log needs android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class IsoHostTest {

	private static final String MID = "898100012340001";
	private static final String TID = "10000001";
	private static final String PAN = "6222020200112233445";

	private Main host;

	@Before
	public void startHost() throws Exception {
		host = Main.start(0, 0, null, null, 1);
		System.setProperty("mpos.host", "127.0.0.1");
		System.setProperty("mpos.port", String.valueOf(host.isoPort()));
		Consts.ip = "127.0.0.1";
		Consts.port = String.valueOf(host.isoPort());
		UnionPayCardLinkCardPosService.instance = null;
		UnionPayCardLinkCardPosService.iso8583Service = null;
	}

	@After
	public void stopHost() {
		UnionPayCardLinkCardPosService.instance = null;
		UnionPayCardLinkCardPosService.iso8583Service = null;
		host.stop();
	}

	private static byte[] des3(int mode, byte[] key, byte[] data) throws Exception {
		byte[] k = new byte[24];
		for (int i = 0; i < 24; i++) {
			k[i] = key[key.length == 16 ? (i < 16 ? i : i - 16) : i % 8];
		}
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(k, "DESede"));
		return c.doFinal(data);
	}

	private static String kcv(byte[] key) throws Exception {
		return ISOUtil.hexString(des3(Cipher.ENCRYPT_MODE, key, new byte[8])).substring(0, 8).toUpperCase();
	}

	@Test
	public void signInGivesKeysUnderTheTmkAndABalanceQueryIsAnswered() throws Exception {
		UnionPayCardLinkCardPosService service = UnionPayCardLinkCardPosService.getInstance();
		ISO8583UnPayPackager answer = service.signinTransfer(MID, TID, "000001");
		assertNotNull("no answer from the host", answer);
		assertEquals("00", answer.getFieldValue(39));
		String f60 = answer.getFieldValue(60);
		assertTrue("field 60 " + f60, f60.length() >= 8);
		String batch = f60.substring(2, 8);

		String f62 = answer.getFieldValue(62).toUpperCase();
		assertEquals(80, f62.length());
		byte[] tmk = ISOUtil.hex2byte(host.store().tmk(TID));
		byte[] pik = des3(Cipher.DECRYPT_MODE, tmk, ISOUtil.hex2byte(f62.substring(0, 32)));
		byte[] mak = des3(Cipher.DECRYPT_MODE, tmk, ISOUtil.hex2byte(f62.substring(40, 56)));
		assertEquals(f62.substring(32, 40), kcv(pik));
		assertEquals(f62.substring(72, 80), kcv(mak));
		Store.TerminalKeys issued = host.store().keys(TID);
		assertEquals(issued.pikHex(), ISOUtil.hexString(pik).toUpperCase());
		assertEquals(issued.makHex(), ISOUtil.hexString(mak).toUpperCase());

		// PIN block as the reader builds it: format 0 under the PIK
		byte[] block = ISOUtil.hex2byte("06123456FFFFFFFF");
		byte[] panBlock = ISOUtil.hex2byte("0000" + PAN.substring(PAN.length() - 13, PAN.length() - 1));
		for (int i = 0; i < 8; i++) {
			block[i] ^= panBlock[i];
		}
		String pin = ISOUtil.hexString(des3(Cipher.ENCRYPT_MODE, pik, block)).toUpperCase();
		String track2 = PAN + "=30122010000000000";
		String mab = service.getQueryMessage(PAN, "000002", track2, null, MID, TID, pin, "", null, null, "3012", batch);
		mab = mab.substring(0, mab.length() - 16);
		// the phone's part of the MAC (QPOSUtil.ecb), then the reader's part under the MAK
		byte[] a = QPOSUtil.byteArray2Hex(QPOSUtil.ecb(ISOUtil.hex2byte(mab))).toUpperCase().getBytes("US-ASCII");
		byte[] r = des3(Cipher.ENCRYPT_MODE, mak, java.util.Arrays.copyOfRange(a, 0, 8));
		for (int i = 0; i < 8; i++) {
			r[i] ^= a[8 + i];
		}
		String mac = ISOUtil.hexString(des3(Cipher.ENCRYPT_MODE, mak, r)).toUpperCase();
		answer = service.queryTransfer(PAN, "000002", track2, null, MID, TID, pin, "", mac, null, null, "3012", batch);
		assertNotNull("no answer to the balance query", answer);
		assertEquals("00", answer.getFieldValue(39));
		String f54 = new String(ISOUtil.hex2byte(answer.getFieldValue(54)), "US-ASCII");
		assertEquals(String.format("%012d", host.store().balance(PAN)), f54.substring(f54.length() - 12));
	}
}
