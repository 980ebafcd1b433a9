/*
 * Exercises the operator screens: sign-in of operator 01 against the ISO host with the keys loaded
 * into the connected reader, and operator 99's settings for parameters, password change and master
 * key. Before each test the business database is opened, the merchant, terminal and reader type
 * are set in Consts, the reader address property is set and Consts.pos is connected to it. The
 * @After method disconnects, puts the host's master key for TERM_ID back and restores both
 * operators' passwords in the_operator table, because several tests change them. Screens are
 * driven by typing into fields, clicking buttons and waiting for toasts.
 */
package com.obvalia.mpos.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.db.SQLiteHelper;
import com.obvalia.mpos.util.Consts;

import mposhost.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The operator screens (issue 13): SingInActivity, which nothing outside this group starts, runs
 * as a registered activity with the Intent UpdatePsdOneActivity uses. Operator 01 signs in to the
 * ISO host and loads the keys into the connected reader; operator 99 opens the settings.
 */
public class OperatorJobsTest extends AppTest {
	/**
	 * The same address goes into the reader address property and into connectBT.
	 */
	private static final String READER = "00:11:22:33:44:55";
	private static final String TERM_ID = "10000001";
	/**
	 * The master key restore() writes back to the store for TERM_ID after masterKeyGoesIntoReader
	 * has replaced it.
	 */
	private static final String DEFAULT_TMK = "11111111111111112222222222222222";
	/**
	 * One message covers a wrong password, an unknown operator and the password step's account
	 * check alike.
	 */
	private static final String NOT_OPERATOR = "操作员帐号或者密码不对,请重新输入";

	@Before
	public void appStartedWithReader() {
		// LoginActivity opens the business database when the app starts.
		SQLiteHelper.init(RuntimeEnvironment.getApplication());
		// the merchant of login 13800000001, and the keyboardless reader chosen and connected
		Consts.merId = "898100012340001";
		Consts.temId = TERM_ID;
		Consts.deviceType = "DingheNoKeyBoard";
		System.setProperty("mpos.reader.address", READER);
		Consts.pos.initListener(null, null);
		Consts.pos.connectBT(READER);
		// Toasts raised during setup are cleared, so the first waitForToast can only match one
		// caused by the test.
		ShadowToast.reset();
	}

	@After
	public void restore() {
		Consts.pos.disconnectBT();
		// Cleared here as well, so a checksAndRefusals failure before its own clearProperty cannot
		// break later sign-ins.
		System.clearProperty("mpos.reader.tmk");
		System.clearProperty("mpos.reader.address");
		Consts.deviceType = "";
		store().setTmk(TERM_ID, DEFAULT_TMK);
		password("01", "0000");
		password("99", "123456");
	}

	/**
	 * Writes operator_pass straight into the row whose operator_no matches, without going through
	 * the screens.
	 */
	private static void password(String operator, String pass) {
		ContentValues v = new ContentValues();
		v.put("operator_pass", pass);
		SQLiteHelper.update("the_operator", v, "operator_no=?", operator);
	}

	private SingInActivity signInScreen() throws Exception {
		// start hands back the created SingInActivity; the device_mode extra carries
		// Consts.device_mode.
		return start(new Intent(RuntimeEnvironment.getApplication(), SingInActivity.class)
				.putExtra("device_mode", Consts.device_mode));
	}

	private void operator(Activity sign, String no, String pass) {
		type(sign, R.id.edit_signin_account, no);
		type(sign, R.id.edit_signin_psd, pass);
		click(sign, R.id.btn_signin_confirm);
	}

	private void expectToast(Activity a, int button, String text) {
		// Resetting first stops waitForToast from matching an earlier identical toast, such as
		// NOT_OPERATOR shown twice in a row in checksAndRefusals.
		ShadowToast.reset();
		click(a, button);
		waitForToast(text);
	}

	private SetActivity settings() throws Exception {
		SingInActivity sign = signInScreen();
		// Operator 99 with its restored password opens SetActivity.
		operator(sign, "99", "123456");
		return next(sign);
	}

	private static boolean dialogShowing() {
		// False when no dialog was ever shown as well as when the last one was dismissed; used to
		// prove the progress dialog went away.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	@Test
	public void operator01SignsInAndLoadsKeysIntoReader() throws Exception {
		SingInActivity sign = signInScreen();
		assertTrue(screenText(sign.getWindow().getDecorView()).contains("操作员帐号"));
		operator(sign, "01", "0000");
		waitForToast("签到成功");
		assertFalse(dialogShowing());
		assertTrue(sign.isFinishing());
		// A successful sign-in leaves a signin record answered "00" for TERM_ID as the store's
		// last transaction.
		Store.Transaction t = store().lastTransaction();
		assertEquals("signin", t.kind);
		assertEquals("00", t.respCode);
		assertEquals(TERM_ID, t.termId);
	}

	@Test
	public void operator99SavesParametersThenShowsThem() throws Exception {
		SetActivity set = settings();
		assertTrue(screenText(set.getWindow().getDecorView()).contains("参数设置"));
		click(set, R.id.tv_set_param);
		ParamSettingActivity param = next(set);
		type(param, R.id.edit_set_merchantcode, "898100012340001");
		type(param, R.id.edit_set_merchant_name, "测试商户一");
		type(param, R.id.edit_set_terminal_no, TERM_ID);
		type(param, R.id.edit_set_service_ip, "127.0.0.1");
		// The port comes from the mpos.port property, the same value RecordsJobsTest sends its
		// sales to.
		type(param, R.id.edit_set_service_port, System.getProperty("mpos.port"));
		type(param, R.id.edit_set_backup_service, "127.0.0.2");
		type(param, R.id.edit_set_backup_service_port, "9205");
		type(param, R.id.edit_set_time_out, "60000");
		click(param, R.id.btn_set_confirm);

		click(set, R.id.tv_set_query_param);
		QueryParamActivity query = next(set);
		String shown = screenText(query.getWindow().getDecorView());
		// The query screen lists the saved values in this fixed order and labelling.
		assertTrue(shown, shown.contains("商户名:测试商户一\n商户编号:898100012340001\n终端号:10000001\n主服务器IP:127.0.0.1\n"
				+ "主服务器端口号:" + System.getProperty("mpos.port") + "\n备服务器IP:127.0.0.2\n备服务器端口号:9205\n超时时间 :60000"));
	}

	@Test
	public void passwordChangedThenNewOneAccepted() throws Exception {
		SetActivity set = settings();
		click(set, R.id.tv_set_updatepsd);
		UpdatePsdOneActivity one = next(set);
		type(one, R.id.edit_update_account, "01");
		type(one, R.id.edit_update_psd, "0000");
		click(one, R.id.btn_update_confirm);
		Intent toSec = waitForStart(one);
		// The second step is started from the intent the first one sent. Its result code is then
		// handed back to the first step with receiveResult, which leads that step to open
		// SingInActivity and finish.
		UpdatePsdSecActivity sec = start(toSec);
		type(sec, R.id.edit_update_newpsd, "2468");
		type(sec, R.id.edit_confirm_psd, "2468");
		click(sec, R.id.btn_psd_confirm);
		assertTrue(sec.isFinishing());
		shadowOf(one).receiveResult(toSec, shadowOf(sec).getResultCode(), null);
		idle();

		SingInActivity sign = next(one);
		assertTrue(one.isFinishing());
		// After the change the old password is refused and the new one signs in.
		operator(sign, "01", "0000");
		waitForToast(NOT_OPERATOR);
		operator(sign, "01", "2468");
		waitForToast("签到成功");
	}

	@Test
	public void masterKeyGoesIntoReader() throws Exception {
		// the host now sends this terminal's work keys under a new master key
		String tmk = "00112233445566778899AABBCCDDEEFF";
		// The host now encrypts this terminal's work keys under the new master key, so the sign-in
		// below succeeds only if the key step put it into the reader.
		store().setTmk(TERM_ID, tmk);
		SetActivity set = settings();
		click(set, R.id.tv_set_key);
		SetKeyCodeActivity key = next(set);
		// Index "0" with the same key the store holds.
		type(key, R.id.edit_set_key_code_index, "0");
		type(key, R.id.edit_set_key_master_input, tmk);
		click(key, R.id.btn_set_key_confirm);
		waitForToast("密钥下发成功");

		// the reader decrypts the next sign-in's keys under it
		SingInActivity sign = signInScreen();
		operator(sign, "01", "0000");
		waitForToast("签到成功");
	}

	@Test
	public void checksAndRefusals() throws Exception {
		SingInActivity sign = signInScreen();
		// Checks run in order: empty account, then empty password, then the database match. A
		// wrong password and the unknown operator 05 give the same message.
		expectToast(sign, R.id.btn_signin_confirm, "操作员帐号不能为空");
		type(sign, R.id.edit_signin_account, "01");
		expectToast(sign, R.id.btn_signin_confirm, "操作员密码不能为空");
		type(sign, R.id.edit_signin_psd, "1234");
		expectToast(sign, R.id.btn_signin_confirm, NOT_OPERATOR);
		type(sign, R.id.edit_signin_account, "05");
		expectToast(sign, R.id.btn_signin_confirm, NOT_OPERATOR);

		// the reader refuses work keys not sent under its master key
		System.setProperty("mpos.reader.tmk", "33333333333333334444444444444444");
		type(sign, R.id.edit_signin_account, "01");
		type(sign, R.id.edit_signin_psd, "0000");
		expectToast(sign, R.id.btn_signin_confirm, "签到交易失败");
		// The host still answered "00", so the failure toast comes from the reader refusing the
		// keys; the progress dialog is dismissed anyway.
		assertEquals("00", store().lastTransaction().respCode);
		assertFalse(dialogShowing());
		System.clearProperty("mpos.reader.tmk");
		// a terminal the host does not know
		Consts.temId = "10009999";
		expectToast(sign, R.id.btn_signin_confirm, "签到交易失败");
		// The host answers "03" for the unknown terminal, and the screen shows the same failure
		// toast with its dialog closed.
		assertEquals("03", store().lastTransaction().respCode);
		assertFalse(dialogShowing());

		SetActivity set = settings();
		click(set, R.id.tv_set_param);
		ParamSettingActivity param = next(set);
		int[] fields = { R.id.edit_set_merchantcode, R.id.edit_set_merchant_name, R.id.edit_set_terminal_no,
				R.id.edit_set_service_ip, R.id.edit_set_service_port, R.id.edit_set_backup_service, R.id.edit_set_time_out };
		String[] empty = { "商户编号不能为空", "商户名称不能为空", "终端号不能为空", "主服务器IP不能为空", "主服务器端口号不能为空",
				"备服务器IP不能为空", "超时时间不能为空" };
		// Each field's empty message is checked only after all earlier fields hold "1". The loop
		// covers the seven fields listed here.
		for (int i = 0; i < fields.length; i++) {
			expectToast(param, R.id.btn_set_confirm, empty[i]);
			type(param, fields[i], "1");
		}

		click(set, R.id.tv_set_updatepsd);
		UpdatePsdOneActivity one = next(set);
		type(one, R.id.edit_update_account, "99");
		type(one, R.id.edit_update_psd, "000000");
		// Operator 99 with a wrong password is stopped at the first step.
		expectToast(one, R.id.btn_update_confirm, NOT_OPERATOR);
		// "下一步" tapped twice opens two screens that both hold the old password
		type(one, R.id.edit_update_psd, "123456");
		click(one, R.id.btn_update_confirm);
		click(one, R.id.btn_update_confirm);
		// Both second-step screens hold the old password "123456". The first one changes it, so
		// the second one's stored old password no longer matches.
		UpdatePsdSecActivity first = next(one);
		UpdatePsdSecActivity second = next(one);
		type(first, R.id.edit_update_newpsd, "111111");
		type(first, R.id.edit_confirm_psd, "222222");
		// A mismatched confirmation is refused before the database is touched.
		expectToast(first, R.id.btn_psd_confirm, "两次密码输入不一致，请重新输入");
		type(first, R.id.edit_confirm_psd, "111111");
		click(first, R.id.btn_psd_confirm);
		assertTrue(first.isFinishing());
		type(second, R.id.edit_update_newpsd, "333333");
		type(second, R.id.edit_confirm_psd, "333333");
		expectToast(second, R.id.btn_psd_confirm, "原密码不正确");

		click(set, R.id.tv_set_key);
		SetKeyCodeActivity key = next(set);
		// Index and key are checked before anything else: index is empty here, then key is empty,
		// then a key that is too short is refused.
		type(key, R.id.edit_set_key_master_input, "");
		expectToast(key, R.id.btn_set_key_confirm, "索引不能为空");
		type(key, R.id.edit_set_key_code_index, "0");
		expectToast(key, R.id.btn_set_key_confirm, "主密钥不能为空");
		type(key, R.id.edit_set_key_master_input, "0011223344");
		expectToast(key, R.id.btn_set_key_confirm, "密钥下发失败");
		// Even a full-length key fails once the reader is disconnected.
		Consts.pos.disconnectBT();
		type(key, R.id.edit_set_key_master_input, DEFAULT_TMK);
		expectToast(key, R.id.btn_set_key_confirm, "密钥下发失败");
	}

	@Test
	public void unknownOperatorsPasswordIsNotChanged() throws Exception {
		// Starts the second step directly with an operator that has no row, so the update changes
		// nothing; the screen toasts failure and stays open.
		UpdatePsdSecActivity sec = start(new Intent(RuntimeEnvironment.getApplication(), UpdatePsdSecActivity.class)
				.putExtra("account", "05").putExtra("oldpsd", "0000"));
		type(sec, R.id.edit_update_newpsd, "2468");
		type(sec, R.id.edit_confirm_psd, "2468");
		expectToast(sec, R.id.btn_psd_confirm, "密码修改失败");
		assertFalse(sec.isFinishing());
	}
}
