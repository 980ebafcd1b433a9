/*
 * Stand-in for the UnsPay payment plug-in helper: com.uns.pay.example.CallUnsPay.
 * Written from the app's callers (RechargeActivity, WithdrawalsActivity). It checks whether the
 * plug-in package is installed, copies its APK out of the app's assets and asks the system to
 * install it. This build ships no plug-in APK in its assets, so dumpApkFromAssets answers false
 * and the callers show that the plug-in is not available.
 */
package com.uns.pay.example;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CallUnsPay {

	private static final String TAG = "CallUnsPay";

	private final Context context;
	private final String packageName;
	private final String apkAssetName;
	private File dumpedApk;

	public CallUnsPay(Context context, String packageName, String apkAssetName) {
		this.context = context;
		this.packageName = packageName;
		this.apkAssetName = apkAssetName;
	}

	/** true when the plug-in's package is installed on the device */
	public boolean isApkInstalled() {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Copies the plug-in APK from the assets to the cache directory; false when it is not there. */
	public boolean dumpApkFromAssets() {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(apkAssetName);
			File target = new File(context.getCacheDir(), apkAssetName);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			dumpedApk = target;
			return true;
		} catch (IOException e) {
			Log.w(TAG, apkAssetName + " not available: " + e);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/** Asks the system installer to install the APK copied by dumpApkFromAssets. */
	public void InstallAPK() {
		if (dumpedApk == null || !dumpedApk.exists()) {
			Log.w(TAG, "nothing to install for " + packageName);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(dumpedApk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
		}
	}
}
