/*
 * Drives the login screen's jobs through the AppTest helpers: the version check at start, logging
 * in with each kind of account, registering, resetting a forgotten password, and the input checks
 * on each form. Each test launches the launcher screen, types and clicks as a user would, and
 * waits for toasts or started screens. The server side is seeded and read through store(), whose
 * version code is set before every test. Where a screen returns a result, the test opens it with
 * start and hands its result code and Intent back with receiveResult.
 */
package com.obvalia.mpos.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.AgentMainActivity;
import com.obvalia.mpos.activity.ForgetPwdActivity;
import com.obvalia.mpos.activity.ForgetPwdStepOneActivity;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.activity.RegisterActivity;
import com.obvalia.mpos.activity.UserActivateActivity;
import com.obvalia.mpos.version.PluginUpdateActivity;

import java.io.File;
import java.time.Duration;

import mposhost.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The login screen's jobs from the launcher: the version check at start (J1), log in (J2),
 * register (J3) and the forgotten password (J4), against the stand-in servers.
 */
public class LoginJobsTest extends AppTest {

	/**
	 * At version code 1 the start brings no update prompt; the tests that want the prompt raise it
	 * to 2 before launching.
	 */
	@Before
	public void sameVersion() {
		store().setVersionCode(1);
	}

	private static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lets the version check answer (a local request), then tells whether a screen was started. */
	private Intent startedAfterVersionCheck(Activity login) throws Exception {
		long end = System.currentTimeMillis() + 1500;
		Intent i = null;
		while (i == null && System.currentTimeMillis() < end) {
			idle();
			i = shadowOf(login).getNextStartedActivity();
			Thread.sleep(20);
		}
		return i;
	}

	// ---------------------------------------------------------------- J1 version check

	@Test
	public void startShowsLoginScreenAndNoPromptAtTheSameVersion() throws Exception {
		Activity login = launch();
		assertTrue(screen(login), screen(login).contains("用户登录"));
		assertTrue(screen(login).contains("忘记密码"));
		assertNull(startedAfterVersionCheck(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void newerVersionPromptsAndCancelClosesTheLoginScreen() throws Exception {
		store().setVersionCode(2);
		Activity login = launch();
		Activity update = next(login);
		assertTrue(update instanceof PluginUpdateActivity);
		assertTrue(screen(update), screen(update).contains("检测到新版本 2，请更新后使用。"));
		// Cancelling the prompt finishes the update screen and the login screen too, so the login
		// form is not left open at the older version.
		click(update, R.id.cancel_btn);
		assertTrue(update.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void newerVersionUpdateDownloadsAndHandsThePackageToTheInstaller() throws Exception {
		store().setVersionCode(2);
		Activity login = launch();
		Activity update = next(login);
		click(update, R.id.cont_btn);
		// The download ends at the installer: a VIEW intent of the package archive type pointing
		// to a non-empty mpos.apk.
		Intent install = waitForStart(update);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().equals("mpos.apk") && apk.length() > 0);
		assertTrue(update.isFinishing());
		// Unlike cancelling, updating leaves the login screen open.
		assertFalse(login.isFinishing());
	}

	// ---------------------------------------------------------------- J2 log in

	@Test
	public void merchantGoesOnByItsMerchantState() throws Exception {
		Activity login = launch();
		// 13800000001 goes on to the home screen and 13800000002 to activation, each after a toast
		// naming its merchant state; both log-ins use the same login screen.
		logIn(login, "13800000001", "123456");
		waitForToast("审核通过");
		Activity index = next(login);
		assertTrue(index instanceof IndexActivity);
		assertTrue(screen(index), screen(index).contains("首页"));

		logIn(login, "13800000002", "123456");
		waitForToast("审核不通过，请重新激活");
		assertEquals(UserActivateActivity.class.getName(), waitForStart(login).getComponent().getClassName());
	}

	@Test
	public void agentGoesToTheAgentHomeWithItsName() throws Exception {
		Activity login = launch();
		logIn(login, "13900000001", "123456");
		Activity agent = next(login);
		assertTrue(agent instanceof AgentMainActivity);
		assertEquals("您好,13900000001", text(agent, R.id.username));
	}

	@Test
	public void rememberedUsersFillTheFieldsAndTheDropDown() throws Exception {
		Activity login = launch();
		((CheckBox) login.findViewById(R.id.login_auto)).setChecked(true);
		logIn(login, "13800000003", "123456");
		waitForToast("审核中");
		logIn(login, "13800000001", "123456");
		waitForToast("审核通过");

		// A second launch fills in the last account that logged in, together with its password.
		Activity again = launch();
		assertEquals("13800000001", text(again, R.id.textview_account));
		assertEquals("123456", text(again, R.id.textview_pwd));
		click(again, R.id.load_more_user);
		// The account drop-down is a popup whose content is a ListView of the two kept accounts;
		// row 1 holds the earlier one.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("13800000003\n", screenText(list.getAdapter().getView(1, null, list)));
		// Choosing that row fills in its account and leaves the password empty.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		assertEquals("13800000003", text(again, R.id.textview_account));
		assertEquals("", text(again, R.id.textview_pwd));
	}

	// ---------------------------------------------------------------- J3 register

	@Test
	public void registerWithTheSmsCodeThenLogInWithTheNewAccount() throws Exception {
		Activity login = launch();
		click(login, R.id.button_register);
		Intent toRegister = waitForStart(login);
		Activity reg = start(toRegister);
		assertTrue(reg instanceof RegisterActivity);
		type(reg, R.id.edit_name, "13700000001");
		// Asking for a code disables the button and starts a countdown; advancing the main
		// looper's clock by one second moves it from 60 to 59.
		click(reg, R.id.tv_short_msg);
		assertEquals("60秒后再发送", text(reg, R.id.tv_short_msg));
		assertFalse(reg.findViewById(R.id.tv_short_msg).isEnabled());
		waitForToast("验证码已下发到您的手机，请及时查收");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后再发送", text(reg, R.id.tv_short_msg));
		type(reg, R.id.edit_pass, "abc123");
		type(reg, R.id.edit_pass_confirm, "abc123");
		// lastSmsCode reads the code the server sent, so the test types exactly what the user
		// would receive.
		type(reg, R.id.ed_short_msg, store().lastSmsCode("13700000001"));
		click(reg, R.id.btn_ok);
		waitForToast("注册成功");
		assertTrue(reg.isFinishing());
		// The server keeps the MD5 of the password, compared here through Store.md5 of the same
		// input.
		assertEquals(Store.md5("abc123"), store().user("13700000001").pwdMd5);

		// Handing the register screen's result back to login fills in the new account and logs in
		// with it. As a first login, this ends on the activation screen.
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("13700000001", text(login, R.id.textview_account));
		waitForToast("第一次登录，请激活");
		assertEquals(UserActivateActivity.class.getName(), waitForStart(login).getComponent().getClassName());
	}

	// ---------------------------------------------------------------- J4 forgotten password

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		Activity login = launch();
		click(login, R.id.button_forgetpwd);
		Activity one = next(login);
		assertTrue(one instanceof ForgetPwdStepOneActivity);
		type(one, R.id.name, "13800000003");
		click(one, R.id.bt_next);
		Intent toForget = waitForStart(one);
		Activity forget = start(toForget);
		assertTrue(forget instanceof ForgetPwdActivity);
		click(forget, R.id.tv_forget_pwd_short_msg);
		waitForToast("验证码已下发到您的手机，请及时查收");
		type(forget, R.id.ed_new_pwd, "654321");
		type(forget, R.id.ed_new_pwd_Confirm, "654321");
		type(forget, R.id.ed_short_msg, store().lastSmsCode("13800000003"));
		click(forget, R.id.bt_submit_info);
		waitForToast("更新密码成功");
		assertTrue(forget.isFinishing());
		// The step-one screen finishes once the reset screen reports back.
		shadowOf(one).receiveResult(toForget, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
		assertTrue(one.isFinishing());

		// After the reset, the old password is refused and the new one is accepted.
		logIn(login, "13800000003", "123456");
		waitForToast("账号或密码错误");
		logIn(login, "13800000003", "654321");
		waitForToast("审核中");
		assertEquals(IndexActivity.class.getName(), waitForStart(login).getComponent().getClassName());
	}

	// ---------------------------------------------------------------- checks and refusals

	@Test
	public void checksRefuseEmptyShortAndWrongInput() throws Exception {
		Activity login = launch();
		// Each input is stopped by its own message, in the order the form checks them: empty name,
		// a ten-digit name, empty password, then five characters, below the 6 to 10 range. Only
		// the seven-character wrong password reaches the answer about a wrong account or password.
		logIn(login, "", "123456");
		waitForToast("请输入登录名");
		logIn(login, "1380000000", "123456");
		waitForToast("登录名输入错误");
		logIn(login, "13800000001", "");
		waitForToast("请输入密码");
		logIn(login, "13800000001", "12345");
		waitForToast("密码必须在6-10位之间");
		logIn(login, "13800000001", "1234567");
		waitForToast("账号或密码错误");
		// None of the refused log-ins starts a screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.button_register);
		Activity reg = next(login);
		type(reg, R.id.edit_name, "1370000000");
		click(reg, R.id.tv_short_msg);
		waitForToast("请输入正确的手机号");
		type(reg, R.id.edit_name, "13800000001");
		click(reg, R.id.tv_short_msg);
		waitForToast("验证码已下发到您的手机，请及时查收");
		type(reg, R.id.edit_pass, "abc123");
		type(reg, R.id.edit_pass_confirm, "abc124");
		click(reg, R.id.btn_ok);
		waitForToast("两次输入的密码不一致，请重新输入");
		type(reg, R.id.edit_pass_confirm, "abc123");
		String code = store().lastSmsCode("13800000001");
		// Types a code sure to differ from the one sent: 000000, or 000001 when 000000 was the
		// code sent.
		type(reg, R.id.ed_short_msg, code.equals("000000") ? "000001" : "000000");
		click(reg, R.id.btn_ok);
		waitForToast("验证码输入错误");
		type(reg, R.id.ed_short_msg, code);
		click(reg, R.id.btn_ok);
		// Even the right code on an existing account is refused, and that account's stored
		// password stays the seeded one.
		waitForToast("用户名已存在，注册失败");
		assertFalse(reg.isFinishing());
		assertEquals(Store.md5("123456"), store().user("13800000001").pwdMd5);

		click(login, R.id.button_forgetpwd);
		Activity one = next(login);
		type(one, R.id.name, "");
		click(one, R.id.bt_next);
		waitForToast("请输入手机号");
		type(one, R.id.name, "13800000002");
		click(one, R.id.bt_next);
		Activity forget = next(one);
		type(forget, R.id.ed_new_pwd, "654321");
		type(forget, R.id.ed_new_pwd_Confirm, "654321");
		click(forget, R.id.bt_submit_info);
		// Submitting before asking for a code is stopped with its own message.
		waitForToast("请输入短信验证码");
		click(forget, R.id.tv_forget_pwd_short_msg);
		waitForToast("验证码已下发到您的手机，请及时查收");
		code = store().lastSmsCode("13800000002");
		type(forget, R.id.ed_short_msg, code.equals("000000") ? "000001" : "000000");
		click(forget, R.id.bt_submit_info);
		// A wrong code fails the update; the form stays open and the password is unchanged.
		waitForToast("更新密码失败");
		assertFalse(forget.isFinishing());
		assertEquals(Store.md5("123456"), store().user("13800000002").pwdMd5);
	}
}
