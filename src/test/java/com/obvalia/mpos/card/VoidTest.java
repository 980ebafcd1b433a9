/*
 * Covers 消费撤销: a sale is made with paidBy, found in today's list built from the local log, opened,
 * and voided through sign-in, card read and PIN entry. The first test checks that the host links
 * the void to the original sale and restores the balance. It also checks that the log and today's
 * list drop the voided row. The second test goes through the refusals: an empty list, a reader
 * with another serial, another card, and a second void of a sale already voided. todaysSales,
 * openRow and voidUpToThePin set the screen fields and replace them on every call.
 */
package com.obvalia.mpos.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.CardInfoDetailActivity;
import com.obvalia.mpos.activity.CardMainActivity;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.activity.PayByCardActivity;
import com.obvalia.mpos.activity.PayFailActivity;
import com.obvalia.mpos.activity.PayResultActivity;
import com.obvalia.mpos.activity.PaymentGatewayKeyBoardActivity;
import com.obvalia.mpos.activity.QianMinActivity;
import com.obvalia.mpos.db.DBHelper;
import com.obvalia.mpos.db.DBManager;
import com.obvalia.mpos.db.TransRecordEntity;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mposhost.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J4: 消费撤销 of a sale from today's list on the 服务 tab, with the reader bound to the merchant. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoidTest extends CardTest {
	private static final String OTHER_PAN = "6222020200998877665";

	/**
	 * Screens of the void in progress; each helper call replaces them, so a chain of returnResult
	 * calls must finish before the next todaysSales.
	 */
	private CardMainActivity list;
	private CardInfoDetailActivity detail;
	private ConnectDeviceActivity connect;
	private PayByCardActivity card;
	private PaymentGatewayKeyBoardActivity pay;

	/** Taps 消费撤销 on the 服务 tab: today's sales from the local log. */
	private void todaysSales(Activity index) throws Exception {
		((TabHost) index.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idle();
		click(index, R.id.xfcx);
		list = open(index, CardMainActivity.class);
	}

	/** Opens a row of today's list. */
	private void openRow(int row) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.mer_cards_list);
		// getChildAt counts only rows already laid out, so the row asked for must be on screen;
		// the click lands on its tv_all1.
		lv.getChildAt(row).findViewById(R.id.tv_all1).performClick();
		idle();
		detail = open(list, CardInfoDetailActivity.class);
	}

	/** Opens a row of today's list and voids it: the sign-in and the card read, up to the PIN. */
	private void voidUpToThePin(int row) throws Exception {
		openRow(row);
		click(detail, R.id.button_cancel);
		connect = open(detail, ConnectDeviceActivity.class);
		waitForToast("签到成功");
		card = open(connect, PayByCardActivity.class);
		// The void runs through the same sign-in and card screens as a sale, with
		// Consts.TRANS_TYPE set to cancel_consume.
		assertEquals("cancel_consume", Consts.TRANS_TYPE);
		pay = open(card, PaymentGatewayKeyBoardActivity.class);
	}

	private static List<TransRecordEntity> log() {
		return new DBManager(RuntimeEnvironment.getApplication()).searchAllData();
	}

	/** Puts a sale made earlier with the same card into the local log. */
	private static void logged(String trace, String yuan, String date) {
		// Copies the first logged row, so the earlier sale shares the card and the other fields;
		// the log must hold a row when this is called.
		TransRecordEntity e = log().get(0);
		e.traceNum = trace;
		e.amount = yuan;
		e.tranceDate = date;
		new DBManager(RuntimeEnvironment.getApplication()).add(new ArrayList<TransRecordEntity>(Arrays.asList(e)));
	}

	/** Rows of the log of any day. */
	private static long rowsInLog() {
		// Counts the info table directly, whatever the date of each row.
		return DatabaseUtils.queryNumEntries(new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "info");
	}

	/**
	 * Unlike SaleTest's version it does not idle; the caller idles once after the whole chain.
	 */
	private static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	@Test
	public void saleVoidedFromTodaysList() throws Exception {
		store().setBalance(PAN, 1000000);
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard, true);
		paidBy(index, "1234", "123456");
		Store.Transaction sale = last("sale");
		assertEquals(1000000 - 1234, store().balance(PAN));
		// the log also holds a sale from earlier today and one from yesterday
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// 86400000 ms is one day, so this is the same clock time yesterday.
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
		// Dates are yyyyMMdd followed by HHmmss: 000000 is today's first second, 235959
		// yesterday's last.
		logged("000099", "1.00", today + "000000");
		logged("000098", "2.00", yesterday + "235959");
		assertEquals(3, rowsInLog());

		todaysSales(index);
		String rows = screen(list);
		// The list is headed by the masked card number, and the sale just made comes before the
		// one logged at 00:00:00 today.
		assertTrue(rows, rows.startsWith("消费撤销\n卡号 ：" + ISOUtil.getAcctNum(PAN) + "\n"));
		assertTrue(rows, rows.contains("流水号：\n" + sale.trace + "\n金额：\n12.34\n交易日期：\n"));
		assertTrue(rows, rows.indexOf(sale.trace) < rows.indexOf("000099\n金额：\n1.00\n交易日期：\n"
				+ today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6) + " 00:00:00"));
		// Yesterday's sale is not shown, and opening the list took it out of the log: three rows
		// became two.
		assertFalse(rows, rows.contains("000098"));
		assertEquals(2, rowsInLog());
		// Row 0 is the sale just made, the newest of the two shown.
		voidUpToThePin(0);
		String shown = screen(detail);
		assertTrue(shown, shown.contains(ISOUtil.getAcctNum(PAN) + "\n金额(元)\n12.34\n流水号\n" + sale.trace
				+ "\n批次号\n" + sale.batch + "\n交易日期\n"));
		typePin("123456");
		PayResultActivity result = open(pay, PayResultActivity.class);

		Store.Transaction v = last("void");
		assertEquals("00", v.respCode);
		// The void points at the sale by its seq, and the sale is marked voided.
		assertEquals(sale.seq, v.originalSeq);
		assertTrue(sale.voided);
		// The void repeats the sale's reference in field 37 and its authorisation number in field
		// 38, compared after trim. Field 61 must start with the sale's batch followed by its
		// trace.
		assertEquals(sale.ref, v.request.get(37).trim());
		assertEquals(sale.auth, v.request.get(38).trim());
		assertTrue(v.request.get(61).startsWith(sale.batch + sale.trace));
		// Voiding gives the 1234 fen back, so the balance is 1000000 again.
		assertEquals(1000000, store().balance(PAN));
		String receipt = screen(result);
		assertTrue(receipt, receipt.contains("交易类型\n消费撤销\n金额\n12.34元"));
		assertTrue(receipt, receipt.contains("凭证号\n" + v.trace + "\n"));
		// The voided sale leaves the log, so only the earlier sale from today remains.
		assertEquals(1, rowsInLog());

		// the void's receipt is signed as a sale's is
		click(result, R.id.sign_btn);
		QianMinActivity q = open(result, QianMinActivity.class);
		View padView = ((ViewGroup) q.findViewById(R.id.tablet_view)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Twenty fixed short strokes, which the pad accepts and the upload takes.
		for (int i = 0; i < 20; i++) {
			padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20 + 10 * i, 40, 0));
			padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 25 + 10 * i, 60, 0));
			padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 25 + 10 * i, 60, 0));
		}
		idle();
		click(q, R.id.tablet_ok);
		waitForToast("电子签名提交成功");
		assertTrue(store().upload(v.signPath) != null);

		// the screens close back to the 服务 tab, where the list no longer holds the sale
		returnResult(result, q);
		returnResult(pay, result);
		returnResult(card, pay);
		returnResult(connect, card);
		returnResult(detail, connect);
		returnResult(list, detail);
		// Once the results reach it the list finishes, so todaysSales opens a new list, now
		// holding only the earlier sale.
		idle();
		assertTrue(list.isFinishing());
		todaysSales(index);
		assertFalse(screen(list), screen(list).contains(sale.trace));
		assertEquals(1, ((ListView) list.findViewById(R.id.mer_cards_list)).getCount());
	}

	@Test
	public void noSaleAnotherReaderOrCardOrAVoidedSaleIsRefused() throws Exception {
		store().setBalance(PAN, 1000000);
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard, true);
		todaysSales(index);
		// With nothing logged the list still opens, shows 暂无交易记录 and toasts that there is no sale
		// today.
		assertEquals("今日没有消费交易记录", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(list), screen(list).contains("暂无交易记录"));

		paidBy(index, "500", "123456");
		Store.Transaction sale = last("sale");
		// Kept so the row can be put back into the log after the void, to try voiding it a second
		// time.
		TransRecordEntity row = log().get(0);

		// a reader that answers at the bound address with another SN
		System.setProperty("mpos.reader.sn", OTHER_NAME);
		todaysSales(index);
		openRow(0);
		forgetStarted(detail);
		click(detail, R.id.button_cancel);
		waitForToast("绑定的设备SN号与设备SN不一致，交易拒绝");
		assertNull(shadowOf(detail).getNextStartedActivity());
		System.clearProperty("mpos.reader.sn");

		// another card than the sale's
		System.setProperty("mpos.reader.pan", OTHER_PAN);
		todaysSales(index);
		voidUpToThePin(0);
		typePin("654321");
		PayFailActivity fail = open(pay, PayFailActivity.class);
		// The host refuses a card other than the sale's with 25. The sale stays unvoided, both
		// balances are unchanged and the log keeps its row.
		assertTrue(screen(fail), screen(fail).contains("25,"));
		assertEquals("25", last("void").respCode);
		assertFalse(sale.voided);
		assertEquals(1000000 - 500, store().balance(PAN));
		assertEquals(500, store().balance(OTHER_PAN));
		assertEquals(1, log().size());

		// voided, then voided again from a log that still holds it
		System.clearProperty("mpos.reader.pan");
		todaysSales(index);
		voidUpToThePin(0);
		typePin("123456");
		open(pay, PayResultActivity.class);
		assertTrue(sale.voided);
		assertTrue(log().isEmpty());
		// Puts the voided sale back into the log so it can be picked again; the host answers 12
		// and the balance is not credited twice.
		new DBManager(RuntimeEnvironment.getApplication()).add(new ArrayList<TransRecordEntity>(Arrays.asList(row)));
		todaysSales(index);
		voidUpToThePin(0);
		typePin("123456");
		fail = open(pay, PayFailActivity.class);
		assertTrue(screen(fail), screen(fail).contains("12,"));
		assertEquals("12", last("void").respCode);
		assertEquals(1000000, store().balance(PAN));
	}
}
