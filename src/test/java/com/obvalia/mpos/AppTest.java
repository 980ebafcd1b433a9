/*
 * Base for end-to-end tests under Robolectric. Before the class, it starts the servers from
 * mposhost.Main on ports taken from system properties, and it stops them after the class. Tests
 * launch the package's launcher activity and follow the screens it opens via next and
 * waitForStart. They drive input with type, click and logIn. Because the app does network work on
 * its own threads, waitFor polls a condition while draining the main looper, which has to run for
 * posted UI work to happen. screenText flattens the visible texts for assertions.
 */
package com.obvalia.mpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mposhost.Main;
import mposhost.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs the app the way a user does: the stand-in servers, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Main server;

	@BeforeClass
	public static void startServers() throws Exception {
		// A fresh temporary directory gives every test class empty server files.
		File files = Files.createTempDirectory("mpos-files").toFile();
		// The HTTP port is taken from the URL in the mpos.http property, and the second port from
		// mpos.port as a number.
		server = Main.start(new java.net.URL(System.getProperty("mpos.http")).getPort(), Integer.parseInt(System.getProperty("mpos.port")),
				"stubs/server/seed.properties", files.getPath(), 1);
	}

	@AfterClass
	public static void stopServers() {
		server.stop();
	}

	protected static Store store() {
		return server.store();
	}

	/** Starts the launcher activity of the manifest, as the host does. */
	protected Activity launch() throws Exception {
		// Resolves the launcher activity declared in the com.dh.mpos manifest, as the home screen
		// would.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dh.mpos");
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) throws Exception {
		ComponentName c = intent.getComponent();
		// The activity class is loaded by name from the intent's component, so the intent must
		// name an explicit class.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
		// setup drives the activity through create, start and resume before it is returned.
		ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent).setup();
		// Runs the work the activity posted while starting, such as handler messages from
		// onCreate.
		idle();
		return (T) ac.get();
	}

	/** Opens the screen that the given one started last. */
	protected <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = waitForStart(from);
		return start(intent);
	}

	protected Intent waitForStart(Activity from) {
		final Intent[] got = new Intent[1];
		// getNextStartedActivity removes the intent it returns, and a one-element array lets the
		// lambda store it.
		waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
		return got[0];
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's worker threads and the servers answer, running the main looper meanwhile. */
	protected void waitFor(BooleanSupplier done) {
		// Fifteen seconds for worker threads and servers to answer before the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			// A short sleep lets background threads move on between looper drains.
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	protected void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the login name and password on the login screen and taps 登录. */
	protected void logIn(Activity login, String name, String pwd) {
		type(login, com.dh.mpos.R.id.textview_account, name);
		type(login, com.dh.mpos.R.id.textview_pwd, pwd);
		click(login, com.dh.mpos.R.id.button_login);
	}

	protected void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The texts a user sees on the screen, top to bottom. */
	protected static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// An invisible view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field shows its hint, so the hint is collected instead.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) sb.append(s).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Depth-first in child order, which matches top-to-bottom for linear layouts.
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}
}
