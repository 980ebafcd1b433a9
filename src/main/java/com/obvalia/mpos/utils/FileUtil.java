/*
 * Resolves an image Uri to a readable local path. A file or scheme-less Uri gives its own path. A
 * content Uri is looked up in the media store's DATA column, and when that yields no readable
 * file, getPath falls back to copying the stream into the app cache. Every failure is logged
 * through ISOUtil.log and yields null instead of throwing.
 */
package com.obvalia.mpos.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a picked image into a file path that can be uploaded.
 */
public class FileUtil {

	/**
	 * A file Uri gives its path. A content Uri gives the file the media store names for it; when
	 * the provider names none, the content is copied into the cache directory and that copy's
	 * path is returned. Returns null when the content cannot be read.
	 */
	public String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is taken as a plain path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			String path = queryDataColumn(context, uri);
			// The DATA column may be absent or name a file the app cannot read, so the path is
			// only used after canRead succeeds.
			if (path != null && new File(path).canRead()) {
				return path;
			}
			return copyToCache(context, uri);
		}
		// Any other scheme, such as http, gives null.
		return null;
	}

	private String queryDataColumn(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndex returns -1 when the provider does not expose the column.
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
			ISOUtil.log("no file path for " + uri + ": " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private String copyToCache(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			// The name depends only on the Uri text, so picking the same Uri again overwrites the
			// same cache file; the suffix is always .jpg whatever the content.
			File file = new File(context.getCacheDir(), "upload_" + Math.abs(uri.toString().hashCode()) + ".jpg");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the copy.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			ISOUtil.log("cannot copy " + uri + ": " + e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				ISOUtil.log("close failed: " + e);
			}
		}
	}
}
