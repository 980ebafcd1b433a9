/*
 * Receives the QPOS service callbacks and answers them. On connection it first asks for the reader
 * id and reports success only once the id arrives. For a trade it supplies amount and type,
 * chooses keypad or bypassed PIN, and turns swipe data or chip TLV into key-value maps posted to
 * the handler. Chip trades arrive in two callbacks, so the PIN block from onDoTradeResult waits in
 * icPinBlock until onRequestOnlineProcess posts it. Key, PIN-encryption and MAC results are
 * forwarded as success or fail messages, with the result name on failure.
 */
package com.obvalia.mpos.dinghe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dspread.xpos.QPOSService;
import com.obvalia.mpos.util.Consts;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Turns the Dinghe (QPOS) reader's callbacks into the Consts.*_MSG messages the screens wait for,
 * posted to the Handler given here. Answers the reader's questions (amount and transaction type
 * from Consts.AMOUNT / Consts.TRANS_TYPE, where the PIN comes from by Consts.deviceType) and
 * keeps Consts.snFromDevice up to date with the connected reader's id.
 */
public class MyPosListener implements QPOSService.QPOSServiceListener {

	/**
	 * ConnectDeviceActivity's key-load handler reads 1 as "the reader did not answer" (pos机无响应);
	 * there is no Consts name for it.
	 */
	public static final int POS_NO_RESPONSE_MSG = 1;

	/** SetKeyCodeActivity's answer to setMasterKey; obj is the reader's CommandResult. */
	public static final int MASTER_KEY_RESULT_MSG = 1016;

	private static final String CURRENCY_CNY = "156";

	private final Context context;
	private final Handler handler;
	/** set on connection: the reader's id is fetched before the connection is reported */
	private boolean connectPending = false;
	/** keypad PIN block of the chip trade whose IC data is still to come */
	private String icPinBlock = "";

	public MyPosListener(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	private void post(int what, Object obj) {
		if (handler == null) {
			// Without a handler the message is only logged and dropped, so a screen that passes
			// null never learns the result.
			TRACE.w("MyPosListener: no handler for message " + what);
			return;
		}
		Message msg = handler.obtainMessage(what);
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/******************************* 连接 *******************************/

	@Override
	public void onRequestQposConnected() {
		TRACE.w("reader connected, for " + (context == null ? "?" : context.getClass().getSimpleName()));
		// Success is not posted yet. The flag makes the next onQposIdResult post it, so
		// Consts.snFromDevice is already set when screens compare it with the bound SN.
		connectPending = true;
		Consts.pos.getQposId();
	}

	@Override
	public void onRequestNoQposDetected() {
		TRACE.w("no reader detected");
		connectPending = false;
		// Clears the flag so an id that arrives later is not reported as a connection.
		post(Consts.DEVICE_CONNECT_FAIL_MSG, null);
	}

	@Override
	public void onRequestQposDisconnected() {
		TRACE.w("reader disconnected");
	}

	@Override
	public void onQposIdResult(Hashtable<String, String> posIdTable) {
		String posId = posIdTable == null ? null : posIdTable.get("posId");
		// A missing id keeps the previous snFromDevice; success is still posted, with obj null.
		if (posId != null) {
			Consts.snFromDevice = posId;
		}
		TRACE.w("reader id " + posId);
		if (connectPending) {
			connectPending = false;
			post(Consts.DEVICE_CONNECT_SUCCESS_MSG, posId);
		}
	}

	/******************************* 刷卡 *******************************/

	@Override
	public void onRequestSetAmount() {
		// A null amount is sent as an empty string, and surrounding spaces are trimmed.
		String amount = Consts.AMOUNT == null ? "" : Consts.AMOUNT.trim();
		QPOSService.TransactionType type;
		if ("balance_query".equals(Consts.TRANS_TYPE)) {
			type = QPOSService.TransactionType.INQUIRY;
		} else if ("cancel_consume".equals(Consts.TRANS_TYPE)) {
			type = QPOSService.TransactionType.VOID;
		} else {
			// Any other or null TRANS_TYPE is sent as a purchase.
			type = QPOSService.TransactionType.GOODS;
		}
		TRACE.w("amount asked: " + amount + " " + type);
		Consts.pos.setAmount(amount, "", CURRENCY_CNY, type);
	}

	@Override
	public void onRequestPinEntry() {
		if ("DingheHasKeyBoard".equals(Consts.deviceType)) {
			Consts.pos.enterPinOnKeypad();
		} else {
			// No keypad: PaymentGatewayKeyBoardActivity asks for the PIN on the phone later.
			Consts.pos.bypassPin();
		}
	}

	@Override
	public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> decodeData) {
		TRACE.w("trade result " + result);
		String pinBlock = decodeData == null || decodeData.get("pinBlock") == null ? "" : decodeData.get("pinBlock");
		// Swiped card: all card data is already in decodeData, so the map is posted at once, with
		// empty strings for missing fields.
		if (result == QPOSService.DoTradeResult.MCR) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pin", pinBlock);
			map.put("track2", valueOrEmpty(decodeData.get("track2")));
			map.put("track3", valueOrEmpty(decodeData.get("track3")));
			map.put("card_num", valueOrEmpty(decodeData.get("pan")));
			map.put("expiryDate", valueOrEmpty(decodeData.get("expiryDate")));
			post(Consts.TRADE_SUCCESS_MSG, map);
		} else if (result == QPOSService.DoTradeResult.ICC) {
			// Chip card: nothing is posted yet. The PIN is kept for onRequestOnlineProcess, which
			// brings the card data.
			icPinBlock = pinBlock;
		} else {
			// Every other result is reported as a failure carrying its enum name.
			post(Consts.TRADE_FAIL_MSG, result.name());
		}
	}

	@Override
	public void onRequestOnlineProcess(String tlv) {
		Map<String, String> tags = QPOSUtil.parseTlv(tlv);
		// Without PAN (5A), track 2 equivalent (57) or expiry (5F24), or with malformed TLV, the
		// raw TLV is posted as a failure; icPinBlock is left as it was in that case.
		if (tags == null || tags.get("5A") == null || tags.get("57") == null || tags.get("5F24") == null) {
			TRACE.w("IC data unusable: " + tlv);
			post(Consts.IC_PROCESS_FAIL_MSG, tlv);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("icData", tlv);
		map.put("pin", icPinBlock);
		// Track 2 equivalent data keeps its D separator and F padding; PayByCardActivity cuts them.
		map.put("track2", tags.get("57"));
		// 5F34, the card sequence number, is optional and becomes an empty string when absent.
		map.put("cardSquNo", tags.get("5F34") == null ? "" : tags.get("5F34"));
		map.put("expiryDate", tags.get("5F24"));
		map.put("card_num", stripPadding(tags.get("5A")));
		// Reset so the next chip trade cannot reuse this PIN.
		icPinBlock = "";
		post(Consts.IC_PROCESS_SUCCESS_MSG, map);
	}

	@Override
	public void onRequestTransactionResult(QPOSService.TransactionResult result) {
		TRACE.w("IC result " + result);
		if (result == QPOSService.TransactionResult.APPROVED) {
			post(Consts.IC_RESULT_SUCCESS_MSG, result.name());
		} else {
			post(Consts.IC_RESULT_FAIL_MSG, result.name());
		}
	}

	/******************************* 密钥、密码、MAC *******************************/

	@Override
	public void onUpdateWorkKeyResult(QPOSService.CommandResult result) {
		TRACE.w("work keys: " + result);
		if (result == QPOSService.CommandResult.SUCCESS) {
			post(Consts.SIGN_SUCCESS_MSG, null);
		} else if (result == QPOSService.CommandResult.NOT_CONNECTED) {
			// NOT_CONNECTED gets its own message, which carries no result name.
			post(POS_NO_RESPONSE_MSG, null);
		} else {
			post(Consts.SIGN_FAIL_MSG, result.name());
		}
	}

	@Override
	public void onSetMasterKeyResult(QPOSService.CommandResult result) {
		TRACE.w("master key: " + result);
		// Success and failure share one message here; the receiver checks the CommandResult in
		// obj.
		post(MASTER_KEY_RESULT_MSG, result);
	}

	@Override
	public void onPinKeyTdesResult(QPOSService.CommandResult result, String encryptedPinBlock) {
		if (result == QPOSService.CommandResult.SUCCESS) {
			post(Consts.PIN_DES_SUCCESS_MSG, encryptedPinBlock);
		} else {
			TRACE.w("PIN encryption: " + result);
			post(Consts.PIN_DES_FAIL_MSG, result.name());
		}
	}

	@Override
	public void onCalcMacResult(QPOSService.CommandResult result, String mac) {
		if (result == QPOSService.CommandResult.SUCCESS) {
			post(Consts.CALC_MAC_SUCCESS_MSG, mac);
		} else {
			TRACE.w("MAC: " + result);
			post(Consts.CALC_MAC_FAIL_MSG, result.name());
		}
	}

	private static String valueOrEmpty(String s) {
		return s == null ? "" : s;
	}

	/** PAN from tag 5A without its F padding. */
	private static String stripPadding(String pan) {
		int end = pan.length();
		// Trims trailing F or f only: 6222001234567890123F becomes 6222001234567890123, and an F
		// inside the number is kept.
		while (end > 0 && (pan.charAt(end - 1) == 'F' || pan.charAt(end - 1) == 'f')) {
			end--;
		}
		return pan.substring(0, end);
	}
}
