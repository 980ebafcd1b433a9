/*
 * Holds one process-wide SQLiteOpenHelper for the business database and hands out
 * reference-counted connections to it. init must run before any get call, or helper() throws. Each
 * get must be paired with closeDb, as update does in its finally block. The schema is made on
 * first open with two seeded operator rows, and any version change drops all four tables and
 * builds them again empty.
 */
package com.obvalia.mpos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The business database behind MenuBusiness: card records, the reversal queue, host parameters
 * and operators. MenuBusiness gets no Context, so the app calls init(Context) once at start.
 *
 * Each getWritableDatabase/getReadableDatabase hands out a reference to the one shared
 * connection, and closeDb gives it back, so one caller's close never closes the database under
 * another caller.
 */
public class SQLiteHelper {

	private static final String DB_NAME = "mpos_business.db";

	private static final int DB_VERSION = 1;

	/** Operator 01 signs in to the host; operator 99 opens the settings. */
	static final String OPERATOR_SIGN_IN = "01";
	/**
	 * Seeded into the_operator by onCreate only, so a changed value reaches only databases created
	 * afresh.
	 */
	static final String OPERATOR_SIGN_IN_PASS = "0000";
	static final String OPERATOR_SETTINGS = "99";
	static final String OPERATOR_SETTINGS_PASS = "123456";
	static final String SUPERVISOR_PASS = "123456";

	/**
	 * Null until init; init and helper are both synchronized, so two threads cannot build two
	 * helpers.
	 */
	private static OpenHelper instance;

	/** Opens the helper on the application context; later calls keep the first one. */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new OpenHelper(context.getApplicationContext());
		}
	}

	private static synchronized OpenHelper helper() {
		if (instance == null) {
			throw new IllegalStateException("SQLiteHelper.init(Context) has not been called");
		}
		return instance;
	}

	public static SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = helper().getWritableDatabase();
		// Adds one reference on the shared connection. The matching closeDb releases only this
		// one, so the connection stays open while other callers still hold theirs.
		db.acquireReference();
		return db;
	}

	public static SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = helper().getReadableDatabase();
		db.acquireReference();
		return db;
	}

	/** Closes the cursor (may be null) and gives back the reference taken for db (may be null). */
	public static void closeDb(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			// On a reference-counted SQLiteDatabase, close releases one reference rather than
			// shutting the connection outright.
			db.close();
		}
	}

	/**
	 * Updates the rows of table matching whereClause (with one "?" bound to whereArg).
	 *
	 * @return true when at least one row changed
	 */
	public static boolean update(String table, ContentValues values, String whereClause,
			String whereArg) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// whereArg is the only bind argument, so whereClause must hold exactly one "?". update
			// returns the changed row count, so no match (0) gives false.
			return db.update(table, values, whereClause, new String[] { whereArg }) > 0;
		} finally {
			closeDb(db, null);
		}
	}

	/**
	 * SQLiteOpenHelper calls onCreate or onUpgrade on the first getWritableDatabase or
	 * getReadableDatabase that finds no file or an older version.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is a plain column (MenuBusiness fills it with a random number), so rows keep
			// their insertion order and query_mer's last row is the newest.
			String recordColumns = "(_id INTEGER, pinzhen TEXT, cankao TEXT, trace_num TEXT, "
					+ "amount TEXT, type TEXT, card_num TEXT, mer_id TEXT, mer_name TEXT, "
					+ "ter_id TEXT, date TEXT, pici TEXT, bank_name TEXT, status TEXT, auth_no TEXT)";
			db.execSQL("CREATE TABLE transaction_records " + recordColumns);
			// reverse_table has the same columns as transaction_records, so a row matches column
			// for column between them.
			db.execSQL("CREATE TABLE reverse_table " + recordColumns);
			db.execSQL("CREATE TABLE parameters (_id INTEGER, merId TEXT, mername TEXT, "
					+ "temId TEXT, host_ip TEXT, host_ip_port TEXT, making_machine_ip TEXT, "
					+ "making_machine_ip_port TEXT, time_out TEXT)");
			// operator_no is the primary key, so a second row with the same number fails;
			// db.insert then returns -1 instead of throwing.
			db.execSQL("CREATE TABLE the_operator (operator_no TEXT PRIMARY KEY, "
					+ "operator_pass TEXT, supervisor_password TEXT)");
			insertOperator(db, OPERATOR_SIGN_IN, OPERATOR_SIGN_IN_PASS);
			insertOperator(db, OPERATOR_SETTINGS, OPERATOR_SETTINGS_PASS);
		}

		private void insertOperator(SQLiteDatabase db, String no, String pass) {
			ContentValues values = new ContentValues();
			values.put("operator_no", no);
			values.put("operator_pass", pass);
			// Every operator row gets the same supervisor password.
			values.put("supervisor_password", SUPERVISOR_PASS);
			db.insert("the_operator", null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS transaction_records");
			db.execSQL("DROP TABLE IF EXISTS reverse_table");
			db.execSQL("DROP TABLE IF EXISTS parameters");
			db.execSQL("DROP TABLE IF EXISTS the_operator");
			onCreate(db);
		}
	}
}
