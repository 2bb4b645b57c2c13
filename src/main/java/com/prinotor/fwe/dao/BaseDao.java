/*
 * Wraps an SQLite database holding a config table and a record table, both built from one template
 * with uuid, state (default 0) and ctime columns plus fields specific to each table. The
 * constructor opens the file through a nested SQLiteOpenHelper, which creates both tables on first
 * open, and stores the read and write handles in static fields, so all instances share the handles
 * of the most recently constructed one. Query methods return raw Cursors that the caller must
 * close, or null when the query throws. Write methods print and swallow exceptions.
 */
package com.prinotor.fwe.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinotor.fwe.util.C;

public class BaseDao {

	private DatabaseHelper dbHelper = null;
	public static final String tConfig = "t_config";
	public static final String tRecord = "t_record";
	
	/**
	 * These are static, so close() on any instance closes the handles every other instance uses.
	 */
	public static SQLiteDatabase db_r = null;
	public static SQLiteDatabase db_w = null;

	public BaseDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		// Opening here runs onCreate the first time the file is created, so both tables exist
		// before any query.
		db_r = dbHelper.getReadableDatabase();
		db_w = dbHelper.getWritableDatabase();
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		private static final String dbNameString = "fweind19a.db";

		private static final int db_version = 1;// 數據庫版本號

		// 基本属性,用于公共创建函数使用
		private String sql_base = "create table $tableName$(uuid VARCHAR(20),$sql_field$state INTEGER DEFAULT 0,ctime DATETIME);";

		/**
		 * The field list ends in a comma so it sits before state, giving "create table
		 * t_config(uuid VARCHAR(20),name VARCHAR(20),value VARCHAR(50),state INTEGER DEFAULT
		 * 0,ctime DATETIME);".
		 */
		private String sql_tConfig = sql_base.replace("$tableName$", tConfig).replace("$sql_field$", "name VARCHAR(20),value VARCHAR(50),");

		private String sql_tRecord = sql_base.replace("$tableName$", tRecord).replace("$sql_field$", "weight DOUBLE,unit VARCHAR(20),recordNo VARCHAR(20),");
		
		public DatabaseHelper(Context context) {
			super(context, C.path_base+dbNameString, null, db_version);
		}

		/**
		 * 当第一次创建的时候会回调这个方法
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(sql_tConfig);
			db.execSQL(sql_tRecord);
		}

		/**
		 * SQLiteOpenHelper calls this only when db_version rises above the version stored in the
		 * file, and the empty body leaves the schema as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
	
	public void close() {
		if (db_r != null) {
			db_r.close();
		}
		if (db_w != null) {
			db_w.close();
		}
	}
		
	/**
	 * @Title: findAll
	 * @Description: 查询所有
	 * @param tableName
	 * @return Cursor
	 */
	public Cursor findAll(String tableName) {
		String sql = "select * from " + tableName;
		Cursor c = null;
		try {
			// Returns null if rawQuery throws, so callers must check for null before iterating.
			c = db_r.rawQuery(sql, new String[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * @Title: findByProperty
	 * @Description: 根据字段查询
	 * @param tableName
	 * @param key
	 * @param value
	 * @return Cursor
	 */
	public Cursor findByProperty(String tableName, String key, String value) {
		// Only the value is bound through ?, while the table and key are spliced into the text and
		// must be valid identifiers.
		String sql = "select * from " + tableName + " where " + key + "=?";
		return findBySql(sql, new String[] { String.valueOf(value) });
	}
	/**
	 * @Title: findByLikeProperty
	 * @Description: 根据字段查询
	 * @param tableName
	 * @param key
	 * @param value
	 * @return Cursor
	 */
	public Cursor findByLikeProperty(String tableName, String key, String value) {
		String sql = "select * from " + tableName + " where " + key + " like ?";
		// The value is wrapped in % on both sides, so "kg" matches any row whose field contains
		// "kg" anywhere.
		return findBySql(sql, new String[] { "%" + value + "%" });
	}
	/**
	 * @Title: findByUuid
	 * @Description: 根据uuid查询
	 * @param tableName
	 * @param uuid
	 * @return Cursor
	 */
	public Cursor findByUuid(String tableName, String uuid) {
		return findByProperty(tableName, "uuid", uuid);
	}
	
	public Cursor findBySql(String sql) {
		Cursor c = null;
		try {
			c = db_r.rawQuery(sql, new String[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	// 带绑定参数的查询
	private Cursor findBySql(String sql, String[] args) {
		Cursor c = null;
		try {
			c = db_r.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * @Title: getStat
	 * @Description: 统计分析
	 * @param tableName
	 * @param statType
	 * @param fieldName
	 * @return String
	 */
	public String getStat(String tableName, String statType, String fieldName) {

		// For example, getStat("t_record", "sum", "weight") builds "select sum(weight) from
		// t_record".
		String sql = "select $type$($field$) from $tableName$".replace("$type$", statType).replace("$field$", fieldName).replace("$tableName$", tableName);
		C.log("[sql]" + sql);
		// "0" is returned only if the query throws or yields no row. On an empty table, sum yields
		// one row holding NULL, so the result is null.
		String result = "0";
		try {
			Cursor cursor = db_r.rawQuery(sql, new String[] {});
			if (cursor != null) {
				// An aggregate without GROUP BY yields a single row, so only the first is read.
				while (cursor.moveToNext()) {//只有一条记录
					result = cursor.getString(0);
					break;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * @Title: execSQL
	 * @Description: 操作
	 * @param sql
	 * @return void
	 */
	public void execSQL(String sql) {
		try {
			// Failures are only printed, so callers cannot tell whether the statement ran.
			db_w.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 带绑定参数的操作
	protected void execSQL(String sql, Object[] args) {
		try {
			db_w.execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAll(String tableName) {
		execSQL("delete from " + tableName);
	}

	public void delete(String tableName, String key, String value) {
		execSQL("delete from " + tableName + " where " + key + "=?", new Object[] { String.valueOf(value) });
	}
	public void delete(String tableName, String key, int value) {
		// The int is placed into the text directly, e.g. key "state" and 1 give "delete from ...
		// where state=1".
		execSQL("delete from " + tableName + " where " + key + "=" + value);
	}
	
	public void drop(String tableName) {
		execSQL("drop table " + tableName);
	}
}
