/*
 * Drives the balance query through the app's own screens and checks the result against what the
 * host store recorded. Each test logs in and binds the reader with connectReader. Then
 * signInAndReadCard follows the sign-in and the card read up to the PIN screen, and the test
 * checks the result screen and the stored transaction. The mpos.reader system properties choose
 * the card, chip mode and master key the reader presents. CardTest clears them after every test,
 * so each test sets only what it needs.
 */
package com.obvalia.mpos.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.activity.PayByCardActivity;
import com.obvalia.mpos.activity.PayFailActivity;
import com.obvalia.mpos.activity.PaymentGatewayKeyBoardActivity;
import com.obvalia.mpos.activity.QueryResultActivity;

import mposhost.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: host sign-in and balance query from the 服务 tab, with the reader bound to the merchant. */
public class BalanceQueryTest extends CardTest {
	/** 余额查询 with the reader connected: the sign-in, then the card is read. Returns the PIN / MAC screen. */
	private PaymentGatewayKeyBoardActivity signInAndReadCard(Activity index) throws Exception {
		balanceQuery(index);
		// The reader is already connected, so the tap on 余额查询 goes straight to the sign-in screen
		// and not to the reader choice.
		ConnectDeviceActivity connect = open(index, ConnectDeviceActivity.class);
		waitForToast("签到成功");
		PayByCardActivity card = open(connect, PayByCardActivity.class);
		assertTrue(screen(card), screen(card).startsWith("查询余额\n"));
		return open(card, PaymentGatewayKeyBoardActivity.class);
	}

	@Test
	public void magneticCardOnTheReaderWithoutKeypad() throws Exception {
		// The store holds fen and the result screen shows yuan, so 123456 must appear below as
		// 1234.56元.
		store().setBalance(PAN, 123456);
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard);
		PaymentGatewayKeyBoardActivity pay = signInAndReadCard(index);
		assertTrue(screen(pay), screen(pay).contains(PAN));
		typePin("123456");
		QueryResultActivity result = open(pay, QueryResultActivity.class);
		assertTrue(screen(result), screen(result).contains(PAN + "\n余额\n1234.56元"));

		Store.Transaction t = last("balance");
		assertEquals("00", t.respCode);
		assertEquals(PAN, t.pan);
		// On the reader without keypad the PIN is typed on the phone, yet fields 52 and 64 must be
		// in the request; 55 must be absent, unlike in the chip test below.
		assertTrue(t.request.containsKey(52) && t.request.containsKey(64));
		assertFalse(t.request.containsKey(55));
		// The query must carry the batch that the sign-in just before it returned.
		assertEquals(last("signin").batch, t.batch);
	}

	@Test
	public void chipCardOnTheReaderWithKeypad() throws Exception {
		System.setProperty("mpos.reader.chip", "true");
		Activity index = connectReader(logIn(), R.id.dinghe_has_keyboard);
		PaymentGatewayKeyBoardActivity pay = signInAndReadCard(index);
		QueryResultActivity result = open(pay, QueryResultActivity.class);
		// With chip mode on and the keypad reader, every dialog shown so far is checked, and none
		// may have asked for the card PIN on the phone.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(screenText(d.getWindow().getDecorView()).contains("请输入银行卡密码"));
		}
		assertTrue(screen(result), screen(result).contains(PAN + "\n余额\n10000.0元"));

		Store.Transaction t = last("balance");
		assertEquals("00", t.respCode);
		assertTrue(t.request.containsKey(52) && t.request.containsKey(55));
		// No balance is set in this test, so the query must report the 1000000 fen the store
		// already holds and leave it unchanged.
		assertEquals(1000000, store().balance(PAN));
	}

	@Test
	public void aCardTheReaderCannotReadEndsTheQuery() throws Exception {
		// A PAN of "0" is one the reader cannot read: the card screen must toast 刷卡失败, finish and
		// hand back result code 2004, with no PIN screen opened.
		System.setProperty("mpos.reader.pan", "0");
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard);
		balanceQuery(index);
		ConnectDeviceActivity connect = open(index, ConnectDeviceActivity.class);
		waitForToast("签到成功");
		PayByCardActivity card = open(connect, PayByCardActivity.class);
		assertEquals("刷卡失败", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());
		assertEquals(2004, shadowOf(card).getResultCode());
	}

	@Test
	public void hostDeclinesAWrongPinAndTheReaderRefusesKeysNotUnderItsMasterKey() throws Exception {
		Activity index = connectReader(logIn(), R.id.dinghe_no_keyboard);
		PaymentGatewayKeyBoardActivity pay = signInAndReadCard(index);
		typePin("111111");
		PayFailActivity fail = open(pay, PayFailActivity.class);
		assertTrue(screen(fail), screen(fail).contains("55,密码错！"));
		assertEquals("55", last("balance").respCode);

		// With a different master key on the reader, the next sign-in fails its key check and no
		// card screen follows.
		System.setProperty("mpos.reader.tmk", "33333333333333334444444444444444");
		balanceQuery(index);
		ConnectDeviceActivity connect = open(index, ConnectDeviceActivity.class);
		waitForToast("签到失败, 秘钥校验失败");
		// Drains what the sign-in screen started so far; after idle the queue must still be empty,
		// so the failed sign-in starts nothing.
		forgetStarted(connect);
		idle();
		assertNull(shadowOf(connect).getNextStartedActivity());
		assertEquals("签到失败, 秘钥校验失败", ShadowToast.getTextOfLatestToast());
	}
}
