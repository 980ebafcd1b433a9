/*
 * Launches the app's first screen and lets its startup requests settle for three seconds. It then
 * prints the screen's text and saves a 480x800 PNG of it. Native graphics mode makes the drawing
 * produce real pixels. The file name comes from the mpos.screenshot property, with screen.png as
 * the default, relative to the working directory.
 */
package com.obvalia.mpos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: with the stand-in servers up, the host launches the manifest's launcher activity,
 * prints what the screen shows and saves a screenshot (system property mpos.screenshot).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Activity login = launch();
		// let the version check answer
		long end = System.currentTimeMillis() + 3000;
		// Runs the main looper every 50 ms for three seconds, so answers that arrive on other
		// threads are posted and handled before the screen is read.
		while (System.currentTimeMillis() < end) { idle(); Thread.sleep(50); }
		View root = login.getWindow().getDecorView();
		System.out.println("=== " + login.getClass().getSimpleName() + " ===");
		System.out.print(screenText(root));
		// Measures and lays out at exactly 480x800, so the view tree matches the bitmap it is
		// drawn into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		String file = System.getProperty("mpos.screenshot", "screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
