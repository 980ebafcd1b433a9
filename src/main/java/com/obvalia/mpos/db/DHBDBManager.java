/*
 * Opens a prepackaged SQLite file of bank names and searches it by partial name. On the first
 * openDatabase call, the asset DHDatabase.sqlite is copied to DB_PATH/DB_NAME, and later calls
 * open that copy. The handle lives in a static field shared by all instances, so openDatabase has
 * to run before queryBankList, queryBankInfo or closeDatabase.
 */
package com.obvalia.mpos.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.obvalia.mpos.bean.BankInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DHBDBManager {
	/**
	 * PACKAGE_NAME is a compile-time constant, so it is already set when this path is built, even
	 * though it is declared further down.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ DHBDBManager.PACKAGE_NAME;// 在手机里存放数据库的位置

	private static SQLiteDatabase database = null;
	private Context context;
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "dhbmpos.db"; // 保存的数据库文件名

	public static final String PACKAGE_NAME = "com.dh.mpos";

	public DHBDBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		this.database = openDatabase(DB_PATH + "/" + DB_NAME);
	}

	private synchronized SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			// The copy happens only when the file is absent, so a changed asset is not picked up
			// once a copy exists.
			if (!(new File(dbfile).exists())) {
				// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
				InputStream is = context.getAssets().open(
						"DHDatabase.sqlite"); // 欲导入的数据库
				new File(dbfile).getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}

			// Reuses the shared handle while it is open and reopens the file otherwise. On an I/O
			// failure this method returns null, and the public overload stores that null.
			if (this.database == null) {
				this.database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
				database = this.database;
			} else {
				if (this.database.isOpen()) {
					database = this.database;
				} else {
					this.database = SQLiteDatabase
							.openOrCreateDatabase(dbfile, null);
					database = this.database;
				}
			}
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return database;
	}

	public void closeDatabase() {
		if (database.isOpen()) {
			database.close();
		}
	}

	public ArrayList<BankInfo> queryBankList(String bankName) {
		ArrayList<BankInfo> list = new ArrayList<BankInfo>();

		Cursor c = queryBankInfo(bankName);
		while (c.moveToNext()) {
			BankInfo bankInfo = new BankInfo();
			bankInfo.setBankNo(c
					.getString(c.getColumnIndex("interBankNo")));
			bankInfo.setBankName(c.getString(c.getColumnIndex("bankName")));
			list.add(bankInfo);
		}
		c.close();

		return list;
	}

	public Cursor queryBankInfo(String bankName) {
		final String sql = "select * from BankInfo where bankName like ?";
		// Wrapping the name in % makes this a substring match, so an empty name matches every row.
		Cursor cursor = database.rawQuery(sql, new String[] { "%" + bankName + "%" });
		Log.e("Cursor", cursor.toString());
		return cursor;
	}

}
