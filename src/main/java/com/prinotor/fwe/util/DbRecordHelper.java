/*
 * Opens a SQLite database and, when it is first created, makes weight_table with an autoincrement
 * id and with weight and unit stored as text.
 */
package com.prinotor.fwe.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weight_table that C.getSum reads: column 1 the weight, column 2 its unit.
 */
public class DbRecordHelper extends SQLiteOpenHelper {

	public DbRecordHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table weight_table(id INTEGER PRIMARY KEY AUTOINCREMENT,weight VARCHAR(20),unit VARCHAR(20));");
	}

	/**
	 * Raising the version runs no migration; the table stays as created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
