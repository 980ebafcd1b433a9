/*
 * Drives the recharge and withdrawal screens under Robolectric: pay taps the button once without
 * the PLUGIN package and once after installing it, then parses the param extra of the started
 * intent so each test can rebuild the signed string and compare its MD5 with mac.
 */
package com.obvalia.mpos.unspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.RechargeActivity;
import com.obvalia.mpos.activity.WithdrawalsActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * J18: recharge and withdraw, registered activities that no screen starts. Each builds its
 * MD5-signed request and hands it to the fast-pay app; without that app the screen says so.
 */
public class RechargeWithdrawTest extends AppTest {
	private static final String PLUGIN = "com.unspay.fastpay.p2p";

	/** Types the amount, taps the button: first without the plug-in, then with it installed. */
	private Map<String, String> pay(Class<? extends Activity> screen, int button, String amount, String missing) throws Exception {
		Activity a = start(new Intent(RuntimeEnvironment.getApplication(), screen));
		type(a, R.id.edit_amount, amount);
		click(a, button);
		waitForToast(missing);
		assertNull(shadowOf(a).getNextStartedActivity());

		PackageInfo pi = new PackageInfo();
		pi.packageName = PLUGIN;
		// Registering only the package name in the shadow package manager is enough for the same
		// screen instance to find the plug-in on the second tap, without a restart.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		click(a, button);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.unspay.fastpayp2p.PAY", sent.intent.getAction());
		assertEquals("unspay://fastpayp2p", sent.intent.getDataString());
		Map<String, String> param = new LinkedHashMap<>();
		// Splits on & and on the first = only, keeping field order and leaving values undecoded,
		// so mac is checked against the raw text.
		for (String kv : sent.intent.getStringExtra("param").split("&")) {
			int eq = kv.indexOf('=');
			param.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		return param;
	}

	private static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// BigInteger with signum 1 reads the digest as positive and drops leading zero bytes;
		// %032X pads it back to 32 uppercase digits, so a digest starting 0x0A gives "0A…".
		return String.format("%032X", new BigInteger(1, d));
	}

	@Test
	public void noAmountIsAskedFor() throws Exception {
		Activity a = start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
		click(a, R.id.btn_recharge);
		waitForToast("请输入金额");
		a = start(new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class));
		// A lone dot counts as no amount; this case only checks that nothing is started.
		type(a, R.id.edit_amount, ".");
		click(a, R.id.btn_withdrawals);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void rechargeHandsTheSignedRequestToThePlugIn() throws Exception {
		Map<String, String> p = pay(RechargeActivity.class, R.id.btn_recharge, "0.5", "银生宝快付不存在...");
		assertEquals("0.50", p.get("amount"));
		// time comes from the request itself, so the order id is checked only as WAP followed by
		// that same value.
		assertEquals("WAP" + p.get("time"), p.get("orderId"));
		// The field order, the empty userId and bankCode fields and the key appended last all
		// change the digest, so they must match the screen's signing exactly.
		String signed = "merchantId=YOUR_MERCHANT_ID&responseMode=3&userType=P&userId=&orderId=" + p.get("orderId")
				+ "&time=" + p.get("time") + "&currencyType=CNY&amount=0.50&commission=0.00&remark=123&bankCode="
				+ "&merchantKey=YOUR_MERCHANT_KEY";
		assertEquals(md5(signed), p.get("mac"));
	}

	@Test
	public void withdrawHandsTheSignedRequestToThePlugIn() throws Exception {
		Map<String, String> p = pay(WithdrawalsActivity.class, R.id.btn_withdrawals, "12.3", "银生宝提现不存在...");
		assertEquals("12.30", p.get("amount"));
		assertEquals("1", p.get("drawType"));
		// merchantUrl, orderId and time are read back from the request, so this test checks only
		// that they agree with mac, not their values.
		String signed = "merchantId=YOUR_MERCHANT_ID&merchantUrl=" + p.get("merchantUrl") + "&responseMode=1&userId=394504"
				+ "&orderId=" + p.get("orderId") + "&time=" + p.get("time") + "&currencyType=CNY&amount=12.30"
				+ "&merchantKey=YOUR_MERCHANT_KEY";
		assertEquals(md5(signed), p.get("mac"));
	}
}
