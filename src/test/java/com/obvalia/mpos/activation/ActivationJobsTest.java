/*
 * Walks a merchant through activation in two ways: the three-tab wizard, reached by logging in
 * with the rejected account 202, and the one-screen form, opened directly. Photos are supplied by
 * answering the camera or gallery request a screen starts. The test either writes a real JPEG
 * where the camera was told to write, or hands back a file Uri, and then waits for the upload
 * toast. The fields picks, cameraAnswer, lastOut and scale carry photo settings between the
 * helpers and the tests. Outcomes are checked on the merchant and upload records kept by store().
 */
package com.obvalia.mpos.activation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dh.mpos.R;
import com.obvalia.mpos.AppTest;
import com.obvalia.mpos.activity.ConfirmActivity;
import com.obvalia.mpos.activity.LoginActivity;
import com.obvalia.mpos.activity.SubmitPromptActivity;
import com.obvalia.mpos.activity.UserActivateActivity;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.manage.ConfirmOneSetActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import mposhost.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the activation wizard (J7) and the one-screen merchant activation (J8). */
public class ActivationJobsTest extends AppTest {

	/**
	 * Counts gallery picks, so each pick writes a file under a new name.
	 */
	private int picks;
	/** What the camera returns with its photo: nothing, or an Intent without data as some cameras do. */
	private Intent cameraAnswer;
	/** Where the camera was asked to write its last photo. */
	private Uri lastOut;
	/** A gallery picture is 64x40 times this. */
	private int scale = 1;

	/** Logs in from the launcher as merchant 202 (seeded 13800000002, review rejected): the wizard opens. */
	private UserActivateActivity loginToWizard() throws Exception {
		// Setting merchant 202 to state "0" before the log-in sends the account to the wizard; the
		// refusal tests later check that the state is still "0".
		store().setMerchantState("202", "0");
		Activity a = launch();
		logIn(a, "13800000002", "123456");
		UserActivateActivity ua = next(a);
		assertTrue(screenText(ua.getWindow().getDecorView()).contains("用户激活"));
		return ua;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A real JPEG of 64x40 times the given factor, as a camera or the gallery would deliver. */
	private static void jpeg(File f, int times) throws Exception {
		// Creates the directory first, because the camera's output path may point into a folder
		// that does not exist yet.
		f.getParentFile().mkdirs();
		// The size is 64x40 scaled by times; at 16 the picture is 1024x640.
		BufferedImage img = new BufferedImage(64 * times, 40 * times, BufferedImage.TYPE_INT_RGB);
		img.setRGB(3, 3, 0xFF0000);
		assertTrue(ImageIO.write(img, "jpg", f));
	}

	/**
	 * Taps a photo slot as a user does: the sample popup, then "拍照" (the camera writes its
	 * photo to the file the intent names) or "从相册选择" (the gallery returns a file Uri); then
	 * waits for the upload.
	 */
	private void photo(Activity a, int imageId, boolean camera, boolean chooser) throws Exception {
		// Tapping a slot shows a sample popup. Tapping the sample goes on to the chooser popup, or
		// straight to the camera when chooser is false.
		click(a, imageId);
		View sample = popup().getContentView();
		assertTrue(popup().isShowing());
		sample.performClick();
		idle();
		if (chooser) {
			View choose = popup().getContentView();
			// capture selects the camera and picture selects the gallery.
			choose.findViewById(camera ? R.id.capture : R.id.picture).performClick();
			idle();
		}
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(started);
		// The camera answers with cameraAnswer, which is null unless a test sets it; a gallery
		// pick always answers with the file's Uri.
		Intent data = cameraAnswer;
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
			// The photo is written to the path the app named before the result is delivered, since
			// the app reads that file when the result arrives.
			lastOut = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			jpeg(new File(lastOut.getPath()), 1);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
			// Files in the cache directory named gallery0.jpg, gallery1.jpg and so on.
			File f = new File(a.getCacheDir(), "gallery" + (picks++) + ".jpg");
			jpeg(f, scale);
			data = new Intent().setData(Uri.fromFile(f));
		}
		// Clearing toasts first means the success text awaited can only come from this upload.
		ShadowToast.reset();
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
		waitForToast("上传照片成功");
	}

	/**
	 * Presses the main button. A null toast means the press should move on without a message, as
	 * when the wizard goes to its next tab.
	 */
	private void press(UserActivateActivity ua, String toast) {
		ShadowToast.reset();
		click(ua, R.id.user_activate_btn);
		if (toast != null) {
			waitForToast(toast);
		}
	}

	/** Opens the one-screen activation: a registered activity that no screen starts. */
	private ConfirmOneSetActivity confirmScreen() throws Exception {
		// Started by Intent because no screen starts it. Every test opens it after loginToWizard,
		// so its submits apply to merchant 202.
		ConfirmOneSetActivity cos = start(new Intent(RuntimeEnvironment.getApplication(), ConfirmOneSetActivity.class));
		assertTrue(screenText(cos.getWindow().getDecorView()).contains("商户激活"));
		return cos;
	}

	/** Picks a row of the "列表选择框" dialog by its text, scrolling to it first. */
	private void pick(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("列表选择框", shadowOf(d).getTitle());
		// The dialog's list is the first child of its content frame.
		ListView lv = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < lv.getCount(); i++) {
			if (name.equals(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString())) {
				// setSelection scrolls the row into view so that it has a child view. Children
				// exist only for visible rows, so row i is child i minus the first visible
				// position; for example, row 20 with row 18 at the top is child 2.
				lv.setSelection(i);
				idle();
				lv.performItemClick(lv.getChildAt(i - lv.getFirstVisiblePosition()), i, i);
				idle();
				// A pick closes the dialog.
				assertFalse(d.isShowing());
				return;
			}
		}
		// Reached only when no row has that text.
		fail("no row " + name);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void submit(ConfirmOneSetActivity cos, String toast) {
		ShadowToast.reset();
		click(cos, R.id.bt_submit_info);
		waitForToast(toast);
	}

	@Test
	public void wizardActivatesTheMerchantThroughThreeTabs() throws Exception {
		// Counted first because the upload list may already hold entries; four more are expected
		// after the submit.
		int uploads = store().uploads().size();
		UserActivateActivity ua = loginToWizard();
		// The log-in's last toast is the rejection message that opens the wizard.
		assertEquals("审核不通过，请重新激活", ShadowToast.getTextOfLatestToast());

		// tab 1: name, ID number, three photos
		type(ua, R.id.idcard_fragment_username, "李四");
		type(ua, R.id.idcard_fragment_userid, "11010119900307123X");
		photo(ua, R.id.iv_id_a, true, true);
		photo(ua, R.id.iv_id_b, false, true);
		photo(ua, R.id.iv_scsfz, true, true);
		// The camera is told to write under the app's external files directory.
		assertTrue(lastOut.getPath().startsWith(ua.getExternalFilesDir(null).getPath()));
		press(ua, null);
		String s = screenText(ua.getWindow().getDecorView());
		// Going on shows the card tab, with its fields and a back button, and the ID fields gone.
		assertTrue(s, s.contains("银行卡号") && s.contains("上一步") && !s.contains("身份证号"));

		// tab 2: card number, bank look-up, card photo
		type(ua, R.id.bankcard_cardnum, "6217000010002222222");
		type(ua, R.id.bankcard_infotext, "工商");
		click(ua, R.id.bankcard_query_text);
		// Searching the keyword opens a popup of two matching banks; picking row 1 fills the bank
		// field with its full name.
		ListView banks = (ListView) popup().getContentView();
		assertEquals(2, banks.getCount());
		assertEquals("中国工商银行股份有限公司上海分行", screenText(banks.getChildAt(1)).trim());
		banks.performItemClick(banks.getChildAt(1), 1, 1);
		idle();
		assertEquals("中国工商银行股份有限公司上海分行", text(ua, R.id.bankcard_infotext));
		// A 1024x640 picture for the card photo.
		scale = 16;
		photo(ua, R.id.iv_bank_card, false, true);
		ImageView card = (ImageView) ua.findViewById(R.id.iv_bank_card);
		// The slot shows a bitmap narrower than the 1024 pixels picked, so the photo is scaled
		// down for display.
		assertTrue("shown scaled down", ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth() < 64 * 16);
		// The popups dim the window; after the photo, alpha must be back at 1.
		assertEquals("the screen is no longer dimmed", 1f, ua.getWindow().getAttributes().alpha, 0f);
		press(ua, null);
		// On the last tab the button turns into the submit button.
		assertEquals("提交", text(ua, R.id.user_activate_btn));

		// tab 3: the reader's SN, submit
		type(ua, R.id.equipment_fragment_snnum, "MPOS00000000001235");
		press(ua, "资料提交成功");
		SubmitPromptActivity prompt = next(ua);
		assertTrue(ua.isFinishing());
		assertTrue(screenText(prompt.getWindow().getDecorView()).contains("资料提交成功，请等待审核。"));

		Store.Merchant m = store().merchant("202");
		assertEquals("3", m.state);
		assertEquals("李四", m.username);
		assertEquals("11010119900307123X", m.idNum);
		assertEquals("6217000010002222222", m.cardNum);
		assertEquals("102290000003", m.areaCode);
		// The test expects Store.sn6 to give 001235 for MPOS00000000001235.
		assertEquals("001235", Store.sn6(m.serialNum));
		// Four uploads are expected, one for each picture key checked below, all stored as
		// image/jpeg: both ID sides, the handheld ID photo and the card.
		assertEquals(uploads + 4, store().uploads().size());
		for (String k : new String[] { "merchant.idNumPicF", "merchant.idNumPicB", "merchant.organizationCftPic",
				"merchant.cardNumPic" }) {
			assertEquals(k, "image/jpeg", store().upload(m.pictures.get(k)).contentType);
		}

		// back to login; the merchant is now under review
		click(prompt, R.id.submit_prompt_btn);
		Intent back = waitForStart(prompt);
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// The way back to login clears the screens above it.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Activity login = start(back);
		logIn(login, "13800000002", "123456");
		waitForToast("审核中");
	}

	@Test
	public void confirmScreenActivatesWithRegionAndFourPhotos() throws Exception {
		loginToWizard();
		ConfirmOneSetActivity cos = confirmScreen();
		// The region buttons start filled in. Picking a province sets its first city and county,
		// and picking a city sets its first county.
		assertEquals("青海省", text(cos, R.id.btn_province));
		assertEquals("玉树藏族自治州", text(cos, R.id.btn_city));
		assertEquals("玉树县", text(cos, R.id.btn_county));
		click(cos, R.id.btn_province);
		pick("浙江省");
		assertEquals("湖州市", text(cos, R.id.btn_city));
		assertEquals("湖州市", text(cos, R.id.btn_county));
		click(cos, R.id.btn_city);
		pick("绍兴市");
		assertEquals("越城区", text(cos, R.id.btn_county));
		click(cos, R.id.btn_county);
		pick("诸暨市");
		assertEquals("诸暨市", text(cos, R.id.btn_county));

		type(cos, R.id.ed_name, "李四");
		type(cos, R.id.ed_id, "330681199002021234");
		type(cos, R.id.ed_bank_card, "6217000010003333333");
		type(cos, R.id.sn_num, "MPOS00000000001235");
		photo(cos, R.id.iv_id_a, true, false);
		photo(cos, R.id.iv_id_b, true, false);
		photo(cos, R.id.iv_scsfz, true, false);
		photo(cos, R.id.iv_bank_card, true, false);
		submit(cos, "资料提交成功");
		SubmitPromptActivity prompt = next(cos);
		assertTrue(cos.isFinishing());
		assertTrue(screenText(prompt.getWindow().getDecorView()).contains("用户激活"));

		Store.Merchant m = store().merchant("202");
		assertEquals("3", m.state);
		// The stored area code follows the county picked.
		assertEquals("3375", m.areaCode);
		assertEquals("330681199002021234", m.idNum);
		assertEquals("6217000010003333333", m.cardNum);
		for (String k : new String[] { "merchant.idNumPicF", "merchant.idNumPicB", "merchant.organizationCftPic",
				"merchant.cardNumPic" }) {
			assertNotNull(k, store().upload(m.pictures.get(k)));
		}
	}

	@Test
	public void checksStopBadInputBeforeAnythingIsSent() throws Exception {
		UserActivateActivity ua = loginToWizard();
		// Each press with something missing stops at that field's message, in the order of the
		// form.
		press(ua, "请输入用户姓名");
		type(ua, R.id.idcard_fragment_username, "李四");
		// This ID differs from the accepted one only in its month digits, 13 against 03.
		type(ua, R.id.idcard_fragment_userid, "110101199013071234");
		press(ua, "请输入正确的身份证号");
		type(ua, R.id.idcard_fragment_userid, "110101199003071234");
		press(ua, "未上传身份证正面照");
		photo(ua, R.id.iv_id_a, true, true);
		photo(ua, R.id.iv_id_b, true, true);
		press(ua, "未上传手持身份证照片");
		photo(ua, R.id.iv_scsfz, false, true);
		// With all of tab 1 valid, the press moves on to the card tab.
		press(ua, null);

		type(ua, R.id.bankcard_cardnum, "6217000010002222222");
		ShadowToast.reset();
		click(ua, R.id.bankcard_query_text);
		// An empty keyword and a keyword with no match each stop the look-up with their own
		// message.
		waitForToast("请输入关键字");
		type(ua, R.id.bankcard_infotext, "花旗");
		ShadowToast.reset();
		click(ua, R.id.bankcard_query_text);
		waitForToast("未查询到该开户行");
		// Without a bank picked, the wizard stays on tab 2.
		press(ua, "未选择开户行");
		assertEquals("下一步", text(ua, R.id.user_activate_btn));
		// A camera answer that is an empty Intent still leads to an upload, made from the file the
		// camera was told to write.
		cameraAnswer = new Intent();
		photo(ua, R.id.iv_bank_card, true, true);
		assertTrue(lastOut.getPath().startsWith(ua.getExternalFilesDir(null).getPath()));

		ConfirmOneSetActivity cos = confirmScreen();
		type(cos, R.id.ed_name, "李四");
		type(cos, R.id.ed_id, "330681199002021234");
		type(cos, R.id.ed_bank_card, "6217000010003333333");
		type(cos, R.id.sn_num, "MPOS00000000001235");
		// The one-screen form with its text filled in but no photos is refused before anything is
		// sent, and merchant 202 stays at "0".
		submit(cos, "请拍摄身份证正反面,手持身份证,银行卡正面照片");
		assertEquals("0", store().merchant("202").state);
	}

	@Test
	public void refusedAnswersKeepTheUserOnTheForm() throws Exception {
		UserActivateActivity ua = loginToWizard();
		type(ua, R.id.idcard_fragment_username, "李四");
		type(ua, R.id.idcard_fragment_userid, "110101199003071234");
		photo(ua, R.id.iv_id_a, true, true);
		photo(ua, R.id.iv_id_b, true, true);
		photo(ua, R.id.iv_scsfz, true, true);
		press(ua, null);
		type(ua, R.id.bankcard_cardnum, "6217000010002222222");
		type(ua, R.id.bankcard_infotext, "招商");
		click(ua, R.id.bankcard_query_text);
		ListView banks = (ListView) popup().getContentView();
		// Row 0 of the bank list is enough here.
		banks.performItemClick(banks.getChildAt(0), 0, 0);
		idle();
		photo(ua, R.id.iv_bank_card, true, true);
		press(ua, null);
		// the reader ...001234 belongs to merchant 201: "0008"
		type(ua, R.id.equipment_fragment_snnum, "MPOS00000000001234");
		press(ua, "该设备序列号已被占用");
		// A taken serial number clears the field and keeps the wizard on its last tab.
		assertEquals("", text(ua, R.id.equipment_fragment_snnum));
		assertEquals("提交", text(ua, R.id.user_activate_btn));
		assertFalse(ua.isFinishing());
		assertEquals("0", store().merchant("202").state);

		// the one-screen form: "2" for a taken reader, "3" for an unknown one
		ConfirmOneSetActivity cos = confirmScreen();
		type(cos, R.id.ed_name, "李四");
		// A 17-character ID number is the first thing refused.
		type(cos, R.id.ed_id, "33068119900202123");
		type(cos, R.id.ed_bank_card, "6217000010003333333");
		type(cos, R.id.sn_num, "MPOS00000000001234");
		cameraAnswer = new Intent();
		photo(cos, R.id.iv_id_a, true, false);
		photo(cos, R.id.iv_id_b, true, false);
		photo(cos, R.id.iv_scsfz, true, false);
		photo(cos, R.id.iv_bank_card, true, false);
		assertTrue(lastOut.getPath().startsWith(cos.getExternalFilesDir(null).getPath()));
		submit(cos, "身份证号码不正确");
		type(cos, R.id.ed_id, "330681199002021234");
		submit(cos, "sn号已存在");
		type(cos, R.id.sn_num, "MPOS00000000009999");
		submit(cos, "商户信息错，或者sn号有误");
		assertFalse(cos.isFinishing());
		assertEquals("0", store().merchant("202").state);
	}

	// ---------------------------------------------------------------- issue 21: the sign-up photo screen

	/** ConfirmActivity (registered; nothing starts it) with a registrant's extras. */
	private ConfirmActivity photoScreen() throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class).putExtra("name", "李四")
				.putExtra("phone", "13700000001").putExtra("personId", "330681199002021234")
				.putExtra("bankCard", "6217000010003333333"));
	}

	/** Taps a photo button; the camera writes its photo to the named file and returns the given data. */
	private void shoot(ConfirmActivity c, int id, Intent data) throws Exception {
		click(c, id);
		ShadowActivity.IntentForResult started = shadowOf(c).getNextStartedActivityForResult();
		// The camera's output Uri must lie under the app's external files directory; the JPEG is
		// written there before the result is delivered.
		Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(out.getPath().startsWith(c.getExternalFilesDir(null).getPath()));
		jpeg(new File(out.getPath()), 1);
		shadowOf(c).receiveResult(started.intent, Activity.RESULT_OK, data);
		idle();
	}

	@Test
	public void signUpPhotoGoesToItsButtonAndTheLogKeepsNoNumbers() throws Exception {
		ConfirmActivity c = photoScreen();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			// (?s) lets . cross line breaks, so multi-line messages are searched too; no message
			// may hold the card, ID or phone number passed as extras.
			assertFalse(l.msg, l.msg.matches("(?s).*(6217000010003333333|330681199002021234|13700000001).*"));
		}
		Drawable before = ((ImageButton) c.findViewById(R.id.id_a)).getDrawable();
		shoot(c, R.id.id_a, new Intent());
		// The photo replaces the button's drawable.
		assertNotSame(before, ((ImageButton) c.findViewById(R.id.id_a)).getDrawable());
	}

	@Test
	public void aRefusedUploadLetsTheUserShootAgain() throws Exception {
		ConfirmActivity c = photoScreen();
		// Points the screen's url field at none.action, so the upload is refused.
		Field url = ConfirmActivity.class.getDeclaredField("url");
		url.setAccessible(true);
		url.set(c, CommonDefine.BASE_URL + "none.action");
		// This time the camera returns no Intent at all.
		shoot(c, R.id.image_btn, null);
		waitForToast("身份认证失败！");
		click(c, R.id.image_btn);
		// After the refusal, the button starts the camera again.
		assertNotNull(shadowOf(c).getNextStartedActivityForResult());
	}
}
