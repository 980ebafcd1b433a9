/*
 * Logs in as a merchant, then opens, one after another, screens of the app that the other tests do
 * not reach. Each screen is started from an Intent carrying the extras the app's own callers pass,
 * and must show an expected text. opens builds the Intent from name, value pairs, starts it
 * through the AppTest base and reads the whole window's text. record builds the transaction
 * records that some screens take as an extra. Everything runs in one test, so ShadowLog collects
 * messages from every screen opened before a log check.
 */
package com.obvalia.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.BalanceActivity;
import com.obvalia.mpos.activity.BalanceFailActivity;
import com.obvalia.mpos.activity.BalanceSuccesActivity;
import com.obvalia.mpos.activity.CancellationFailedActivity;
import com.obvalia.mpos.activity.ConfirmActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.activity.PayByCardActivity;
import com.obvalia.mpos.activity.PayConsumerActivity;
import com.obvalia.mpos.activity.PaymentGatewayActivity;
import com.obvalia.mpos.activity.PaymentGatewayWithPwdActivity;
import com.obvalia.mpos.activity.ReferenceNumberActivity;
import com.obvalia.mpos.activity.RevocationActivity;
import com.obvalia.mpos.activity.SupervisorPassWordActivity;
import com.obvalia.mpos.activity.TheOriginalVoucherActivity;
import com.obvalia.mpos.adapter.QueryPayItemMap;
import com.obvalia.mpos.device.AtyDeviceList;
import com.obvalia.mpos.dinghe.ConnectedDeviceListActivity;
import com.obvalia.mpos.manage.ParamsSetActivity;
import com.obvalia.mpos.manage.QueryPayDetailActivity;
import com.obvalia.mpos.manage.ReturnGoodsSuccessActivity;
import com.obvalia.mpos.manage.VersionActivity;

import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 16: the registered screens that no job's test reaches open from their Intent, with the
 * extras their callers in the code pass, after a merchant's log-in, and show their layout. (ConsumerRevocationActivity is
 * left out: its onCreate needs a transaction_records row that nothing in the code writes.)
 */
public class RegisteredScreensTest extends AppTest {
	/**
	 * One card number serves as the cardNum extra and inside TRACK2, so the log check below has a
	 * single string to look for.
	 */
	private static final String PAN = "6222020200112233445";
	/**
	 * Track 2 data begins with PAN and its separator, so the card number it carries matches the
	 * cardNum extra.
	 */
	private static final String TRACK2 = PAN + "=30122010000000000000";

	/** Starts the screen with the extras given as name, value pairs; checks that it shows the text. */
	private Activity opens(Class<? extends Activity> screen, String shows, Object... extras) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come in name, value pairs; an odd count throws at extras[k + 1].
		for (int k = 0; k < extras.length; k += 2) {
			// String values use the String overload of putExtra. Any other value must be
			// Serializable or the cast throws, which is how QueryPayItemMap records get passed.
			if (extras[k + 1] instanceof String) i.putExtra((String) extras[k], (String) extras[k + 1]);
			else i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
		}
		Activity a = start(i);
		// The failure message carries the screen's simple name and all of its text, so a wrong
		// screen reports what it did display.
		String text = screenText(a.getWindow().getDecorView());
		assertTrue(screen.getSimpleName() + " shows " + text, text.contains(shows));
		return a;
	}

	/**
	 * Wraps key, value pairs in a QueryPayItemMap, the form in which the list screens pass a
	 * record; a repeated key keeps its last value.
	 */
	private static QueryPayItemMap record(String... kv) {
		HashMap<String, String> m = new HashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
		QueryPayItemMap q = new QueryPayItemMap();
		q.setQueryPayMaps(m);
		return q;
	}

	@Test
	public void registeredScreensOpenWithTheirCallersExtras() throws Exception {
		// the app as a merchant reaches it: logged in, the home screen (which stores the terminal's parameters) open
		Activity login = launch();
		logIn(login, "13800000001", "123456");
		// The next screen must be IndexActivity, so the merchant has passed login and the home
		// screen has opened before any card screen starts.
		assertTrue(next(login) instanceof IndexActivity);
		// the card paths that device mode "2" or the old void and refund screens start
		opens(BalanceActivity.class, "余额查询", "tv_title", "余额查询", "flag", "7", "cardNum", PAN, "track2", TRACK2,
				"track3", "", "cardType", "MAGNETIC_CARD", "panSerial", "");
		// The same screen again with flag 3 and only a card number, which is a second caller's set
		// of extras.
		opens(BalanceActivity.class, "余额查询", "tv_title", "余额查询", "flag", "3", "cardNum", PAN);
		opens(PaymentGatewayActivity.class, "12.00元", "tv_title", "消费", "flag", "2", "device_mode", "1", "cardNum", PAN,
				"money", "12.00", "track2", TRACK2, "track3", "", "cardType", "MAGNETIC_CARD");
		// ShadowLog holds every message since the test began, so this covers the login and all
		// three card screens so far. String.valueOf keeps a null message from throwing.
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			assertFalse("the card number stays out of the log: " + l.msg, String.valueOf(l.msg).contains(PAN));
		}
		opens(PaymentGatewayWithPwdActivity.class, "12.00元", "tv_title", "消费", "flag", "2", "device_mode", "2",
				"cardNum", PAN, "money", "12.00", "track2", TRACK2, "track3", "", "cardType", "MAGNETIC_CARD");
		opens(PayConsumerActivity.class, "消费撤销", "tv_title", "消费撤销", "flag", "0", "device_mode", "1", "cankao",
				"123456789012", "type", "消费", "amount", "12.00", "cardNum", PAN, "track2", TRACK2, "track3", "",
				"pici", "000001", "auth_no", "654321");
		opens(RevocationActivity.class, "12.00元", "card_no", PAN, "money", "12.00", "wz_ri_date", "20261216101010",
				"trace_num", "000123", "pinzheng", "000123", "cankao", "123456789012", "auth_no", "654321");
		opens(CancellationFailedActivity.class, "撤销失败!", "code", "98", "error_msg", "撤销失败!");
		// The test expects code 51 to appear followed by a comma.
		opens(BalanceFailActivity.class, "51,", "code", "51");
		// yuer has twelve digits. The assertion holds when 000000010000 is read as hundredths, so
		// 10000 becomes 100.00元.
		opens(BalanceSuccesActivity.class, "100.00元", "card_no", PAN, "yuer", "000000010000");
		// One sale record is reused by the refund screens below; its amount 12.00 and reference
		// 123456789012 are what those screens are checked to show.
		QueryPayItemMap sale = record("mer_name", "测试商户1", "mer_id", "898100012340001", "ter_id", "10000001",
				"card_num", PAN, "cankao", "123456789012", "pici", "000001", "auth_no", "654321", "pinzhen", "000123",
				"trace_num", "000123", "date", "20261216101010", "amount", "12.00");
		opens(ReferenceNumberActivity.class, "12.00(元)", "tv_title", "退货", "flag", "1", "cardNum", PAN, "track2", TRACK2,
				"track3", "", "qpim", sale);
		opens(ReturnGoodsSuccessActivity.class, "123456789012", "wz_ri_date", "20261216101010", "tracenum_transe",
				"000123", "qpim", sale);
		// Only the first four digits are checked, so the assertion passes whether the account is
		// shown whole or masked.
		opens(QueryPayDetailActivity.class, "6222", "qpim", record("respCode", "00", "amount", "12.00", "etsDate",
				"20261216", "etsTime", "101010", "hostTrace", "000123", "account", PAN));
		// screens that nothing in the code starts
		Activity pass = opens(SupervisorPassWordActivity.class, "请输入主管密码", "flag", "1");
		// Pressing OK with the password field empty must start nothing.
		click(pass, R.id.ok_btn);
		assertNull(shadowOf(pass).getNextStartedActivity());
		type(pass, R.id.edit_pass, "123456");
		click(pass, R.id.ok_btn);
		// Once a password is typed, the same button starts PayByCardActivity.
		assertEquals(PayByCardActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
		opens(TheOriginalVoucherActivity.class, "请输入原凭证号");
		opens(ConfirmActivity.class, "上传照片");
		opens(ConnectedDeviceListActivity.class, "没有已连接的设备");
		opens(ParamsSetActivity.class, "参数设置");
		opens(VersionActivity.class, "版本信息");
		// An empty expected text always matches, so this call only checks that the device list
		// opens; the lines after it check that its searching animation is visible and running.
		Activity search = opens(AtyDeviceList.class, "");
		View anim = search.findViewById(R.id.iv_anim);
		assertEquals(View.VISIBLE, anim.getVisibility());
		assertTrue(((AnimationDrawable) anim.getBackground()).isRunning());
	}
}
