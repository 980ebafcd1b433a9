/*
 * Stores transaction records in the info table of the database that DBHelper opens, and adds,
 * searches, updates and deletes them by trace number or against the start of the current day. The
 * constructor opens one writable handle that every method shares until closeDB closes it, and
 * nothing reopens it after that. Writes go through the private ExecSQL helpers, which log and
 * swallow errors. Reads go through ExecSQLForTransRecords, which turns each row into a
 * TransRecordEntity.
 */
package com.obvalia.mpos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}

	public void add(List<TransRecordEntity> transInfo) {
		db.beginTransaction(); // 开始事务
		try {
			for (TransRecordEntity info : transInfo) {
				System.out.println("------add trans info----------");
				System.out.println("@@@@ add transInfo");
				// The leading null lets SQLite assign _id. There is no column list, so the ten
				// bound values must follow the table's remaining columns in order.
				db.execSQL("INSERT INTO info VALUES(null,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { info.amount, info.authNo, info.batchNo,
								info.canKaoNum, info.cardNum, info.merId,
								info.termId, info.traceNum, info.tranceDate,
								info.tranceTime });
			}
			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (Exception e) {
			System.out.println("@@@@ db add exception");
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 结束事务
		}
	}

	public void add(int _id, String name, int age, String website,
			String weibo) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("age", age);
		cv.put("website", website);
		cv.put("weibo", weibo);
		db.insert("info", null, cv);
	}

	public void delData(String traceNum) {
		// String.valueOf turns a null traceNum into the text "null", so a null argument matches
		// only rows that store that text.
		ExecSQL("DELETE FROM info WHERE traceNum = ?",
				new Object[] { String.valueOf(traceNum) });
	}

	public void delDataHisRecord() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// The cutoff is the current day's yyyyMMdd followed by six zeros, which is the first
		// second of today as a 14-digit string. Rows whose tranceDate compares below it are
		// removed.
		String strDate = formatter.format(curDate) + "000000";
		ExecSQL("DELETE FROM info WHERE tranceDate <'" + strDate + "'");
	}

	public void clearData() {
		ExecSQL("DELETE FROM info");
	}
	
	public ArrayList<TransRecordEntity> searchData(String traceNum) {
		String sql = "SELECT * FROM info WHERE traceNum = ?";
		return ExecSQLForTransRecords(sql, new String[] { String.valueOf(traceNum) });
	}
	
	public ArrayList<TransRecordEntity> searchAllData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strDate = formatter.format(curDate) + "000000";
		// Uses the same start-of-today cutoff as delDataHisRecord but keeps rows at or after it,
		// oldest first. The value is written into the SQL, so no bind arguments are passed.
		String sql = "SELECT * FROM info where tranceDate >= "+strDate +" order by tranceDate";
		return ExecSQLForTransRecords(sql, null);
	}

	/**
	 * 
	 * @param raw
	 * @param rawValue
	 * @param whereName
	 * @return void
	 */
	public void updateData(String raw, String rawValue, String whereName) {
		
		// raw is inserted into the SQL text as a column name, so it has to name a column of info;
		// only the new value and the trace number are bound.
		String sql = "UPDATE info SET " + raw + " = ? WHERE traceNum = ?";
		ExecSQL(sql, new Object[] { String.valueOf(rawValue),
				String.valueOf(whereName) });
	}

	private ArrayList<TransRecordEntity> ExecSQLForTransRecords(String sql,
			String[] selectionArgs) {

		ArrayList<TransRecordEntity> list = new ArrayList<TransRecordEntity>();

		Cursor c = ExecSQLForCursor(sql, selectionArgs);
		while (c.moveToNext()) {
			TransRecordEntity info = new TransRecordEntity();
			info._id = c.getInt(c.getColumnIndex("_id"));
			info.amount = c.getString(c.getColumnIndex("amount"));
			info.authNo = c.getString(c.getColumnIndex("authNo"));
			info.batchNo = c.getString(c.getColumnIndex("batchNo"));
			info.canKaoNum = c.getString(c.getColumnIndex("canKaoNum"));
			info.cardNum = c.getString(c.getColumnIndex("cardNum"));
			info.merId = c.getString(c.getColumnIndex("merId"));
			info.termId = c.getString(c.getColumnIndex("termId"));
			info.traceNum = c.getString(c.getColumnIndex("traceNum"));
			info.tranceDate = c.getString(c.getColumnIndex("tranceDate"));
			info.tranceTime = c.getString(c.getColumnIndex("tranceTime"));
			list.add(info);
		}
		// The cursor is closed after the last row is read; when no rows match, an empty list is
		// returned rather than null.
		c.close();

		return list;
	}

	private void ExecSQL(String sql) {
		try {
			db.execSQL(sql);
			Log.i("execSql: ", sql);
		} catch (Exception e) {
			Log.e("ExecSQL Exception", e.getMessage());
			e.printStackTrace();
		}
	}

	// 带绑定参数执行，避免拼接外部传入的值
	private void ExecSQL(String sql, Object[] bindArgs) {
		try {
			db.execSQL(sql, bindArgs);
			Log.i("execSql: ", sql);
		} catch (Exception e) {
			Log.e("ExecSQL Exception", e.getMessage());
			e.printStackTrace();
		}
	}

	private Cursor ExecSQLForCursor(String sql, String[] selectionArgs) {
		// The cursor is returned open; ExecSQLForTransRecords, the only caller, closes it.
		return db.rawQuery(sql, selectionArgs);

	}

	public void closeDB() {
		db.close();
	}

}
