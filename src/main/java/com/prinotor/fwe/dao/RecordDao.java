/*
 * Maps Record beans to and from rows of the record table, using recordNo as the lookup key. Reads
 * go through BaseDao's cursor queries and convert each row with toVo. Writes either build
 * ContentValues with toContentValues or issue deletes by recordNo. The uuid and state columns are
 * neither written nor read here, so inserted rows get a NULL uuid and state 0.
 */
package com.prinotor.fwe.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.prinotor.fwe.bean.Record;
import com.prinotor.fwe.util.C;
import com.prinotor.fwe.util.DateHelper;

import java.util.ArrayList;

public class RecordDao extends BaseDao {

	private String tableName = tRecord;
	
	public RecordDao(Context context) {
		super(context);
	}
	
	public Record findByNo(String no) {
		Cursor cursor = super.findByProperty(tableName, "recordNo", no);
		// Only the first matching row is returned; the cursor is closed either way.
		Record result = null;
		if (cursor != null && cursor.moveToNext()) {
			result = toVo(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	public ArrayList<Record> findAll() {
		ArrayList<Record> result = new ArrayList<Record>();
		Cursor cursor = super.findAll(tableName);
		// A null cursor means the query threw, and it yields an empty list rather than null.
		if (cursor == null) {
			return result;
		}
		while(cursor.moveToNext()) {
			result.add(toVo(cursor));
		}
		cursor.close();
		return result;
	}
	
	public String getSum(String fieldName) {
		// Returns getStat's string, which is null when the table is empty.
		return super.getStat(tableName, "sum", fieldName);
	}
	
	/**
	 * @Title: save
	 * @Description: 保存
	 * @param obj
	 * @return void
	 */
	public void save(Record obj) {
		// Replaces any record number the caller set, and the caller's object keeps the new number
		// after save.
		obj.setRecordNo(C.randNo());
		// insertOrThrow throws on failure, so unlike the base execSQL this error reaches the
		// caller.
		db_w.insertOrThrow(tableName, null, toContentValues(obj));
	}
	
	/**
	 * @Title: deleteAll
	 * @Description: 删除全部
	 * @return void
	 */
	public void deleteAll() {
		super.deleteAll(tableName);
	}

	/**
	 * @Title: deleteByNo
	 * @Description: 根据no删除
	 * @param value
	 * @return void
	 */
	public void deleteByNo(String value) {
		execSQL("delete from " + tableName + " where recordNo=?", new Object[] { String.valueOf(value) });
	}
	
	/**
	 * @Title: delete
	 * @Description: 数据库删除
	 * @param obj
	 * @return void
	 */
	public void delete(Record obj) {
		super.delete(tableName, "recordNo", obj.getRecordNo());
	}
	
	private Record toVo(Cursor c) {
		Record obj = new Record();
		// Columns are looked up by name, and these match the names toContentValues writes.
		obj.setWeight(c.getDouble(c.getColumnIndex("weight")));
		obj.setUnit(c.getString(c.getColumnIndex("unit")));
		obj.setRecordNo(c.getString(c.getColumnIndex("recordNo")));
		// ctime is stored as text through DateHelper and parsed back here, so both conversions
		// must agree on the format.
		obj.setCtime(DateHelper.getDateTime(c.getString(c.getColumnIndex("ctime"))));
		return obj;
	}
	
	private ContentValues toContentValues(Record obj) {
		ContentValues cv = new ContentValues();
		cv.put("weight", obj.getWeight());
		cv.put("unit", obj.getUnit());
		cv.put("recordNo", obj.getRecordNo());
		cv.put("ctime", DateHelper.getDateTimeStr(obj.getCtime()));
		return cv;
	}
}
