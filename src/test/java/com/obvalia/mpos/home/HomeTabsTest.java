/*
 * Drives the merchant home screen under Robolectric, starting each test by logging in from the
 * launcher and landing on IndexActivity. From there the tests move across its three tabs, press
 * the back key, tap the sale button and open the account rows. The @Before method puts the seeded
 * password back, clears every trace of a bound reader and grants the Bluetooth permissions, so no
 * test depends on what an earlier one left behind. Helpers look views up by id and compare the
 * on-screen text. Every action is followed by idle(), so posted work has run before anything is
 * checked.
 */
package com.obvalia.mpos.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.AmountOfMoneyActivity;
import com.obvalia.mpos.activity.ChangePwdActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.activity.LoginActivity;
import com.obvalia.mpos.activity.VersionInfoActivity;
import com.obvalia.mpos.manage.QueryPayActivity;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;

import mposhost.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The merchant home (IndexActivity) and its tabs, reached by logging in from the launcher. */
public class HomeTabsTest extends AppTest {
	/**
	 * The merchant account every test uses except the under-review one, which passes its own login
	 * to the four-argument logIn.
	 */
	private static final String LOGIN = "13800000001";

	@Before
	public void seededPasswordNoReader() {
		// The hash is written straight into the store's user, so a password changed by
		// changePasswordThenLogInWithTheNewOne cannot leak into a later test whatever order JUnit
		// runs them in.
		store().user(LOGIN).pwdMd5 = Store.md5("123456");
		// With no reader serial property and empty device fields, the home starts with no bound
		// reader; saleEntryConnectsTheBoundReaderThenOpensTheAmount depends on this to get the
		// connect-first toast.
		System.clearProperty("mpos.reader.sn");
		Consts.deviceType = "";
		Consts.bluetoothAddress = "";
		Consts.snFromDevice = "";
		// Both the scan and connect permissions are granted up front, so the device list can take
		// the ACTION_FOUND broadcast and connect without a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.BLUETOOTH_CONNECT);
	}

	/**
	 * Short form for LOGIN; it expects the review-passed toast before the home opens.
	 */
	private Activity logIn(Activity login, String pwd) throws Exception {
		return logIn(login, LOGIN, pwd, "审核通过");
	}

	/**
	 * Types the credentials through AppTest's three-argument logIn and waits for the given toast.
	 * It then insists that the activity started next is IndexActivity, so a refused login fails
	 * here and not in a later step.
	 */
	private Activity logIn(Activity login, String name, String pwd, String toast) throws Exception {
		logIn(login, name, pwd);
		waitForToast(toast);
		Activity index = next(login);
		assertTrue(index instanceof IndexActivity);
		return index;
	}

	private static TabHost tabs(Activity index) {
		// TabHost layouts must carry the framework id android.R.id.tabhost, so that id finds the
		// host.
		return (TabHost) index.findViewById(android.R.id.tabhost);
	}

	/** Shows tab i (Robolectric's TabHost keeps no TabWidget to tap, so the tab is chosen on the host). */
	private void tab(Activity index, int i) {
		tabs(index).setCurrentTab(i);
		// idle() lets the chosen tab's content attach before the caller reads the screen.
		idle();
	}

	/** The tab views Frame built: label and icon of each. */
	private static String tabRow(Activity index) {
		// Searches each direct child of the host for a label and an icon and skips children that
		// lack either one. Three tabs give "label resId;" three times over.
		ViewGroup host = tabs(index);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < host.getChildCount(); i++) {
			View label = host.getChildAt(i).findViewById(R.id.textview);
			ImageView icon = (ImageView) host.getChildAt(i).findViewById(R.id.imageview);
			if (label != null && icon != null) {
				// getCreatedFromResId reports the resource the icon's drawable was inflated from,
				// so the check compares resource ids and never pixels.
				sb.append(screenText(label).trim()).append(' ').append(shadowOf(icon.getDrawable()).getCreatedFromResId()).append(';');
			}
		}
		return sb.toString();
	}

	private void back(Activity index) {
		// Sends only a key-down event; tabsAndBackKey shows that the home acts on that alone.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Taps the row of the account tab that shows the given text. */
	private void row(Activity index, String text) {
		// Builds each row fresh with getView(i, null, list) instead of reading laid-out children,
		// so rows scrolled out of view are found too. The click uses i as both position and id.
		ListView list = (ListView) index.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (screenText(v).contains(text)) {
				list.performItemClick(v, i, i);
				idle();
				return;
			}
		}
		// Naming the missing text shows at once which account row label changed.
		throw new AssertionError("no row " + text);
	}

	private String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	@Test
	public void tabsAndBackKey() throws Exception {
		Activity index = logIn(launch(), "123456");
		// Expects three tabs, each labelled and carrying its selected-state drawable, with the
		// first tab current right after login.
		assertEquals("首页 " + R.drawable.btn_radio_region1_button_selected + ";服务 " + R.drawable.btn_radio_region2_button_selected
				+ ";账户 " + R.drawable.btn_radio_region3_button_selected + ";", tabRow(index));
		assertEquals("首页", tabs(index).getCurrentTabTag());
		assertTrue(screen(index), screen(index).contains("刷卡收款"));

		tab(index, 1);
		assertTrue(screen(index).contains("余额查询"));
		// The date is formatted with the same month-day pattern the service tab shows, so the
		// check holds on any day it runs.
		assertTrue(screen(index).contains(new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date())));
		click(index, R.id.sjcz);
		// This service button only answers with the coming-soon toast.
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

		tab(index, 2);
		// The account tab shows the customer service number.
		assertTrue(screen(index).contains("400-000-0000"));
		// Back on a tab other than the first returns to the home tab and does not start the exit
		// sequence.
		back(index);
		assertEquals("首页", tabs(index).getCurrentTabTag());
		assertTrue(screen(index).contains("刷卡收款"));

		// On the home tab the first back press only toasts and leaves the process alive; the
		// second one kills it.
		back(index);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		back(index);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void saleEntryConnectsTheBoundReaderThenOpensTheAmount() throws Exception {
		Activity index = logIn(launch(), "123456");
		// Without a bound reader the pay button toasts and opens SelectDeviceActivity in place of
		// the amount screen.
		click(index, R.id.button_pay);
		assertEquals("请先连接蓝牙设备", ShadowToast.getTextOfLatestToast());
		Activity select = next(index);
		assertTrue(select instanceof SelectDeviceActivity);
		click(select, R.id.dinghe_no_keyboard);
		Activity list = next(select);
		// An ACTION_FOUND broadcast carrying the device is how discovery results reach the device
		// list. The name set here is what the list row shows.
		BluetoothDevice d = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(d).setName("MPOS00000000001234");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		idle();
		ListView lv = (ListView) list.findViewById(R.id.device_list);
		// Tapping row 0 connects to that address; the success toast is followed by a return to
		// IndexActivity.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		waitForToast("设备连接成功");

		index = next(list);
		assertTrue(index instanceof IndexActivity);
		// With the reader bound, pay starts AmountOfMoneyActivity for a sale with title, flag "2"
		// and the current Consts.device_mode.
		click(index, R.id.button_pay);
		Intent amount = waitForStart(index);
		assertEquals(AmountOfMoneyActivity.class.getName(), amount.getComponent().getClassName());
		assertEquals("消费", amount.getStringExtra("tv_title"));
		assertEquals("2", amount.getStringExtra("flag"));
		assertEquals(Consts.device_mode, amount.getStringExtra("device_mode"));

		// another reader answers at that address
		while (shadowOf(index).getNextStartedActivity() != null) ;
		// The reader at the bound address now reports a different serial; the home compares it
		// with the bound one, refuses with a toast and starts nothing.
		System.setProperty("mpos.reader.sn", "MPOS00000000009999");
		click(index, R.id.button_pay);
		waitForToast("绑定的设备SN号与设备SN不一致，交易拒绝");
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void saleEntryRefusedWhileUnderReview() throws Exception {
		// This login is still under review, so login itself toasts differently and pay is refused
		// before any reader check.
		Activity index = logIn(launch(), "13800000003", "123456", "审核中");
		click(index, R.id.button_pay);
		assertEquals("用户审核尚未通过，暂不能交易", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void readerAnswerAfterTheServiceTabIsGone() throws Exception {
		Activity index = logIn(launch(), "123456");
		tab(index, 1);
		// Makes the home believe a keyboardless reader is bound at an address before the service
		// button is tapped.
		Consts.deviceType = "DingheNoKeyBoard";
		Consts.bluetoothAddress = "00:11:22:33:44:99";
		index.findViewById(R.id.yycx).performClick();
		FragmentManager fm = ((FragmentActivity) index).getSupportFragmentManager();
		// Removing the service fragment by its tag with commitNow before idle() means the reader's
		// answer arrives after the fragment is gone; that late answer must start no activity.
		fm.beginTransaction().remove(fm.findFragmentByTag("服务")).commitNow();
		idle();
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		Activity login = launch();
		Activity index = logIn(login, "123456");
		tab(index, 2);
		row(index, "修改密码");
		Activity change = next(index);
		assertTrue(change instanceof ChangePwdActivity);

		// Requesting the SMS code first matters, because the code typed below is read back as the
		// store's last code for LOGIN.
		click(change, R.id.tv_short_msg);
		waitForToast("验证码已下发到您的手机，请及时查收");
		type(change, R.id.ed_old_pwd, "123456");
		type(change, R.id.ed_new_pwd, "654321");
		type(change, R.id.ed_new_pwd_confirm, "654321");
		type(change, R.id.ed_short_msg, store().lastSmsCode(LOGIN));
		click(change, R.id.bt_submit_info);
		waitForToast("修改密码成功");
		Intent again = waitForStart(change);
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		// The login screen is started with FLAG_ACTIVITY_CLEAR_TOP, and the change screen
		// finishes; the stored hash already holds the new password.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(change.isFinishing());
		assertEquals(Store.md5("654321"), store().user(LOGIN).pwdMd5);

		Activity login2 = start(again);
		// The three-argument AppTest logIn only types and submits, so the old password's rejection
		// toast can be checked here.
		logIn(login2, LOGIN, "123456");
		waitForToast("账号或密码错误");
		// The two-argument helper asserts the approved toast and IndexActivity, proving the new
		// password works.
		logIn(login2, "654321");
	}

	@Test
	public void changePasswordAnswers() throws Exception {
		Activity index = logIn(launch(), "123456");
		tab(index, 2);
		row(index, "修改密码");
		Activity change = next(index);
		click(change, R.id.tv_short_msg);
		waitForToast("验证码已下发到您的手机，请及时查收");
		String code = store().lastSmsCode(LOGIN);
		type(change, R.id.ed_new_pwd, "654321");
		type(change, R.id.ed_new_pwd_confirm, "654321");

		// A wrong old password is tried with the correct SMS code, so only the old-password check
		// can fail.
		type(change, R.id.ed_old_pwd, "111111");
		type(change, R.id.ed_short_msg, code);
		click(change, R.id.bt_submit_info);
		waitForToast("旧密码输入错误");

		type(change, R.id.ed_old_pwd, "123456");
		// Picks six digits that always differ from the real code: "111111" if the code is
		// "000000", otherwise "000000".
		type(change, R.id.ed_short_msg, code.equals("000000") ? "111111" : "000000");
		click(change, R.id.bt_submit_info);
		waitForToast("短信验证码错误");

		// Neither refusal finishes the screen or touches the stored hash.
		assertFalse(change.isFinishing());
		assertEquals(Store.md5("123456"), store().user(LOGIN).pwdMd5);
	}

	@Test
	public void accountRowsOpenTheirScreens() throws Exception {
		Activity index = logIn(launch(), "123456");
		tab(index, 2);
		ListView list = (ListView) index.findViewById(R.id.listView);
		// Expected icons in list order; the text below shows six rows, and a seventh row would run
		// past this array.
		int[] icons = { R.drawable.zhl_account, R.drawable.zhl_trans_query, R.drawable.zhl_message_center,
				R.drawable.zhl_custom_service, R.drawable.zhl_version, R.drawable.zhl_device };
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			rows.append(screenText(v));
			assertEquals(icons[i], shadowOf(((ImageView) v.findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());
		}
		// The customer service row holds two text lines, its label and the phone number, so seven
		// lines come from six rows.
		assertEquals("修改密码\n交易查询\n消息中心\n客服电话\n400-000-0000\n版本信息\n设备管理\n", rows.toString());

		row(index, "版本信息");
		Activity version = next(index);
		assertTrue(version instanceof VersionInfoActivity);
		// the manifest's android:versionName
		assertTrue(screen(version), screen(version).contains("当前版本:1.0"));
		click(version, R.id.version_info_surebtn);
		// The confirm button only finishes the version screen.
		assertTrue(version.isFinishing());

		row(index, "交易查询");
		assertEquals(QueryPayActivity.class.getName(), waitForStart(index).getComponent().getClassName());
		row(index, "设备管理");
		assertEquals(SelectDeviceActivity.class.getName(), waitForStart(index).getComponent().getClassName());
		int toasts = ShadowToast.shownToastCount();
		row(index, "消息中心");
		row(index, "客服电话");
		// Message center and customer phone each add exactly one coming-soon toast and start
		// nothing, unlike the rows above that start activities.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());
	}
}
