/*
 * Pins down the ISOUtil helpers used by the card transactions. These are the trace number kept in
 * app storage, yuan amounts turned into 12-digit fen and back, and card-number masking. The last
 * test runs an RSA round trip with a fresh key pair.
 */
package com.obvalia.mpos;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obvalia.mpos.util.RSA;
import com.obvalia.mpos.utils.ISOUtil;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ISOUtil rules the card jobs rest on: the stored trace number (field 11), the amount in fen
 * (field 4) and the masked card number on receipts and lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ISOUtilCardRulesTest {

	@Test
	public void traceNumberAdvancesAndWraps() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Each Robolectric test gets a fresh application, so the stored trace number starts as an
		// empty string.
		assertEquals("", ISOUtil.getData(ctx, "traceNum"));
		ISOUtil.trace_Num(ctx);
		assertEquals("000001", ISOUtil.getData(ctx, "traceNum"));
		ISOUtil.trace_Num(ctx);
		assertEquals("000002", ISOUtil.getData(ctx, "traceNum"));

		ISOUtil.saveData(ctx, "traceNum", "999998");
		// After 999999 the counter wraps to 000001 and skips 000000.
		ISOUtil.trace_Num(ctx);
		assertEquals("999999", ISOUtil.getData(ctx, "traceNum"));
		ISOUtil.trace_Num(ctx);
		assertEquals("000001", ISOUtil.getData(ctx, "traceNum"));
	}

	@Test
	public void yuanToTwelveDigitFen() {
		assertEquals("000000001234", ISOUtil.tranceAmount("12.34"));
		assertEquals("000000000001", ISOUtil.tranceAmount("0.01"));
		// A single decimal digit still counts as tenths: 0.5 yuan is 50 fen.
		assertEquals("000000000050", ISOUtil.tranceAmount("0.5"));
		assertEquals("000000010000", ISOUtil.tranceAmount("100"));
		// 200000000.00 yuan is 20000000000 fen, which still fits in 12 digits.
		assertEquals("020000000000", ISOUtil.tranceAmount("200000000.00"));
		// a balance query carries no amount
		assertEquals("000000000000", ISOUtil.tranceAmount(null));
		assertEquals("000000000000", ISOUtil.tranceAmount("000000000000"));
		// and back, for the balance screen
		assertEquals("12.34", ISOUtil.translatePurchAmount("000000001234"));
	}

	@Test
	public void maskedCardNumberKeepsFirstSixAndLastFour() {
		// A 19-digit number keeps 6 digits, masks 9 and keeps 4; a 16-digit number masks 6.
		assertEquals("622202*********3445", ISOUtil.getAcctNum("6222020200112233445"));
		assertEquals("622848******0011", ISOUtil.getAcctNum("6228480000000011"));
		// A null card number masks to an empty string, not null.
		assertEquals("", ISOUtil.getAcctNum(null));
	}

	@Test
	public void rsaGivesBackChineseText() throws Exception {
		java.security.KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String n = ((RSAPublicKey) kp.getPublic()).getModulus().toString();
		String e = ((RSAPublicKey) kp.getPublic()).getPublicExponent().toString();
		String d = ((RSAPrivateKey) kp.getPrivate()).getPrivateExponent().toString();
		// The key parts are passed as decimal strings; both Chinese and ASCII text must come back
		// unchanged.
		assertEquals("测试商户一", RSA.Dec_RSA(RSA.Enc_RSA("测试商户一", e, n), d, n));
		assertEquals("merchant", RSA.Dec_RSA(RSA.Enc_RSA("merchant", e, n), d, n));
	}
}
