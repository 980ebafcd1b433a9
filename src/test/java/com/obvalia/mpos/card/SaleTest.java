/*
 * Covers the sale from the 首页 tab and the signature that follows it, plus two database helpers on
 * the sale path. saleUpToThePin walks amount entry, sign-in and card read, and keeps each screen
 * in a field. A test then hands results back up that chain with returnResult, from the last screen
 * to the first. receiptAndLog checks that the receipt and the local log agree with the transaction
 * the host store recorded. The cardLeaves flag makes saleUpToThePin reset the reader between the
 * card screen and the PIN screen; a chip sale then ends on the fail screen, reversed.
 */
package com.obvalia.mpos.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.AmountOfMoneyActivity;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.activity.PayByCardActivity;
import com.obvalia.mpos.activity.PayFailActivity;
import com.obvalia.mpos.activity.PayResultActivity;
import com.obvalia.mpos.activity.PaymentGatewayKeyBoardActivity;
import com.obvalia.mpos.activity.QianMinActivity;
import com.obvalia.mpos.db.DBManager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.db.SQLiteHelper;
import com.obvalia.mpos.db.TransRecordEntity;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import mposhost.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J11 sale from the 首页 tab and J12 its signature, with the reader bound to the merchant. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleTest extends CardTest {
	/** AmountOfMoneyActivity's keypad: 1-9 at positions 0-8, delete at 9, 0 at 10, confirm at 11. */
	private static final int CONFIRM = 11;

	/**
	 * Screens of the current sale, set by saleUpToThePin and walked back through by returnResult.
	 */
	private AmountOfMoneyActivity amount;
	private ConnectDeviceActivity connect;
	private PayByCardActivity card;
	private PaymentGatewayKeyBoardActivity pay;
	/**
	 * When true, saleUpToThePin resets the reader after the card screen has asked for the PIN
	 * screen but before that screen starts.
	 */
	private boolean cardLeaves;

	private void key(int position) {
		GridView grid = (GridView) amount.findViewById(R.id.gridView_keyboard);
		// The key is reached by building the grid's view for its position and clicking its
		// button1, so no layout pass is needed; idle lets the amount shown update.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.button1).performClick();
		idle();
	}

	/** 刷卡收款 with the reader connected, the amount typed in fen, the sign-in and the card read. */
	private void saleUpToThePin(Activity index, String fen, String yuan) throws Exception {
		sale(index);
		amount = open(index, AmountOfMoneyActivity.class);
		for (char c : fen.toCharArray()) {
			// Takes digits only: '0' is key 10 and '1' to '9' are keys 0 to 8, so "1234" taps 0,
			// 1, 2, 3 and shows 12.34元.
			key(c == '0' ? 10 : c - '1');
		}
		assertTrue(screen(amount), screen(amount).contains(yuan + "元"));
		key(CONFIRM);
		connect = open(amount, ConnectDeviceActivity.class);
		waitForToast("签到成功");
		card = open(connect, PayByCardActivity.class);
		// Consts.AMOUNT keeps the amount in fen as typed, not the yuan shown.
		assertEquals(fen, Consts.AMOUNT);
		assertEquals("consume", Consts.TRANS_TYPE);
		// The PIN screen's intent is taken but not started yet, which leaves room to reset the
		// reader first.
		Intent i = waitForStart(card);
		if (cardLeaves) {
			// the card leaves the reader before its second step
			Consts.pos.resetPosStatus();
		}
		pay = start(i);
	}

	/** The receipt shows the host's answer and the sale is kept in the local log. */
	private void receiptAndLog(PayResultActivity result, Store.Transaction t, String yuan) {
		assertEquals("00", t.respCode);
		String s = screen(result);
		// The receipt shows the card number through ISOUtil.getAcctNum, not the full PAN, and the
		// same trace serves as both 凭证号 and 流水号.
		assertTrue(s, s.contains(ISOUtil.getAcctNum(PAN) + "\n交易类型\n消费\n金额\n" + yuan + "元"));
		assertTrue(s, s.contains("参考号\n" + t.ref + "\n凭证号\n" + t.trace + "\n流水号\n" + t.trace
				+ "\n批次号\n" + t.batch + "\n授权号\n" + t.auth));
		boolean logged = false;
		for (TransRecordEntity e : new DBManager(RuntimeEnvironment.getApplication()).searchAllData()) {
			// Every log row is checked and any match counts. The matching row must agree with the
			// host on trace, reference and batch, and hold the yuan amount and the full PAN.
			logged |= t.trace.equals(e.traceNum) && yuan.equals(e.amount) && PAN.equals(e.cardNum)
					&& t.ref.equals(e.canKaoNum) && t.batch.equals(e.batchNo);
		}
		assertTrue(logged);
	}

	/** Draws the given number of short strokes at random places of QianMinActivity's signature pad. */
	private void draw(QianMinActivity q, int strokes) {
		View pad = ((ViewGroup) q.findViewById(R.id.tablet_view)).getChildAt(0);
		// Seeding with the stroke count makes the same count always draw the same strokes, so runs
		// repeat exactly.
		Random r = new Random(strokes);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < strokes; i++) {
			// Points fall within 10..309 across and 10..359 down, and each move shifts by -4..4
			// pixels from its start.
			float x = 10 + r.nextInt(300);
			float y = 10 + r.nextInt(350);
			// All events share one timestamp, so each stroke is a down, one move and an up with no
			// time between them.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + r.nextInt(9) - 4, y + r.nextInt(9) - 4, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		idle();
	}

	/** Hands the result a screen finished with to the screen that started it. */
	private void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// Delivers the child's start intent, result code and result data to the parent by hand;
		// idle then lets the parent act on them.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle();
	}

	@Test
	public void magneticSaleAndItsSignature() throws Exception {
		store().setBalance(PAN, 1000000);
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard, true);
		saleUpToThePin(index, "1234", "12.34");
		typePin("123456");
		PayResultActivity result = open(pay, PayResultActivity.class);
		Store.Transaction t = last("sale");
		assertEquals(1234, t.amount);
		// The sale takes the amount off the store's balance: 1000000 - 1234 = 998766.
		assertEquals(1000000 - 1234, store().balance(PAN));
		receiptAndLog(result, t, "12.34");
		// No log line may contain the full PAN.
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			assertFalse("the card number stays out of the log: " + l.msg, String.valueOf(l.msg).contains(PAN));
		}

		click(result, R.id.sign_btn);
		QianMinActivity q = open(result, QianMinActivity.class);
		click(q, R.id.tablet_ok);
		// Confirming an empty pad is refused with a toast.
		assertEquals("请在签名框内签名!", ShadowToast.getTextOfLatestToast());
		// 8000 strokes make the signature too large to submit. tablet_clear must empty the pad
		// before the 30-stroke signature is drawn.
		draw(q, 8000);
		click(q, R.id.tablet_ok);
		assertEquals("签名数据过大请重签!", ShadowToast.getTextOfLatestToast());
		click(q, R.id.tablet_clear);
		draw(q, 30);

		// while the platform knows no sale with that trace, the signature is not taken
		String trace = t.trace;
		// Changing the stored trace leaves the upload with no matching sale. The screen must stay
		// open after that failure, and the trace is put back for the retry.
		t.trace = "999999";
		click(q, R.id.tablet_ok);
		waitForToast("电子签名提交失败");
		assertFalse(q.isFinishing());
		t.trace = trace;

		click(q, R.id.tablet_ok);
		waitForToast("电子签名提交成功");
		// The signature must be stored under the path the host noted on the sale.
		assertTrue(store().upload(t.signPath) != null);

		// each screen hands the outcome back to its caller, and the amount screen closes
		returnResult(result, q);
		returnResult(pay, result);
		returnResult(card, pay);
		returnResult(connect, card);
		returnResult(amount, connect);
		assertTrue(amount.isFinishing());
	}

	@Test
	public void chipSaleOnTheReaderWithKeypad() throws Exception {
		store().setBalance(PAN, 1000000);
		System.setProperty("mpos.reader.chip", "true");
		Activity index = connectReader(logIn(), R.id.dinghe_has_keyboard, true);
		saleUpToThePin(index, "50000", "500.00");
		PayResultActivity result = open(pay, PayResultActivity.class);
		Store.Transaction t = last("sale");
		// A chip sale carries field 55 in both the request and the answer, and the reader's batch
		// data reports APPROVED.
		assertTrue(t.request.containsKey(55) && t.answer.containsKey(55));
		assertEquals(50000, t.amount);
		assertEquals(1000000 - 50000, store().balance(PAN));
		assertEquals("APPROVED", Consts.pos.getNFCBatchData().get("result"));
		receiptAndLog(result, t, "500.00");
	}

	@Test
	public void chipSaleDeclinedByTheCardIsReversed() throws Exception {
		store().setBalance(PAN, 1000000);
		System.setProperty("mpos.reader.chip", "true");
		Activity index = connectReader(logIn(), R.id.dinghe_has_keyboard, true);
		// Set before saleUpToThePin, so the reset falls between the card screen and the PIN
		// screen.
		cardLeaves = true;
		saleUpToThePin(index, "50000", "500.00");
		open(pay, PayFailActivity.class);
		// The sale was recorded, then undone by a reversal the host approved, so the balance is
		// back at 1000000.
		assertTrue(last("sale").reversed);
		assertEquals("00", last("reversal").respCode);
		assertEquals(1000000, store().balance(PAN));
	}

	@Test
	public void noAmountAndShortBalanceAreRefused() throws Exception {
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard, true);
		sale(index);
		amount = open(index, AmountOfMoneyActivity.class);
		// Drains the starts so far, so the final assertNull shows that neither refused amount
		// opened another screen.
		forgetStarted(amount);
		key(CONFIRM);
		assertEquals("金额不能为空！", ShadowToast.getTextOfLatestToast());
		// Ten digits make 2000000001 fen, one fen over the limit the toast names.
		for (char c : "2000000001".toCharArray()) {
			key(c == '0' ? 10 : c - '1');
		}
		key(CONFIRM);
		assertEquals("交易金额太大,限额两千万！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(amount).getNextStartedActivity());

		String poor = "6222020200998877665";
		// A second card whose balance is too low: the host answers 51, the fail screen shows it,
		// and its 500 fen stay as they were.
		System.setProperty("mpos.reader.pan", poor);
		// Goes on from the same home screen and connected reader, after the refusals above.
		saleUpToThePin(index, "1234", "12.34");
		typePin("654321");
		PayFailActivity fail = open(pay, PayFailActivity.class);
		assertTrue(screen(fail), screen(fail).contains("51,卡余额不足，请换卡交易！"));
		assertEquals("51", last("sale").respCode);
		assertEquals(500, store().balance(poor));
	}

	@Test
	public void saleLogFoundAndUpdatedByTraceNumber() {
		DBManager log = new DBManager(RuntimeEnvironment.getApplication());
		TransRecordEntity e = new TransRecordEntity();
		e.traceNum = "000777";
		e.amount = "1.00";
		// add takes a list; the row is then found and changed by its trace number alone.
		log.add(Collections.singletonList(e));
		log.updateData("amount", "2.00", "000777");
		assertEquals("2.00", log.searchData("000777").get(0).amount);
	}

	@Test
	public void reversalStoredOrRefusedAloud() {
		SQLiteHelper.init(RuntimeEnvironment.getApplication());
		Map<String, Object> map = new HashMap<String, Object>();
		// Every column named gets "1", yet without panSerial the insert returns false. Adding
		// panSerial, even empty, lets it succeed and store one reversal row.
		for (String k : "pinzhen trace_num amount type card_num mer_id mer_name ter_id date pici input_mode status icdata".split(" ")) {
			map.put(k, "1");
		}
		assertFalse(MenuBusiness.insert_reverse_records(map));
		map.put("panSerial", "");
		assertTrue(MenuBusiness.insert_reverse_records(map));
		assertEquals(1, MenuBusiness.getReverse_Records().size());
	}
}
