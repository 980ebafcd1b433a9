/*
 * Shared setup and user steps for the card tests, built on AppTest's launch, click, idle and wait
 * helpers. noReaderYet empties the reader globals in Consts and grants both Bluetooth permissions,
 * so every test starts with no reader chosen. clearReaderSettings removes the mpos.reader
 * properties so that none carries into the next test. The steps chain in a fixed order: logIn
 * reaches the home screen, and connectReader connects the bound reader and returns a fresh home
 * screen. balanceQuery, sale or paidBy then walk the later screens, open picks each next screen
 * out of the intents an activity started, and last reads back what the host store recorded.
 */
package com.obvalia.mpos.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.AmountOfMoneyActivity;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.activity.PayByCardActivity;
import com.obvalia.mpos.activity.PayResultActivity;
import com.obvalia.mpos.activity.PaymentGatewayKeyBoardActivity;
import com.obvalia.mpos.dinghe.DeviceListActivity;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;

import java.util.List;

import mposhost.Store;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the card jobs: the merchant logs in and connects the reader bound to it. */
abstract class CardTest extends AppTest {
	/**
	 * The merchant account every test logs in as, with the password 123456 used in logIn.
	 */
	static final String LOGIN = "13800000001";
	/** The card in the reader (the default mpos.reader.pan) and its PIN in the seed. */
	static final String PAN = "6222020200112233445";
	/** The reader bound to merchant 13800000001 and another one nearby. */
	static final String BOUND_NAME = "MPOS00000000001234";
	static final String BOUND_ADDRESS = "00:11:22:33:44:55";
	static final String OTHER_NAME = "MPOS00000000005678";
	static final String OTHER_ADDRESS = "00:11:22:33:44:66";
	/**
	 * Key ids indexed by digit, so DIGITS[c - '0'] maps a PIN character to its key;
	 * pay_keyboard_sex is the key for 6.
	 */
	private static final int[] DIGITS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
			R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex,
			R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };
	/**
	 * Every reader property a test may set; clearing all of them keeps one test's reader behaviour
	 * out of the next test.
	 */
	private static final String[] READER_SETTINGS = { "mpos.reader.address", "mpos.reader.sn", "mpos.reader.tmk",
			"mpos.reader.pan", "mpos.reader.expiry", "mpos.reader.chip", "mpos.reader.pin" };

	@Before
	public void noReaderYet() {
		// Clearing at the start as well means the test never depends on what was set before it
		// ran.
		clearReaderSettings();
		// Empty type, name, address and SN mean no reader is kept, which is why the first
		// balanceQuery or sale asks for one.
		Consts.deviceType = "";
		Consts.bluetoothName = "";
		Consts.bluetoothAddress = "";
		Consts.snFromDevice = "";
		// Granted before any screen opens, so the Bluetooth search and connect steps run with both
		// permissions held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.BLUETOOTH_CONNECT);
	}

	@After
	public void clearReaderSettings() {
		for (String s : READER_SETTINGS) {
			System.clearProperty(s);
		}
	}

	static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	Activity logIn() throws Exception {
		Activity login = launch();
		logIn(login, LOGIN, "123456");
		// The login has finished only once this toast is seen; next then returns the screen the
		// login started, which must be the home screen.
		waitForToast("审核通过");
		Activity index = next(login);
		assertTrue(index instanceof IndexActivity);
		return index;
	}

	/** Taps 余额查询 on the 服务 tab. */
	void balanceQuery(Activity index) {
		((TabHost) index.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// idle lets the switch to tab 1 (服务) take effect before yycx is tapped.
		idle();
		click(index, R.id.yycx);
	}

	/** Taps 刷卡收款 on the 首页 tab. */
	void sale(Activity index) {
		((TabHost) index.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		idle();
		click(index, R.id.button_pay);
	}

	/** Opens the screen of the given class that the activity started last, skipping other intents. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
		// The loop keeps taking started intents until one names cls. Starts of other screens, or
		// starts with no component, are used up on the way and are not kept for a later open.
		Intent i = waitForStart(from);
		while (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName())) {
			i = waitForStart(from);
		}
		// The unchecked cast holds because the loop only exits on an intent for cls.
		return (T) start(i);
	}

	/** Forgets the screens started so far, so a test can tell that nothing else is started. */
	static void forgetStarted(Activity a) {
		// Each call removes one started intent and the loop ends when the queue is empty, so a
		// later assertNull sees only starts made after this point.
		while (shadowOf(a).getNextStartedActivity() != null) {
			// drained
		}
	}

	/** The host's Bluetooth search finds a device with that name. */
	void found(String name, String address) {
		// Broadcasts ACTION_FOUND as a system search would, so any receiver the app registered for
		// it gets the device; idle delivers it before the next step.
		BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
		shadowOf(d).setName(name);
		Intent i = new Intent(BluetoothDevice.ACTION_FOUND);
		i.putExtra(BluetoothDevice.EXTRA_DEVICE, d);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		idle();
	}

	void discoveryFinished() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idle();
	}

	/** The rows of the device list, as shown. */
	static String rows(Activity list) {
		// Each row view is built fresh from the adapter, so the text follows the adapter's data
		// even for rows never laid out.
		ListView lv = (ListView) list.findViewById(R.id.device_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sb.append(screenText(lv.getAdapter().getView(i, null, lv)));
		}
		return sb.toString();
	}

	void pick(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.device_list);
		View v = lv.getAdapter().getView(position, null, lv);
		lv.performItemClick(v, position, position);
		idle();
	}

	/**
	 * From the home screen with no reader: 余额查询 (or 刷卡收款 for a sale) asks for one; the user
	 * picks the reader type, the search finds the bound reader and another, the user picks the
	 * bound one. Returns the home screen the app goes back to.
	 */
	Activity connectReader(Activity index, int readerType) throws Exception {
		return connectReader(index, readerType, false);
	}

	Activity connectReader(Activity index, int readerType, boolean forSale) throws Exception {
		// The flag only chooses which home-screen button asks for a reader; the rest of the path
		// is the same.
		if (forSale) {
			sale(index);
		} else {
			balanceQuery(index);
		}
		SelectDeviceActivity select = open(index, SelectDeviceActivity.class);
		click(select, readerType);
		DeviceListActivity list = open(select, DeviceListActivity.class);
		found(BOUND_NAME, BOUND_ADDRESS);
		found(OTHER_NAME, OTHER_ADDRESS);
		// Row 0 is the bound reader because it was found first, and the pick(list, 0) below
		// depends on that.
		assertEquals("乐刷宝001234\n连接\n乐刷宝005678\n连接\n", rows(list));
		pick(list, 0);
		waitForToast("设备连接成功");
		// After a successful connect the list starts the home screen again; the new home screen is
		// returned, and callers go on from it.
		Intent home = waitForStart(list);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		return start(home);
	}

	/** Types the PIN on the phone's password pad (the reader without keypad) and confirms it. */
	void typePin(String pin) {
		// Takes the most recent dialog, so the PIN pad must be the last dialog shown.
		Dialog pad = ShadowDialog.getLatestDialog();
		assertTrue(pad.isShowing());
		assertTrue(screenText(pad.getWindow().getDecorView()).contains("请输入银行卡密码"));
		for (char c : pin.toCharArray()) {
			// pin must hold only the digits 0-9; any other character indexes outside DIGITS and
			// throws.
			pad.findViewById(DIGITS[c - '0']).performClick();
		}
		pad.findViewById(R.id.pay_sure).performClick();
		idle();
		// Confirms that tapping pay_sure closed the pad.
		assertFalse(pad.isShowing());
	}

	/**
	 * 刷卡收款 with the reader without keypad connected: the amount typed in fen on the keypad
	 * (1-9 at positions 0-8, 0 at 10, confirm at 11), the sign-in, the card and the PIN. Returns the receipt.
	 */
	PayResultActivity paidBy(Activity index, String fen, String pin) throws Exception {
		sale(index);
		AmountOfMoneyActivity amount = open(index, AmountOfMoneyActivity.class);
		GridView grid = (GridView) amount.findViewById(R.id.gridView_keyboard);
		for (char c : (fen + "#").toCharArray()) {
			// Example: fen "1234" taps positions 0, 1, 2 and 3, then 11 for the trailing '#'; a
			// '0' goes to 10, and position 9 is never tapped here.
			int position = c == '#' ? 11 : c == '0' ? 10 : c - '1';
			grid.getAdapter().getView(position, null, grid).findViewById(R.id.button1).performClick();
			idle();
		}
		ConnectDeviceActivity connect = open(amount, ConnectDeviceActivity.class);
		waitForToast("签到成功");
		PayByCardActivity card = open(connect, PayByCardActivity.class);
		PaymentGatewayKeyBoardActivity pay = open(card, PaymentGatewayKeyBoardActivity.class);
		typePin(pin);
		return open(pay, PayResultActivity.class);
	}

	/**
	 * Searches newest first, so when several transactions share a kind the latest is returned; no
	 * match fails the test and lists every transaction in the message.
	 */
	static Store.Transaction last(String kind) {
		List<Store.Transaction> all = store().transactions();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).kind.equals(kind)) {
				return all.get(i);
			}
		}
		throw new AssertionError("no " + kind + " in " + all);
	}
}
