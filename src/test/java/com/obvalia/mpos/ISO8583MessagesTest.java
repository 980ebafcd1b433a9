/*
 * Checks the bytes of each transaction message without a host. A Loopback replaces the static
 * iso8583Service of UnionPayCardLinkCardPosService: it packs the outgoing request into wire, then
 * unpacks those same bytes as the reply. Each test asks for a message's MAC input with a
 * get...Message call, sends the same data with the matching ...Transfer call, and checks the MAC
 * input against macBlock. It then checks the fields read back. Further tests cover partial socket
 * reads, a truncated reply, a host that never answers, and one LLLVAR text field on its own.
 */
package com.obvalia.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvalia.mpos.connector.ISO8583DataField;
import com.obvalia.mpos.connector.ISO8583Exception;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.connector.ISO8583UnPayService;
import com.obvalia.mpos.connector.ISO8583UnPayServiceImpl;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each message UnionPayCardLinkCardPosService sends for sign-in, balance query, sale and void is
 * packed to the bytes that go on the wire, read back through ISO8583UnPayPackager.unpack, and
 * compared field by field. The get...Message text (what the reader MACs) must be those same wire
 * bytes after the length and the 11-byte header, without the MAC.
 */
@RunWith(RobolectricTestRunner.class)
public class ISO8583MessagesTest {

	private static final String PAN = "6222020200112233445";
	private static final String TRACK2 = PAN + "=30122010000000000";
	private static final String TRACK3 = "996222020200112233445=1561560000000000000003000000214000030120=0000";
	private static final String TID = "20000001";
	private static final String MID = "428110057220001";
	private static final String PIN_BLOCK = "A1B2C3D4E5F60718";
	private static final String MAC = "1A2B3C4D5E6F7A8B";
	private static final String IC_DATA = "9F2608A1B2C3D4E5F607189F2701809F101307010103A0A000010A010000000000FF";
	private static final String BATCH = "000001";

	/** Stands in for the socket: packs the request as it is sent and unpacks those bytes. */
	private static class Loopback implements ISO8583UnPayService {
		/**
		 * Holds the last packed request; each service call overwrites it.
		 */
		byte[] wire;

		@Override
		public ISO8583UnPayPackager service(ISO8583UnPayPackager request) throws Exception {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			request.pack(out);
			wire = out.toByteArray();
			// The reply is the request read back, so every check tests pack and unpack together.
			ISO8583UnPayPackager back = new ISO8583UnPayPackager();
			back.unpack(new ByteArrayInputStream(wire));
			return back;
		}
	}

	private UnionPayCardLinkCardPosService service;
	private ISO8583UnPayService savedService;
	private Loopback loopback;

	@Before
	public void setUp() {
		service = UnionPayCardLinkCardPosService.getInstance();
		// iso8583Service is static and shared, so the real one is saved here and put back in
		// tearDown for other tests.
		savedService = UnionPayCardLinkCardPosService.iso8583Service;
		loopback = new Loopback();
		UnionPayCardLinkCardPosService.iso8583Service = loopback;
	}

	@After
	public void tearDown() {
		UnionPayCardLinkCardPosService.iso8583Service = savedService;
	}

	/** The wire bytes the MAC covers: after LEN (2) and TPDU/header (11), without field 64 (8). */
	private String macBlock() {
		String hex = ISOUtil.hexString(loopback.wire);
		// Two hex characters per byte: 2 length bytes plus 11 header bytes are 26 characters, and
		// the 8-byte field 64 is the last 16.
		return hex.substring(26, hex.length() - 16);
	}

	private static void assertMacMessage(String message, String macBlock) {
		assertNotNull(message);
		// The MAC input ends in sixteen 0 characters, and everything before them must match the
		// wire bytes exactly.
		assertTrue(message.endsWith("0000000000000000"));
		assertEquals(message.substring(0, message.length() - 16), macBlock);
	}

	@Test
	public void signInFrameAndFields() throws Exception {
		ISO8583UnPayPackager back = service.signinTransfer(MID, TID, "000001");
		assertNotNull(back);
		// the whole 0800 frame, byte for byte (device.md section 2.5)
		assertEquals("003C" + "6000910000" + "603100000000" + "0800" + "0020000000C00012"
				+ "000001" + "3230303030303031" + "343238313130303537323230303031"
				+ "0011" + "000000040030" + "0003303032", ISOUtil.hexString(loopback.wire));
		assertEquals("0800", back.getMessageHeader());
		assertEquals("000001", back.getFieldValue(11));
		assertEquals(TID, back.getFieldValue(41));
		assertEquals(MID, back.getFieldValue(42));
		assertEquals("00000004003", back.getFieldValue(60));
	}

	@Test
	public void balanceQueryWithPinOnStripe() throws Exception {
		String message = service.getQueryMessage(PAN, "000123", TRACK2, "", MID, TID,
				PIN_BLOCK, "", null, null, "3012", BATCH);
		ISO8583UnPayPackager back = service.queryTransfer(PAN, "000123", TRACK2, "", MID, TID,
				PIN_BLOCK, "", MAC, null, null, "3012", BATCH);
		assertNotNull(back);
		assertMacMessage(message, macBlock());

		assertEquals("0200", back.getMessageHeader());
		assertEquals(PAN, back.getFieldValue(2));
		assertEquals("310000", back.getFieldValue(3));
		// A balance query sends no field 4.
		assertNull(back.getFieldValue(4));
		assertEquals("000123", back.getFieldValue(11));
		assertEquals("3012", back.getFieldValue(14));
		assertEquals("021", back.getFieldValue(22));
		assertEquals("00", back.getFieldValue(25));
		assertEquals("12", back.getFieldValue(26));
		// the track separator '=' travels as nibble D and is read back as 'D'
		assertEquals(TRACK2.replace('=', 'D'), back.getFieldValue(35));
		assertNull(back.getFieldValue(36));
		assertEquals(TID, back.getFieldValue(41));
		assertEquals(MID, back.getFieldValue(42));
		assertEquals("156", back.getFieldValue(49));
		assertEquals(PIN_BLOCK, back.getFieldValue(52));
		// With a PIN block present, field 53 differs from the all-zero value in
		// chipSaleWithoutPin.
		assertEquals("2600000000000000", back.getFieldValue(53));
		assertNull(back.getFieldValue(55));
		// Field 60 is built as 01, then the batch, then 000500: 14 digits.
		assertEquals("01" + BATCH + "000500", back.getFieldValue(60));
		assertEquals(MAC, back.getFieldValue(64));
	}

	@Test
	public void chipSaleWithoutPin() throws Exception {
		String amount = ISOUtil.tranceAmount("12.34");
		String message = service.getConsumeMessage(PAN, amount, "101010", "000124", "0101",
				TRACK2, null, MID, TID, "ffffffffffffffff", "", IC_DATA, "001", "3012", BATCH);
		ISO8583UnPayPackager back = service.consumeTransfer(PAN, amount, "101010", "000124",
				"0101", TRACK2, null, MID, TID, "ffffffffffffffff", "", MAC, IC_DATA, "001",
				"3012", BATCH);
		assertNotNull(back);
		assertMacMessage(message, macBlock());

		assertEquals("0200", back.getMessageHeader());
		assertEquals(PAN, back.getFieldValue(2));
		assertEquals("000000", back.getFieldValue(3));
		assertEquals("000000001234", back.getFieldValue(4));
		assertEquals("000124", back.getFieldValue(11));
		assertEquals("052", back.getFieldValue(22));
		assertEquals("001", back.getFieldValue(23));
		assertNull(back.getFieldValue(26));
		assertEquals(TRACK2.replace('=', 'D'), back.getFieldValue(35));
		assertNull(back.getFieldValue(52));
		assertEquals("0000000000000000", back.getFieldValue(53));
		assertEquals(IC_DATA, back.getFieldValue(55));
		// 17 digits: an odd-length LLLVAR keeps all of them
		assertEquals("22" + BATCH + "000500000", back.getFieldValue(60));
		assertEquals(MAC, back.getFieldValue(64));
	}

	@Test
	public void voidWithTrack3AndOriginalAuth() throws Exception {
		String amount = ISOUtil.tranceAmount("12.34");
		String message = service.getCancelConsumeMessage(PAN, amount, "101010", "000125",
				"0101", TRACK2, TRACK3, MID, TID, PIN_BLOCK, "", null, null, "", BATCH,
				BATCH, "000124", "123456789012", "A1B2C3");
		ISO8583UnPayPackager back = service.cancelConsumeTransfer(PAN, amount, "101010",
				"000125", "0101", TRACK2, TRACK3, MID, TID, PIN_BLOCK, "", MAC, null, null, "",
				BATCH, BATCH, "000124", "123456789012", "A1B2C3");
		assertNotNull(back);
		assertMacMessage(message, macBlock());

		assertEquals("200000", back.getFieldValue(3));
		assertEquals("000000001234", back.getFieldValue(4));
		assertEquals("000125", back.getFieldValue(11));
		// The expiry argument is empty here, so field 14 is not sent.
		assertNull(back.getFieldValue(14));
		assertEquals("021", back.getFieldValue(22));
		assertEquals(TRACK2.replace('=', 'D'), back.getFieldValue(35));
		assertEquals(TRACK3.replace('=', 'D'), back.getFieldValue(36));
		assertEquals("123456789012", back.getFieldValue(37));
		assertEquals("A1B2C3", back.getFieldValue(38));
		assertEquals(PIN_BLOCK, back.getFieldValue(52));
		assertEquals("23" + BATCH + "000", back.getFieldValue(60));
		// Field 61 joins the original batch and the original trace number.
		assertEquals(BATCH + "000124", back.getFieldValue(61));
		assertEquals(MAC, back.getFieldValue(64));
	}

	/** The first len bytes, at most 7 a read as a socket hands out a reply in segments, then a timeout. */
	private static InputStream segments(byte[] b, int len) {
		// Each read returns at most 7 bytes. Once the bytes run out, it throws
		// SocketTimeoutException instead of returning -1.
		return new FilterInputStream(new ByteArrayInputStream(b, 0, len)) {
			@Override
			public int read(byte[] d, int off, int n) throws IOException {
				if (in.available() == 0) throw new SocketTimeoutException("Read timed out");
				return in.read(d, off, Math.min(n, 7));
			}
		};
	}

	@Test
	public void replyInSegmentsIsReadWhole() throws Exception {
		service.signinTransfer(MID, TID, "000001");
		ISO8583UnPayPackager back = new ISO8583UnPayPackager();
		// The 62-byte sign-in frame arrives in 7-byte pieces and must be reassembled into the
		// whole message.
		back.unpack(segments(loopback.wire, loopback.wire.length));
		assertEquals(MID, back.getFieldValue(42));
		assertEquals("00000004003", back.getFieldValue(60));
	}

	@Test
	public void replyCutShortIsAnError() throws Exception {
		service.signinTransfer(MID, TID, "000001");
		try {
			// Only 30 of the 62 bytes are given; unpack must throw rather than return a partial
			// message.
			new ISO8583UnPayPackager().unpack(segments(loopback.wire, 30));
			fail();
		} catch (ISO8583Exception e) {
		}
	}

	@Test
	public void noReplyGivesNull() throws Exception {
		// Port 0 takes any free port. The socket is never accepted or answered, so the client can
		// only time out.
		try (ServerSocket silent = new ServerSocket(0)) {
			ISO8583UnPayServiceImpl host = new ISO8583UnPayServiceImpl();
			host.setIpAddress("127.0.0.1");
			host.setPort(silent.getLocalPort());
			// A short timeout keeps the test quick; service returns null instead of throwing.
			host.setTimeout(300);
			ISO8583UnPayPackager request = new ISO8583UnPayPackager();
			request.setMessageHeader("0800");
			request.setFieldValue(11, "000001");
			assertNull(host.service(request));
		}
	}

	@Test
	public void lllTextFieldReadBack() throws Exception {
		// The text includes a space, and it must survive a pack and unpack round trip through an
		// LLL variable text field.
		ISO8583DataField out = new ISO8583DataField("text", 999, ISO8583DataField.TYPE_3_L_LLL_V_ANI);
		out.setDataValue("AB 12");
		out.pack();
		ISO8583DataField in = new ISO8583DataField("text", 999, ISO8583DataField.TYPE_3_L_LLL_V_ANI);
		in.unpack(new ByteArrayInputStream(out.getData()));
		assertEquals("AB 12", in.getDataValue());
	}
}
