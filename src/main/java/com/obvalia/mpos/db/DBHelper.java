/*
 * Creates and versions the SQLite file behind the sale log: one table of text columns keyed by an
 * autoincrement _id, rebuilt empty whenever the schema version changes.
 */
package com.obvalia.mpos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local sale log (table info) that DBManager reads and writes.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "trans_record.db";

	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order is the order of DBManager's positional INSERT. tranceDate holds
		// yyyyMMddHHmmss text, compared as text with today's yyyyMMdd000000.
		db.execSQL("CREATE TABLE IF NOT EXISTS info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "amount TEXT, authNo TEXT, batchNo TEXT, canKaoNum TEXT, cardNum TEXT, "
				+ "merId TEXT, termId TEXT, traceNum TEXT, tranceDate TEXT, tranceTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so stored sale rows are lost rather than migrated;
		// raising DB_VERSION to 2 empties the log.
		db.execSQL("DROP TABLE IF EXISTS info");
		onCreate(db);
	}
}
