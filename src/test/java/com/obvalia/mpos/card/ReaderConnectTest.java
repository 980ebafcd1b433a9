/*
 * Checks how a reader is chosen and kept: the reader type, the Bluetooth search list, the serial
 * check against the merchant's bound reader, and what a later balance query does with the reader
 * kept in Consts. The reader's answers come from the mpos.reader properties. A test moves the
 * answering address to make a connect fail, or changes the serial to make the reader mismatch. The
 * last two tests cover the list's receiver following pause and resume, and the lookup the choice
 * screen makes once a reader is connected.
 */
package com.obvalia.mpos.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.dinghe.DeviceListActivity;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: choosing and connecting the card reader bound to the merchant, from the balance query. */
public class ReaderConnectTest extends CardTest {

	@Test
	public void balanceQueryWithoutReaderConnectsTheBoundOne() throws Exception {
		Activity index = logIn();
		balanceQuery(index);
		// The toast comes first, then the choice screen opens; nothing reaches the host until a
		// reader is connected.
		assertEquals("请先连接蓝牙设备", ShadowToast.getTextOfLatestToast());
		SelectDeviceActivity select = open(index, SelectDeviceActivity.class);
		assertTrue(screen(select), screen(select).contains("鼎和无键盘设备\n鼎和带键盘设备"));
		click(select, R.id.dinghe_no_keyboard);
		assertEquals("DingheNoKeyBoard", Consts.deviceType);
		// Choosing a type sets Consts.deviceType at once, and the choice screen finishes, leaving
		// the device list as the next screen.
		assertTrue(select.isFinishing());

		DeviceListActivity list = open(select, DeviceListActivity.class);
		Dialog searching = ShadowDialog.getLatestDialog();
		assertTrue(searching.isShowing());
		assertEquals("正在搜索设备", shadowOf((android.app.ProgressDialog) searching).getMessage().toString());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		found(BOUND_NAME, BOUND_ADDRESS);
		found("Headset", "00:11:22:33:44:77");
		found(OTHER_NAME, OTHER_ADDRESS);
		// A device with another name, and the bound reader found a second time, add no rows: only
		// two rows follow, in the order first found.
		found(BOUND_NAME, BOUND_ADDRESS);
		discoveryFinished();
		assertEquals("搜索完成", ShadowToast.getTextOfLatestToast());
		assertEquals("乐刷宝001234\n连接\n乐刷宝005678\n连接\n", rows(list));
		// Runs the main looper 6 seconds on; by then the search must have stopped and the
		// searching dialog must be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertFalse(searching.isShowing());

		pick(list, 0);
		waitForToast("设备连接成功");
		Intent home = waitForStart(list);
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP brings the existing home screen forward over the list instead of
		// stacking another one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(list.isFinishing());
		// Consts keeps the name as the list shows it, while the device's own Bluetooth name
		// becomes snFromDevice.
		assertEquals("乐刷宝001234", Consts.bluetoothName);
		assertEquals(BOUND_ADDRESS, Consts.bluetoothAddress);
		assertEquals(BOUND_NAME, Consts.snFromDevice);

		// back home, the balance query now connects the kept reader and goes on to sign in
		index = start(home);
		balanceQuery(index);
		Intent signIn = waitForStart(index);
		assertEquals(ConnectDeviceActivity.class.getName(), signIn.getComponent().getClassName());
		// Once a reader is kept, the query skips the choice screen and starts the sign-in with
		// flag "7".
		assertEquals("7", signIn.getStringExtra("flag"));
	}

	@Test
	public void readersThatAreNotTheBoundOneOrDoNotAnswerAreRefused() throws Exception {
		Activity index = logIn();
		balanceQuery(index);
		SelectDeviceActivity select = open(index, SelectDeviceActivity.class);
		click(select, R.id.dinghe_has_keyboard);
		assertEquals("DingheHasKeyBoard", Consts.deviceType);
		DeviceListActivity list = open(select, DeviceListActivity.class);
		found(BOUND_NAME, BOUND_ADDRESS);
		found(OTHER_NAME, OTHER_ADDRESS);
		// a new search empties the list shown
		click(list, R.id.device_seach);
		assertEquals(0, ((ListView) list.findViewById(R.id.device_list)).getCount());
		found(BOUND_NAME, BOUND_ADDRESS);
		found(OTHER_NAME, OTHER_ADDRESS);

		// another merchant's reader
		pick(list, 1);
		// Row 1 is another merchant's reader: the serial check refuses it and the address stays
		// empty, so nothing is kept.
		assertEquals("绑定的设备SN号与设备SN不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("", Consts.bluetoothAddress);

		// the bound reader is switched off
		forgetStarted(list);
		// With the reader answering somewhere else, the connect fails; the list stays open and
		// starts nothing.
		System.setProperty("mpos.reader.address", "00:11:22:33:44:99");
		pick(list, 0);
		waitForToast("设备连接失败");
		assertFalse(list.isFinishing());
		assertNull(shadowOf(list).getNextStartedActivity());

		System.clearProperty("mpos.reader.address");
		pick(list, 0);
		waitForToast("设备连接成功");
		index = start(waitForStart(list));

		// at the kept address answers a reader with another SN
		System.setProperty("mpos.reader.sn", "MPOS00000000009999");
		forgetStarted(index);
		balanceQuery(index);
		waitForToast("绑定的设备SN号与设备SN不一致，交易拒绝");
		assertNull(shadowOf(index).getNextStartedActivity());

		// no reader answers at the kept address any more
		System.setProperty("mpos.reader.address", "00:11:22:33:44:99");
		balanceQuery(index);
		waitForToast("请先连接蓝牙设备！");
		Intent again = waitForStart(index);
		assertEquals(SelectDeviceActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(0, store().transactions().size());
	}

	@Test
	public void aPausedListHearsNoSearchUntilItResumes() throws Exception {
		// Built on its own rather than from a query; setup takes it through resume, and pause must
		// stop finds from reaching its list.
		ActivityController<DeviceListActivity> c = Robolectric.buildActivity(DeviceListActivity.class).setup();
		c.pause();
		found(BOUND_NAME, BOUND_ADDRESS);
		assertEquals("", rows(c.get()));
		// After resume the receiver hears finds again, so the device found now shows as the only
		// row.
		c.resume();
		found(BOUND_NAME, BOUND_ADDRESS);
		assertEquals("乐刷宝001234\n连接\n", rows(c.get()));
	}

	@Test
	public void theChoiceScreenLooksUpTheConnectedReaderById() throws Exception {
		SelectDeviceActivity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectDeviceActivity.class));
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The lookup's outcome is only visible in what the app prints to System.out. The stream is
		// swapped for a buffer and restored in finally, even when waitFor fails.
		System.setOut(new PrintStream(log, true));
		try {
			// Hands the choice screen the result of a device list: request code 1, RESULT_OK and
			// the address under EXTRA_DEVICE_ADDRESS.
			shadowOf(select).callOnActivityResult(1, Activity.RESULT_OK,
					new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, BOUND_ADDRESS));
			waitFor(() -> log.toString().contains("merIdTermId.action"));
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString(), log.toString().contains("merIdTermId.action -> 200 state 1"));
		// The printed line must report status 200 and state 1, and the card number checked here
		// must not appear in the output.
		assertFalse(log.toString().contains("6217000010001234567"));
	}
}
