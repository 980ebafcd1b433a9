/*
 * Decides whether the server offers a newer build and, if so, opens the update prompt. checkUpdate
 * starts a worker thread that downloads and parses the server's version file into a map with the
 * keys version, name and url. It then compares that version with the installed versionCode. Only a
 * strictly newer version is passed to the main looper, where showNoticeDialog hands the map to
 * PluginUpdateActivity as intent extras. Before starting that screen, it stores the caller's
 * handler in a static field of PluginUpdateActivity. Any failure along the way ends quietly with a
 * log line.
 */
package com.obvalia.mpos.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.version.PluginUpdateActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Checks the version file of the server (CommonDefine.VERSION_FILE):
 * {@code <update><version>N</version><name>mpos</name><url>URL</url></update>}.
 * When N is greater than the installed versionCode, PluginUpdateActivity asks the user; it
 * downloads and installs the package, or on cancel sends Consts.CANCEL_UPDATE_MSG to the handler
 * given here. An equal or older version, or a file that cannot be read, shows nothing.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";

	private Context mContext;
	/** The caller's handler (LoginActivity), told when the user cancels the update. */
	private Handler mHandler;
	/**
	 * Bound to the main looper, so the prompt is always started on the UI thread, whichever thread
	 * checkUpdate runs on.
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/** Reads the version file on a worker thread and prompts on the UI thread if it is newer. */
	public void checkUpdate() {
		new Thread(new Runnable() {
			public void run() {
				final HashMap<String, String> info = readVersionFile(CommonDefine.VERSION_FILE);
				// A missing file, a failed request or a file without a version tag ends the check
				// with no prompt.
				if (info == null || info.get("version") == null) {
					return;
				}
				int serverVersion;
				try {
					// The text is trimmed before parsing, so " 12 " reads as 12; a non-numeric
					// value is logged and ignored.
					serverVersion = Integer.parseInt(info.get("version").trim());
				} catch (NumberFormatException e) {
					Log.e(TAG, "bad version " + info.get("version"));
					return;
				}
				int localVersion = getVersionCode();
				Log.i(TAG, "server version " + serverVersion + ", installed " + localVersion);
				// Strictly greater: with server 12 and installed 12, no prompt is shown.
				if (serverVersion > localVersion) {
					mUiHandler.post(new Runnable() {
						public void run() {
							showNoticeDialog(info);
						}
					});
				}
			}
		}).start();
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// If the package cannot be found, 0 is returned, so any positive server version counts
			// as newer.
			return 0;
		}
	}

	/** GETs and parses the version file; returns its version, name and url, or null. */
	private HashMap<String, String> readVersionFile(String address) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			// Five-second limits on connecting and reading keep the worker thread from hanging on
			// an unreachable server.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "version file answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			HashMap<String, String> info = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("version") || tag.equals("name") || tag.equals("url")) {
						// nextText reads the element's text; if a tag appears twice, the later
						// value overwrites the earlier one.
						info.put(tag, parser.nextText().trim());
					}
				}
				event = parser.next();
			}
			in.close();
			// A relative url is taken as relative to the version file.
			if (info.get("url") != null) {
				info.put("url", new URL(new URL(address), info.get("url")).toString());
			}
			return info;
		} catch (Exception e) {
			Log.e(TAG, "version file not read: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void showNoticeDialog(HashMap<String, String> info) {
		// Skips the prompt when the calling activity is already closing, since starting a screen
		// from it would then be pointless.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		// Must be set before startActivity, because PluginUpdateActivity reads this static field
		// when the user cancels.
		PluginUpdateActivity.sCallerHandler = mHandler;
		Intent intent = new Intent(mContext, PluginUpdateActivity.class);
		intent.putExtra(PluginUpdateActivity.EXTRA_VERSION, info.get("version"));
		intent.putExtra(PluginUpdateActivity.EXTRA_NAME, info.get("name"));
		intent.putExtra(PluginUpdateActivity.EXTRA_URL, info.get("url"));
		// A context that is not an Activity can only start an activity in a new task.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
