/*
 * Static helpers store and read card-payment data in four tables: transaction records, reversals,
 * merchant and host parameters, and operator passwords. Each method takes its own database handle
 * from SQLiteHelper and hands it, along with any cursor, to SQLiteHelper.closeDb in a finally
 * block, so no handle is shared between calls. Exceptions are swallowed, so a caller sees a
 * failure only as nothing stored, an empty list, a null map, false or a flag. Reversals reuse the
 * column names of transaction records, and getReverse_Records maps the borrowed columns back to
 * the keys that insert_reverse_records read them from.
 */
package com.obvalia.mpos.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 刷卡业务相关
 */
public class MenuBusiness {
	/**
	 * 保存交易记录
	 */
	public static void transaction_records(Map<String, Object> map1) {
		// A null map returns before any handle is taken, so there is nothing to close.
		if (map1 == null) {
			return;
		}
		SQLiteDatabase db = SQLiteHelper.getWritableDatabase();
		// The row id comes from Math.abs of a random int rather than from SQLite, so ids carry no
		// order.
		int i = Math.abs(new Random().nextInt());
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("_id", i);
				// Each key below has to be present. A missing key makes toString throw, the empty
				// catch swallows it, and no row is inserted.
				values.put("pinzhen", map1.get("pinzhen").toString());
				values.put("cankao", map1.get("cankao").toString());
				values.put("trace_num", map1.get("trace_num").toString());
				values.put("amount", map1.get("amount").toString());
				values.put("type", map1.get("type").toString());
				values.put("card_num", map1.get("card_num").toString());
				values.put("mer_id", map1.get("mer_id").toString());
				values.put("mer_name", map1.get("mer_name").toString());
				values.put("ter_id", map1.get("ter_id").toString());
				values.put("date", map1.get("date").toString());
				values.put("pici", map1.get("pici").toString());
				values.put("bank_name", map1.get("bank_name").toString());
				values.put("status", map1.get("status").toString());
				values.put("auth_no", map1.get("auth_no").toString());
				db.insert("transaction_records", null, values);
			}
		} catch (Exception e) {
		} finally {
			SQLiteHelper.closeDb(db, null);
			// System.gc only requests a collection; it has no bearing on whether the data was
			// stored.
			System.gc();
		}
	}

	/**
	 * 插入冲正表
	 * 
	 * @param map1
	 *            {pinzhen："",trace_num："",
	 *            amount:"",type:"",card_num:"",mer_id:"
	 *            ",mer_name:"",ter_id:"",date:"",pici:"", input_mode:"",
	 *            panSerial:"",status:"",icdata:""}
	 * @return true when the reversal is stored; false when a key is missing or the insert fails
	 */
	public static boolean insert_reverse_records(Map<String, Object> map1) {
		if (map1 == null) {
			return false;
		}
		SQLiteDatabase db = SQLiteHelper.getWritableDatabase();
		int i = Math.abs(new Random().nextInt());
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("_id", i);
				values.put("pinzhen", map1.get("pinzhen").toString());
				values.put("trace_num", map1.get("trace_num").toString());
				values.put("amount", map1.get("amount").toString());
				values.put("type", map1.get("type").toString());
				values.put("card_num", map1.get("card_num").toString());
				values.put("mer_id", map1.get("mer_id").toString());
				values.put("mer_name", map1.get("mer_name").toString());
				values.put("ter_id", map1.get("ter_id").toString());
				values.put("date", map1.get("date").toString());
				values.put("pici", map1.get("pici").toString());
				// Reversal-only fields go into borrowed columns: input_mode into auth_no,
				// panSerial into bank_name and icdata into cankao. getReverse_Records undoes this
				// mapping, so the two methods must change together.
				values.put("auth_no", map1.get("input_mode").toString());
				values.put("bank_name", map1.get("panSerial").toString());
				values.put("status", map1.get("status").toString());
				values.put("cankao", map1.get("icdata").toString());
				// db.insert returns -1 on failure, so true means a row was written. A missing key
				// throws before this line and ends in the false below, as does a null handle.
				return db.insert("reverse_table", null, values) != -1;
			}
		} catch (Exception e) {
		} finally {
			SQLiteHelper.closeDb(db, null);
			System.gc();
		}
		return false;
	}

	/**
	 * 查询冲正表
	 */
	public static List<Map<String, String>> getReverse_Records() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Map<String, String> queryMap;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// Columns are read by position, so the order of this array fixes the index used for
			// each key below.
			String[] columns = new String[] { "pinzhen", "trace_num", "amount",
					"type", "card_num", "mer_id", "mer_name", "ter_id", "date",
					"pici", "bank_name", "status", "cankao", "auth_no", "_id" };
			db = SQLiteHelper.getReadableDatabase();
			// No selection or ordering is given, so every stored reversal is returned in no set
			// order.
			cursor = db.query("reverse_table", columns, null, null, null, null,
					null);

			while (cursor.moveToNext()) {
				queryMap = new HashMap<String, String>();
				queryMap.put("pinzhen", cursor.getString(0));
				queryMap.put("trace_num", cursor.getString(1));
				queryMap.put("amount", cursor.getString(2));
				queryMap.put("type", cursor.getString(3));
				queryMap.put("card_num", cursor.getString(4));
				queryMap.put("mer_id", cursor.getString(5));
				queryMap.put("mer_name", cursor.getString(6));
				queryMap.put("ter_id", cursor.getString(7));
				queryMap.put("date", cursor.getString(8));
				queryMap.put("pici", cursor.getString(9));
				// Positions 10, 12 and 13 are the borrowed columns bank_name, cankao and auth_no,
				// returned under panSerial, icdata and input_mode. The _id at position 14 comes
				// back as text.
				queryMap.put("panSerial", cursor.getString(10));
				queryMap.put("status", cursor.getString(11));
				queryMap.put("icdata", cursor.getString(12));
				queryMap.put("input_mode", cursor.getString(13));
				queryMap.put("_id", cursor.getString(14));
				list.add(queryMap);
				queryMap = null;
			}
		} catch (Exception e) {

		} finally {
			SQLiteHelper.closeDb(db, cursor);
			System.gc();
		}
		return list;
	}

	/**
	 * 查询单条交易记录凭证数据
	 */
	public static Map<String, Object> getPinZhen(String pinzhen) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Map<String, Object> queryMap = null;
		try {
			// getTransaction_Records reads the same fourteen columns in the same order, so the
			// indexes below match there too.
			String[] columns = new String[] { "pinzhen", "cankao", "trace_num",
					"amount", "type", "card_num", "mer_id", "mer_name",
					"ter_id", "date", "pici", "bank_name", "status", "auth_no" };
			String where = "pinzhen=?";
			db = SQLiteHelper.getReadableDatabase();
			cursor = db.query("transaction_records", columns, where,
					new String[] { pinzhen }, null, null, null);
			// Each matching row replaces queryMap, so when several rows share a pinzhen the last
			// one read wins. With no match, or on an error, null is returned.
			while (cursor.moveToNext()) {
				queryMap = new HashMap<String, Object>();
				queryMap.put("pinzhen", cursor.getString(0));
				queryMap.put("cankao", cursor.getString(1));
				queryMap.put("trace_num", cursor.getString(2));
				queryMap.put("amount", cursor.getString(3));
				queryMap.put("type", cursor.getString(4));
				queryMap.put("card_num", cursor.getString(5));
				queryMap.put("mer_id", cursor.getString(6));
				queryMap.put("mer_name", cursor.getString(7));
				queryMap.put("ter_id", cursor.getString(8));
				queryMap.put("date", cursor.getString(9));
				queryMap.put("pici", cursor.getString(10));
				queryMap.put("bank_name", cursor.getString(11));
				queryMap.put("status", cursor.getString(12));
				queryMap.put("auth_no", cursor.getString(13));
			}
		} catch (Exception e) {

		} finally {
			SQLiteHelper.closeDb(db, cursor);
			System.gc();
		}
		return queryMap;
	}

	/**
	 * 查询交易记录 全部数据
	 */
	public static List<Map<String, String>> getTransaction_Records() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Map<String, String> queryMap;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			String[] columns = new String[] { "pinzhen", "cankao", "trace_num",
					"amount", "type", "card_num", "mer_id", "mer_name",
					"ter_id", "date", "pici", "bank_name", "status", "auth_no" };
			db = SQLiteHelper.getReadableDatabase();
			// Rows come back ordered by the date column, highest value first.
			cursor = db.query("transaction_records", columns, null, null, null,
					null, "date desc");
			while (cursor.moveToNext()) {
				queryMap = new HashMap<String, String>();
				// Unlike in getReverse_Records, each key here is the same as its column name.
				queryMap.put("pinzhen", cursor.getString(0));
				queryMap.put("cankao", cursor.getString(1));
				queryMap.put("trace_num", cursor.getString(2));
				queryMap.put("amount", cursor.getString(3));
				queryMap.put("type", cursor.getString(4));
				queryMap.put("card_num", cursor.getString(5));
				queryMap.put("mer_id", cursor.getString(6));
				queryMap.put("mer_name", cursor.getString(7));
				queryMap.put("ter_id", cursor.getString(8));
				queryMap.put("date", cursor.getString(9));
				queryMap.put("pici", cursor.getString(10));
				queryMap.put("bank_name", cursor.getString(11));
				queryMap.put("status", cursor.getString(12));
				queryMap.put("auth_no", cursor.getString(13));
				list.add(queryMap);
				queryMap = null;
			}
		} catch (Exception e) {

		} finally {
			SQLiteHelper.closeDb(db, cursor);
			System.gc();
		}
		return list;
	}

	/**
	 * 更新交易记录状态
	 * 
	 * type 作为条件的列名，取值从map中对应键读取
	 * 
	 */
	public static boolean update_transaction_records(Map<String, String> map,
			String type) {
		boolean isTrue = false;
		if (map == null) {
			return isTrue;
		}
		SQLiteDatabase db = SQLiteHelper.getWritableDatabase();
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				// type is both the column in the WHERE clause and the key read from map. For
				// example, type "trace_num" with map {status:"1", trace_num:"000123"} sets status
				// to "1" on rows whose trace_num is "000123".
				values.put("status", map.get("status").toString());
				// A missing status key or condition key throws, and the catch turns that into
				// false; otherwise the boolean from SQLiteHelper.update is returned.
				isTrue = SQLiteHelper.update("transaction_records", values, type
						+ "=?", map.get(type).toString());
			}
		} catch (Exception e) {
			isTrue = false;
		} finally {
			SQLiteHelper.closeDb(db, null);
			System.gc();
		}
		return isTrue;
	}

	/**
	 * 保存请求基本参数
	 * 
	 * {merId:"1234567",mername:"core",temId:"999",host_ip:"127.0.0.1",host_ip_port:"2028",
	 * making_machine_ip:"127.0.0.1", making_machine_ip_port:"5011",time_out:
	 * "10000"}
	 */
	public static void insert_parameters(Map<String, Object> map1) {
		if (map1 == null) {
			return;
		}
		SQLiteDatabase db = SQLiteHelper.getWritableDatabase();
		int i = Math.abs(new Random().nextInt());
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("_id", i);
				// As in the other inserts, a missing key ends the method with no row stored and no
				// signal to the caller.
				values.put("merId", map1.get("merId").toString());
				values.put("mername", map1.get("mername").toString());
				values.put("temId", map1.get("temId").toString());
				values.put("host_ip", map1.get("host_ip").toString());
				values.put("host_ip_port", map1.get("host_ip_port").toString());
				values.put("making_machine_ip", map1.get("making_machine_ip")
						.toString());
				values.put("making_machine_ip_port", map1
						.get("making_machine_ip_port").toString());
				values.put("time_out", map1.get("time_out").toString());
				// Each call adds a new row instead of replacing the previous one, and query_mer
				// returns whichever row its cursor reads last.
				db.insert("parameters", null, values);
			}
		} catch (Exception e) {
		} finally {
			SQLiteHelper.closeDb(db, null);
			System.gc();
		}

	}

	/**
	 * 查询商户基本参数
	 * 
	 * 返回数据：{merId:"1234567",mername:"core",temId:"999",host_ip:"127.0.0.1",host_ip_port:
	 * "2028",making_machine_ip:"127.0.0.1", making_machine_ip_port:"5011",time_out:"10000"}
	 */
	public static Map<String, Object> query_mer() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Map<String, Object> queryMap = null;
		try {
			String[] columns = new String[] { "merId", "mername", "temId",
					"host_ip", "host_ip_port", "making_machine_ip",
					"making_machine_ip_port", "time_out" };
			db = SQLiteHelper.getReadableDatabase();
			cursor = db.query("parameters", columns, null, null, null, null,
					null);

			// The loop keeps only the last row read, so any earlier parameter rows are ignored; an
			// empty table gives null.
			while (cursor.moveToNext()) {
				queryMap = new HashMap<String, Object>();
				queryMap.put("merId", cursor.getString(0));
				queryMap.put("mername", cursor.getString(1));
				queryMap.put("temId", cursor.getString(2));
				queryMap.put("host_ip", cursor.getString(3));
				queryMap.put("host_ip_port", cursor.getString(4));
				queryMap.put("making_machine_ip", cursor.getString(5));
				queryMap.put("making_machine_ip_port", cursor.getString(6));
				queryMap.put("time_out", cursor.getString(7));
			}
		} catch (Exception e) {

		} finally {
			SQLiteHelper.closeDb(db, cursor);
			System.gc();
		}
		return queryMap;
	}

	/**
	 * 查询操作员密码
	 * 
	 * 返回一个Map的单个数据{operator_no:"",operator_pass:"",supervisor_password:""}
	 */
	public static Map<String, Object> query_operation_pass(String operator_no) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Map<String, Object> queryMap = null;
		try {
			String[] columns = new String[] { "operator_no", "operator_pass",
					"supervisor_password" };
			String where = "operator_no=?";
			db = SQLiteHelper.getReadableDatabase();
			cursor = db.query("the_operator", columns, where,
					new String[] { operator_no }, null, null, null);
			// operator_no is bound as a query argument, and the last matching row wins. A null
			// result means there is no such operator or the query failed.
			while (cursor.moveToNext()) {
				queryMap = new HashMap<String, Object>();
				queryMap.put("operator_no", cursor.getString(0));
				queryMap.put("operator_pass", cursor.getString(1));
				queryMap.put("supervisor_password", cursor.getString(2));
			}
		} catch (Exception e) {
		} finally {
			SQLiteHelper.closeDb(db, cursor);
			System.gc();
		}
		return queryMap;
	}

	/**
	 * 密码是否正确
	 * 
	 * flag 0：密码正确，1修改失败，2密码不正确
	 * 
	 * 请传入一个Map
	 * 
	 * {operator_no:"操作员号",operator_pass:"密码",operator_new_pass:"新密码"}
	 */
	public static String update_operation_pass(Map<String, String> map) {
		// Return codes are "0" for updated, "1" for update failed (also for an unknown
		// operator_no) and "2" for old password mismatch.
		String flag = "0";
		Map<String, Object> operator = MenuBusiness
				.query_operation_pass(map.get("operator_no"));
		if (operator == null) {
			return "1";
		}
		String operation_pass = operator.get("operator_pass").toString();
		// The old password in map has to equal the stored one exactly; a mismatch returns "2"
		// before a writable handle is opened.
		if (operation_pass.equals(map.get("operator_pass"))) {
			if (map == null) {
				return flag;
			}
		} else {
			flag = "2";
			return flag;
		}
		SQLiteDatabase db = SQLiteHelper.getWritableDatabase();
		try {
			if (db != null) {
				ContentValues values = new ContentValues();
				// Only operator_pass changes; supervisor_password keeps its stored value.
				values.put("operator_pass", map.get("operator_new_pass").toString());
				boolean bl = SQLiteHelper.update("the_operator", values,
						"operator_no=?", map.get("operator_no").toString());
				if (!bl) {
					flag = "1";
				} else {
					flag = "0";
				}
			}
		} catch (Exception e) {
			flag = "1";
		} finally {
			SQLiteHelper.closeDb(db, null);
			System.gc();
		}
		return flag;
	}
	
	public static void delete_Reverse(String id) {
		SQLiteDatabase db = null;
		try{
			db = SQLiteHelper.getWritableDatabase();
			// id is written into the WHERE clause as text rather than bound. The _id strings from
			// getReverse_Records fit this form; for example, "42" gives _id=42.
			String sql = "_id=" + id;
		    db.delete("reverse_table", sql, null);
		}catch(Exception e){
			
		}
		finally{
			SQLiteHelper.closeDb(db, null);
			System.gc();
		}
	}
}
