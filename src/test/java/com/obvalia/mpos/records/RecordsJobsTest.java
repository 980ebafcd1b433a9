/*
 * Makes real sales through the app's own UnionPayCardLinkCardPosService ISO code against the local
 * host, optionally attaches a signature through the upload and sign requests, then checks what the
 * agent's and the merchant's record screens show. sale() follows the card path: a sign-in yields
 * the batch and the encrypted work keys in field 62, the PIN and MAC keys are decrypted under the
 * store's master key, a PIN block and a MAC are built, and the consume request is sent. Servers
 * are restarted before each test, so totals and lists hold only that test's sales. Screen helpers
 * log in from the launcher, wait for lists and dialogs to settle and read rows as text.
 */
package com.obvalia.mpos.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.AgentMainActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.activity.TodayTranAmountActivity;
import com.obvalia.mpos.activity.TransRecordActivity;
import com.obvalia.mpos.activity.TransRecordDetailActivity;
import com.obvalia.mpos.activity.ZhlTransDetailActivity;
import com.obvalia.mpos.adapter.QueryPayAdapter;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.dinghe.QPOSUtil;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.manage.QueryPayActivity;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import mposhost.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Transaction records from the launcher: the agent's totals and lists (J14) and the merchant's list
 * with a sale's signature (J15), after sales made through the app's own ISO code, as the card
 * screens make them, against the stand-in host.
 */
public class RecordsJobsTest extends AppTest {
	private static final String MID = "898100012340001";
	private static final String TID = "10000001";
	private static final String PAN = "6222020200112233445";
	/**
	 * The date in the form the record screens show, computed once per run.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * Static and incremented before every sign-in and sale, so trace numbers never repeat within a
	 * run; formatted to six digits, 101, 102 and so on.
	 */
	private static int trace = 100;

	/** Each test starts from the seeded store, so the agent's totals are its own sales. */
	@Before
	public void freshServers() throws Exception {
		// Stopping first drops any state an earlier test left in the servers.
		stopServers();
		startServers();
	}

	// ---------------------------------------------------------------- sales and signatures

	private static byte[] des3(int mode, byte[] key, byte[] data) throws Exception {
		// Expands the key to 24 bytes: a 16-byte key becomes K1K2K1 (i=20 gives byte 4), and an
		// 8-byte key becomes K1K1K1, which behaves as single DES.
		byte[] k = new byte[24];
		for (int i = 0; i < 24; i++) {
			k[i] = key[key.length == 16 ? i % 16 : i % 8];
		}
		// NoPadding requires data in whole 8-byte blocks, which the key halves, PIN block and MAC
		// blocks all are.
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(k, "DESede"));
		return c.doFinal(data);
	}

	/** Signs in and swipes a sale of merchant 201 with the PIN, as the reader and the card screens do. */
	private Store.Transaction sale(long fen, String pinDigits) throws Exception {
		Consts.ip = "127.0.0.1";
		Consts.port = System.getProperty("mpos.port");
		// The instance is cleared, so getInstance does not hand back a service built before
		// Consts.ip and Consts.port were set.
		UnionPayCardLinkCardPosService.instance = null;
		UnionPayCardLinkCardPosService service = UnionPayCardLinkCardPosService.getInstance();
		ISO8583UnPayPackager in = service.signinTransfer(MID, TID, String.format("%06d", ++trace));
		assertEquals("00", in.getFieldValue(39));
		// The batch number is the six characters at index 2 to 7 of field 60.
		String batch = in.getFieldValue(60).substring(2, 8);
		String f62 = in.getFieldValue(62).toUpperCase();
		byte[] tmk = ISOUtil.hex2byte(store().tmk(TID));
		// Field 62 is hex: characters 0 to 31 hold the encrypted PIN key and 40 to 55 the
		// encrypted MAC key. Characters 32 to 39 are not used.
		byte[] pik = des3(Cipher.DECRYPT_MODE, tmk, ISOUtil.hex2byte(f62.substring(0, 32)));
		byte[] mak = des3(Cipher.DECRYPT_MODE, tmk, ISOUtil.hex2byte(f62.substring(40, 56)));

		// The length "06" plus the digits plus eight F's gives 16 hex characters, 8 bytes, only
		// when pinDigits has six digits.
		byte[] block = ISOUtil.hex2byte("06" + pinDigits + "FFFFFFFF");
		// Takes the twelve PAN digits before the check digit: for this PAN, index 6 to 17,
		// "020011223344", padded with "0000" to 8 bytes.
		byte[] panBlock = ISOUtil.hex2byte("0000" + PAN.substring(PAN.length() - 13, PAN.length() - 1));
		for (int i = 0; i < 8; i++) {
			block[i] ^= panBlock[i];
		}
		String pin = ISOUtil.hexString(des3(Cipher.ENCRYPT_MODE, pik, block)).toUpperCase();
		// Amount in fen as twelve digits: 12345 becomes "000000012345", which the screens show as
		// 123.45元.
		String amount = String.format("%012d", fen);
		String seq = String.format("%06d", ++trace);
		String track2 = PAN + "=30122010000000000";
		String mab = service.getConsumeMessage(PAN, amount, "", seq, "", track2, null, MID, TID, pin, "", null, null,
				"3012", batch);
		// The message's last 16 hex characters, its 8-byte trailer, are cut off so the MAC is
		// computed over the rest.
		mab = mab.substring(0, mab.length() - 16);
		// The upper-case hex of QPOSUtil.ecb's result is taken as ASCII bytes. The first 8 are
		// encrypted under the MAC key, XORed with the next 8 and encrypted again; the hex of that
		// result is the MAC.
		byte[] a = QPOSUtil.byteArray2Hex(QPOSUtil.ecb(ISOUtil.hex2byte(mab))).toUpperCase().getBytes("US-ASCII");
		byte[] r = des3(Cipher.ENCRYPT_MODE, mak, Arrays.copyOfRange(a, 0, 8));
		for (int i = 0; i < 8; i++) {
			r[i] ^= a[8 + i];
		}
		String mac = ISOUtil.hexString(des3(Cipher.ENCRYPT_MODE, mak, r)).toUpperCase();
		service.consumeTransfer(PAN, amount, "", seq, "", track2, null, MID, TID, pin, "", mac, null, null, "3012",
				batch);
		// The newest stored transaction must carry this sale's trace, otherwise the request never
		// reached the host.
		Store.Transaction t = store().transactions().get(store().transactions().size() - 1);
		assertEquals(seq, t.trace);
		return t;
	}

	/** A signature picture of the given size, drawn as QianMinActivity saves one. */
	private static File picture(int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// One white pixel on black; only the width and height matter, checked later on the detail
		// screen.
		img.setRGB(w / 2, h / 2, 0xFFFFFF);
		File f = File.createTempFile("sign", ".png");
		ImageIO.write(img, "png", f);
		return f;
	}

	/** Attaches a signature to the sale as QianMinActivity does: UploadUtil to UPDATE_FILE, then UPDATE_SIGN. */
	private void sign(Store.Transaction sale, File picture) throws Exception {
		Map<String, File> files = new HashMap<String, File>();
		// The picture goes up under the form name "IMAGE1". The path the upload answers is then
		// tied to this sale's merchant, terminal, trace and batch.
		files.put("IMAGE1", picture);
		Map<String, String> up = new UploadUtil(RuntimeEnvironment.getApplication(), CommonDefine.UPDATE_FILE,
				new HashMap<String, Object>(), files).upload();
		assertEquals("1", up.get("state"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("eleSignature.merId", MID);
		map.put("eleSignature.termId", TID);
		map.put("eleSignature.traceNum", sale.trace);
		map.put("eleSignature.batchNum", sale.batch);
		map.put("eleSignature.signPicPath", up.get("path"));
		assertEquals("1", new HttpConnection().doHttpRequest(1, CommonDefine.UPDATE_SIGN, map).get("state"));
	}

	// ---------------------------------------------------------------- screens

	private Activity logIn(String login) throws Exception {
		Activity a = launch();
		// Which home opens depends on the login: 13800000001 leads to IndexActivity and
		// 13900000001 to AgentMainActivity.
		logIn(a, login, "123456");
		return next(a);
	}

	/** The merchant's home, on its account tab. */
	private Activity merchantHome() throws Exception {
		Activity index = logIn("13800000001");
		assertTrue(index instanceof IndexActivity);
		// Robolectric's TabHost keeps no TabWidget to tap, so the tab is chosen on the host
		((TabHost) index.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		return index;
	}

	/** Row 交易查询 of the account tab. */
	private Activity merchantRecords(Activity index) throws Exception {
		ListView rows = (ListView) index.findViewById(R.id.listView);
		// Assumes the second account row is the transaction query row, and asserts that before
		// clicking it.
		View v = rows.getAdapter().getView(1, null, rows);
		assertTrue(screenText(v).contains("交易查询"));
		rows.performItemClick(v, 1, 1);
		idle();
		Activity q = next(index);
		assertTrue(q instanceof QueryPayActivity);
		return q;
	}

	private static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** The rows of a list (its footer left out), as their texts. */
	private String[] rows(ListView list) {
		idle();
		// ListView's adapter counts footer views as well, so they are subtracted to leave only
		// data rows.
		int n = list.getAdapter().getCount() - list.getFooterViewsCount();
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			s[i] = screenText(list.getAdapter().getView(i, null, list));
		}
		return s;
	}

	private void waitForList(Activity a, int id) {
		final ListView list = (ListView) a.findViewById(id);
		// Assumes the screen has shown a dialog; it waits until the list has an adapter and that
		// dialog is gone.
		waitFor(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for the total's dialog (the progress dialog is an AlertDialog too) and returns its text. */
	private String totalShown() {
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The returned text includes the dialog's title, message and button.
		return screenText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
	}

	// ---------------------------------------------------------------- J14 agent

	@Test
	public void agentSeesTodaysTotalAndRecordsAndADetail() throws Exception {
		// The first two sales use the right PIN and are approved; the third uses a wrong PIN and
		// is declined with "55". Only approved sales count, so the total is 2 + 3 = 5 fen, 0.05元.
		assertEquals("00", sale(2, "123456").respCode);
		Store.Transaction ok = sale(3, "123456");
		assertEquals("00", ok.respCode);
		assertEquals("55", sale(100, "000000").respCode);

		Activity agent = logIn("13900000001");
		assertTrue(agent instanceof AgentMainActivity);
		click(agent, R.id.today_amount);
		assertEquals("今日交易总额\n交易金额为0.05元\n确定\n", totalShown());

		click(agent, R.id.today_trans_record);
		Activity records = next(agent);
		assertTrue(records instanceof TransRecordActivity);
		waitForList(records, R.id.cards_list);
		assertTrue(screen(records).contains("今日交易记录"));
		ListView list = (ListView) records.findViewById(R.id.cards_list);
		String[] shown = rows(list);
		assertEquals(3, shown.length);
		// Rows run newest first: the declined 1.00, then 0.03, then 0.02. Cards show the first six
		// and last four digits.
		assertTrue(shown[0], shown[0].startsWith("失败\n金额：1.00元\n"));
		assertTrue(shown[1], shown[1].startsWith("成功\n金额：0.03元\n卡号：\n622202*********3445\n商户号：\n" + MID));
		assertTrue(shown[1], shown[1].contains(TODAY));
		assertTrue(shown[2], shown[2].startsWith("成功\n金额：0.02元\n"));

		// getChildAt reads laid-out children, so the second row must be on screen to be clicked.
		list.getChildAt(1).findViewById(R.id.tv_all1).performClick();
		Activity detail = next(records);
		assertTrue(detail instanceof TransRecordDetailActivity);
		String d = screen(detail);
		for (String s : new String[] { TODAY, "0.03元", MID, TID, ok.trace, "622202*********3445", "00" }) {
			assertTrue(s + " in " + d, d.contains(s));
		}

		click(agent, R.id.tv2);
		Activity all = next(agent);
		waitForList(all, R.id.cards_list);
		assertTrue(screen(all).contains("历史交易记录"));
		// The history list also holds all three of today's sales.
		assertEquals(3, rows((ListView) all.findViewById(R.id.cards_list)).length);
	}

	// ---------------------------------------------------------------- J15 merchant

	@Test
	public void merchantSeesItsRecordsAndASaleWithItsSignature() throws Exception {
		Store.Transaction ok = sale(12345, "123456");
		sign(ok, picture(40, 20));

		Activity index = merchantHome();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured while the merchant's query runs; the finally block puts it back
		// even if the wait fails.
		System.setOut(new PrintStream(log, true));
		Activity q;
		try {
			q = merchantRecords(index);
			waitForToast("交易记录查询成功");
		} finally {
			System.setOut(out);
		}
		// The full card number must never be printed during the query.
		assertFalse("no card number in the log", log.toString().contains(PAN));
		ListView list = (ListView) q.findViewById(R.id.mer_cards_list);
		String[] shown = rows(list);
		assertEquals(1, shown.length);
		assertTrue(shown[0], shown[0].startsWith("消费(成功)\n"));
		assertTrue(shown[0], shown[0].contains(ok.trace + "\n"));
		assertTrue(shown[0], shown[0].contains("123.45元\n"));
		assertTrue(shown[0], shown[0].contains(TODAY));

		list.getChildAt(0).findViewById(R.id.tv_all1).performClick();
		Activity detail = next(q);
		assertTrue(detail instanceof ZhlTransDetailActivity);
		final ImageView sign = (ImageView) detail.findViewById(R.id.my_sign);
		// The signature arrives after the screen opens; its bitmap keeps the picture's 40 by 20
		// size.
		waitFor(() -> sign.getDrawable() != null);
		assertEquals(40, ((BitmapDrawable) sign.getDrawable()).getBitmap().getWidth());
		assertEquals(20, ((BitmapDrawable) sign.getDrawable()).getBitmap().getHeight());
		String d = screen(detail);
		for (String s : new String[] { "交易明细", "622202*********3445", "123.45元", ok.trace, TODAY }) {
			assertTrue(s + " in " + d, d.contains(s));
		}
	}

	// ---------------------------------------------------------------- empty and failing answers

	@Test
	public void emptyAndFailingAnswers() throws Exception {
		// no sales yet
		Activity agent = logIn("13900000001");
		click(agent, R.id.today_amount);
		// With no sales the total shows 0.00 and yesterday's list and amount show nothing.
		assertEquals("今日交易总额\n交易金额为0.00元\n确定\n", totalShown());
		click(agent, R.id.tv1);
		Activity yesterday = next(agent);
		waitForList(yesterday, R.id.cards_list);
		assertTrue(screen(yesterday).contains("昨日交易记录"));
		assertEquals(0, rows((ListView) yesterday.findViewById(R.id.cards_list)).length);
		click(agent, R.id.yesterday_amount);
		Activity amount = next(agent);
		assertTrue(amount instanceof TodayTranAmountActivity);
		waitFor(() -> screen(amount).contains("0笔"));
		assertTrue(screen(amount).contains("0.00元"));

		Activity index = merchantHome();
		Activity q = merchantRecords(index);
		waitForToast("交易记录查询成功");
		// An empty merchant list shows the empty-records text.
		assertEquals(View.VISIBLE, q.findViewById(R.id.card_main_empty_text).getVisibility());
		assertTrue(screen(q).contains("暂无交易记录"));

		// a sale nobody signed: its picture is missing
		Store.Transaction unsigned = sale(300, "123456");
		// Cleared, so the wait below needs a new success toast and not the earlier one.
		ShadowToast.reset();
		q = merchantRecords(index);
		waitForToast("交易记录查询成功");
		ListView list = (ListView) q.findViewById(R.id.mer_cards_list);
		assertEquals(1, rows(list).length);
		list.getChildAt(0).findViewById(R.id.tv_all1).performClick();
		Activity detail = next(q);
		waitForToast("下载签名图片失败");
		assertTrue(screen(detail).contains("3.00元"));
		// The sale was never signed, so its stored signature path is empty and the detail's
		// download fails while the amount still shows.
		assertEquals("", unsigned.signPath);

		// the platform does not answer: the waiting dialogs go away
		server.stop();
		try {
			click(agent, R.id.today_amount);
			final Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog);
			waitFor(() -> !progress.isShowing());
			idle();
			// The progress dialog closes and no total dialog follows, so it stays the latest alert
			// dialog.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() == progress);

			click(agent, R.id.today_trans_record);
			Activity today = next(agent);
			final Dialog progress2 = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress2.isShowing());
			// The list may be left without an adapter or with no rows.
			assertTrue(((ListView) today.findViewById(R.id.cards_list)).getAdapter() == null
					|| rows((ListView) today.findViewById(R.id.cards_list)).length == 0);

			merchantRecords(index);
			waitForToast("交易记录查询失败！");
		} finally {
			// Servers are restarted even if an assertion fails, so later tests find them running.
			startServers();
		}
	}

	// ---------------------------------------------------------------- issue 21

	@Test
	public void aTotalAnsweredAfterTheAgentLeftBuildsNoDialog() throws Exception {
		Activity login = launch();
		logIn(login, "13900000001", "123456");
		// Building the agent home through an ActivityController with the login's intent lets the
		// test destroy it while the total request is still running.
		ActivityController<AgentMainActivity> c = Robolectric.buildActivity(AgentMainActivity.class,
				waitForStart(login)).setup();
		c.get().findViewById(R.id.today_amount).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		c.pause().stop().destroy();
		waitFor(() -> !progress.isShowing());
		idle();
		// An answer that arrives after destroy() builds no total dialog; the progress dialog
		// remains the latest alert dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == progress);
	}

	@Test
	public void successRowDrawnInARowThatShowedAFailureIsNotRed() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Two rows that are alike except for the response code: "55" comes first, then "00".
		for (String code : new String[] { "55", "00" }) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("account", PAN);
			m.put("etsDate", "20261216");
			m.put("etsTime", "101010");
			m.put("amount", "1234");
			m.put("respCode", code);
			list.add(m);
		}
		QueryPayAdapter adapter = new QueryPayAdapter(RuntimeEnvironment.getApplication(), list);
		View row = adapter.getView(0, null, null);
		TextView state = (TextView) row.findViewById(R.id.tv_state);
		assertEquals(Color.RED, state.getCurrentTextColor());
		// Row 1 is drawn into row 0's view, which was red. The adapter must set the text and
		// colour for success as well, or the red would remain.
		adapter.getView(1, row, null);
		assertEquals("交易成功", state.getText().toString());
		assertEquals(Color.parseColor("#2E7D32"), state.getCurrentTextColor());
	}
}
