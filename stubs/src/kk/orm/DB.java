/*
 * Stand-in for the kk.orm object store (kk.orm.DB). Written from the app's callers
 * (PayResultActivity, CardMainActivity). Each class is kept in a SQLite table named after it,
 * with one column per public instance field; values are always bound as parameters. An integer
 * field named _id becomes the row id: a 0 there on save lets SQLite choose it and the object
 * receives the new id.
 */
package kk.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DB {

	private static final String DB_NAME = "kk_orm.db";
	private static DB instance;

	private final SQLiteDatabase db;
	private final Set<String> readyTables = new HashSet<String>();

	private DB(Context context) {
		db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public static synchronized DB getInstance(Context context) {
		if (instance == null) {
			instance = new DB(context);
		}
		return instance;
	}

	/** Inserts the object's public fields as a new row of its class's table. */
	public synchronized void save(Object entity) {
		Class<?> type = entity.getClass();
		List<Field> fields = storedFields(type);
		ensureTable(type, fields);
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Field idField = null;
		try {
			for (Field f : fields) {
				Object value = f.get(entity);
				if (isRowId(f)) {
					idField = f;
					if (((Number) value).longValue() == 0) {
						continue;
					}
				}
				if (value == null) {
					continue;
				}
				if (cols.length() > 0) {
					cols.append(',');
					marks.append(',');
				}
				cols.append('"').append(f.getName()).append('"');
				marks.append('?');
				args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
			}
			String sql = cols.length() == 0
					? "INSERT INTO " + table(type) + " DEFAULT VALUES"
					: "INSERT INTO " + table(type) + " (" + cols + ") VALUES (" + marks + ")";
			db.execSQL(sql, args.toArray());
			if (idField != null) {
				Cursor c = db.rawQuery("SELECT last_insert_rowid()", null);
				try {
					if (c.moveToFirst()) {
						setNumber(idField, entity, c.getLong(0));
					}
				} finally {
					c.close();
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("cannot read " + type.getName(), e);
		}
	}

	/** Every stored object of the class, oldest first; empty when none was saved. */
	public synchronized <T> List<T> findAll(Class<T> type) {
		List<T> out = new ArrayList<T>();
		List<Field> fields = storedFields(type);
		ensureTable(type, fields);
		Cursor c = db.rawQuery("SELECT * FROM " + table(type) + " ORDER BY rowid", null);
		try {
			while (c.moveToNext()) {
				T obj = type.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int col = c.getColumnIndex(f.getName());
					if (col < 0 || c.isNull(col)) {
						continue;
					}
					readColumn(c, col, f, obj);
				}
				out.add(obj);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build " + type.getName(), e);
		} finally {
			c.close();
		}
		return out;
	}

	private void ensureTable(Class<?> type, List<Field> fields) {
		String name = table(type);
		if (readyTables.contains(name)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
		boolean first = true;
		for (Field f : fields) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(columnDef(f));
		}
		if (first) {
			sql.append("\"_row\" INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		db.execSQL(sql.append(')').toString());
		Set<String> existing = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
		try {
			while (c.moveToNext()) {
				existing.add(c.getString(c.getColumnIndex("name")));
			}
		} finally {
			c.close();
		}
		for (Field f : fields) {
			if (!existing.contains(f.getName()) && !isRowId(f)) {
				db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + columnDef(f));
			}
		}
		readyTables.add(name);
	}

	private static String table(Class<?> type) {
		return '"' + type.getSimpleName() + '"';
	}

	private static List<Field> storedFields(Class<?> type) {
		List<Field> out = new ArrayList<Field>();
		for (Field f : type.getFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && sqlType(f.getType()) != null) {
				out.add(f);
			}
		}
		return out;
	}

	private static boolean isRowId(Field f) {
		Class<?> t = f.getType();
		return f.getName().equals("_id") && (t == int.class || t == long.class);
	}

	private static String columnDef(Field f) {
		if (isRowId(f)) {
			return "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT";
		}
		return '"' + f.getName() + "\" " + sqlType(f.getType());
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	private static void readColumn(Cursor c, int col, Field f, Object obj) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(obj, c.getString(col));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(obj, c.getLong(col) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(obj, c.getDouble(col));
		} else if (t == float.class || t == Float.class) {
			f.set(obj, c.getFloat(col));
		} else if (t == byte[].class) {
			f.set(obj, c.getBlob(col));
		} else {
			setNumber(f, obj, c.getLong(col));
		}
	}

	private static void setNumber(Field f, Object obj, long v) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == int.class || t == Integer.class) {
			f.set(obj, (int) v);
		} else if (t == short.class || t == Short.class) {
			f.set(obj, (short) v);
		} else if (t == byte.class || t == Byte.class) {
			f.set(obj, (byte) v);
		} else {
			f.set(obj, v);
		}
	}
}
