/*
 * Runs the update prompt and the download. The prompt's button messages, the download thread's
 * progress reports and its finish or fail messages all go through one Handler. That handler runs
 * on the main thread, so views are changed only there. showDownloadDialog opens a non-cancelable
 * progress dialog and starts a DownloadRunnable that writes to a file and reports percentages. On
 * finish, the file is given to the system installer and the screen closes. Cancelling sets a
 * volatile flag that the download loop checks before each read, tells the caller's handler once,
 * and finishes the screen.
 */
package com.obvalia.mpos.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.util.Consts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update prompt started by UpdateManager when the server has a newer version. Its content is a
 * PluginUpdateView, whose buttons post to mHandler: continue downloads the package with a
 * progress bar and hands it to the system installer; cancel sends Consts.CANCEL_UPDATE_MSG to
 * the caller's handler (LoginActivity closes) and closes this screen.
 */
public class PluginUpdateActivity extends Activity {
	private static final String TAG = "PluginUpdateActivity";

	public static final String EXTRA_VERSION = "version";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_URL = "url";

	/** Set by UpdateManager before it starts this screen: the handler told about a cancel. */
	public static Handler sCallerHandler;

	private static final int MSG_DOWNLOADING = 1;
	private static final int MSG_DOWNLOAD_FINISH = 2;
	private static final int MSG_DOWNLOAD_FAIL = 3;

	private String mVersion;
	private String mName;
	private String mUrl;
	private File mApkFile;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;
	/**
	 * Written on the UI thread and read by the download thread; volatile makes the change visible
	 * to the download loop without locking.
	 */
	private volatile boolean mCancelDownload = false;

	/**
	 * Created with the looper of the thread that builds the activity, the main thread, so messages
	 * from the download thread are handled there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Consts.MESSAGE_PLUGIN_UPDATE_NEXT:
				showDownloadDialog();
				break;
			case Consts.MESSAGE_PLUGIN_UPDATE_CANCEL:
				cancelUpdate();
				break;
			case MSG_DOWNLOADING:
				// Progress can still arrive after dismissDownloadDialog has cleared mProgress, so
				// late updates are dropped.
				if (mProgress != null) {
					mProgress.setProgress(msg.arg1);
				}
				break;
			case MSG_DOWNLOAD_FINISH:
				dismissDownloadDialog();
				installApk();
				// The screen closes right after the installer is started, or after the installer
				// toast if it could not start.
				finish();
				break;
			case MSG_DOWNLOAD_FAIL:
				// The prompt stays, so the user can try again or cancel.
				dismissDownloadDialog();
				Toast.makeText(PluginUpdateActivity.this, "下载失败，请检查网络", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mVersion = getIntent().getStringExtra(EXTRA_VERSION);
		mName = getIntent().getStringExtra(EXTRA_NAME);
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		// The name becomes the file name, so a missing name falls back to mpos.apk.
		if (mName == null || mName.length() == 0) {
			mName = "mpos";
		}
		PluginUpdateView view = new PluginUpdateView(this, this);
		TextView tip = (TextView) view.findViewById(R.id.update_tip);
		tip.setText(getString(R.string.soft_update_info, mVersion));
		setContentView(view);
	}

	/** Back counts as cancel, the same as the cancel button. */
	@Override
	public void onBackPressed() {
		mHandler.sendEmptyMessage(Consts.MESSAGE_PLUGIN_UPDATE_CANCEL);
	}

	private void cancelUpdate() {
		// The flag is set first, so a running download stops at its next read and skips both its
		// finish and its fail message.
		mCancelDownload = true;
		dismissDownloadDialog();
		if (sCallerHandler != null) {
			sCallerHandler.sendEmptyMessage(Consts.CANCEL_UPDATE_MSG);
			// Cleared after use, so a second cancel, from the button and then from back, notifies
			// the caller only once.
			sCallerHandler = null;
		}
		finish();
	}

	private void showDownloadDialog() {
		// A missing url takes the failure path: a toast, and the prompt stays open.
		if (mUrl == null || mUrl.length() == 0) {
			mHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
			return;
		}
		View v = getLayoutInflater().inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.soft_updating)
				.setView(v)
				.setCancelable(false)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mHandler.sendEmptyMessage(Consts.MESSAGE_PLUGIN_UPDATE_CANCEL);
					}
				}).create();
		mDownloadDialog.show();
		// Reset for every attempt, so a retry after a failed download is not stopped at once.
		mCancelDownload = false;
		File dir = getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable; the app's
		// internal files directory is used instead.
		mApkFile = new File(dir != null ? dir : getFilesDir(), mName + ".apk");
		new Thread(new DownloadRunnable(mUrl, mApkFile)).start();
	}

	private void dismissDownloadDialog() {
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
		// Clearing both fields means later progress messages find no bar, and a second dismiss
		// does nothing.
		mDownloadDialog = null;
		mProgress = null;
	}

	/** Saves the package to a file, reporting the percentage done through mHandler. */
	private class DownloadRunnable implements Runnable {
		private String url;
		private File target;

		DownloadRunnable(String url, File target) {
			this.url = url;
			this.target = target;
		}

		public void run() {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				}
				// The length is -1 when the server sends none; the percentage then stays 0 until
				// the download finishes.
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(target);
				byte[] buf = new byte[4096];
				int count = 0;
				int lastPercent = -1;
				int n;
				try {
					// The loop stops on cancel or when read returns -1 at the end of the stream.
					while (!mCancelDownload && (n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						count += n;
						// Multiplied as a long so count*100 cannot overflow: 1,000,000 of
						// 2,000,000 bytes gives 100,000,000/2,000,000 = 50.
						int percent = length > 0 ? (int) (count * 100L / length) : 0;
						// A message is sent only when the whole percentage changes, so the UI gets
						// at most 101 of them.
						if (percent != lastPercent) {
							lastPercent = percent;
							mHandler.obtainMessage(MSG_DOWNLOADING, percent, 0).sendToTarget();
						}
					}
				} finally {
					out.close();
					in.close();
				}
				// A cancelled download leaves no partial file and sends no message, because the
				// screen is already closing.
				if (mCancelDownload) {
					target.delete();
					return;
				}
				mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
			} catch (Exception e) {
				Log.e(TAG, "download failed: " + e);
				target.delete();
				// An error caused by the cancel itself, such as a closed stream, produces no
				// failure toast.
				if (!mCancelDownload) {
					mHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/** Hands the package to the system installer. */
	private void installApk() {
		// Guards against a finish message for a file that a cancel has already deleted.
		if (mApkFile == null || !mApkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Lets the installer run in its own task, since this screen finishes right after starting
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(mApkFile);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		try {
			startActivity(intent);
		} catch (RuntimeException e) {
			// ActivityNotFoundException, or FileUriExposedException from Android 7 on.
			Log.e(TAG, "installer not started: " + e);
			Toast.makeText(this, "无法打开安装程序", Toast.LENGTH_LONG).show();
		}
	}
}
