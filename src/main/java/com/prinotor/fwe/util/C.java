/*
 * Holds app-wide mutable settings and current weighing values as public statics. It also provides
 * helpers for array lookup, unit conversion, rounding, totalling stored records, preferences,
 * toasts and record numbers. Every caller shares these statics, so a cur_unit set elsewhere
 * changes what getSum returns. getSum reads every weight_table row, converts each value to
 * cur_unit through UNIT_RATE, and adds them up.
 */
package com.prinotor.fwe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.prinotor.fwe.bean.Goods;
import com.prinotor.fwe.bean.Record;
import com.prinotor.fwe.ble.BleHelper;
import com.prinotor.fwe.dao.RecordDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class C {
	public static final String TAG ="fweind";
	
	public static final String UUID_WRITE = "";
	public static final String UUID_READ = "";
	public static final String UUID_  = "";
	
	public static List<Record> list_record = new ArrayList<Record>();
	public static Goods cur_goods = null;
	public static String cur_name = "";
	public static float cur_weight_pz = 0.0f;//皮重
	public static float cur_weight = 0.0f;//实重
	public static float sum = 0.0f;//总额
	public static BleHelper blehelper;
	public static RecordDao recordDao;
	
	public static String path_pic;//保存商品图片
	public static String path_base;//存放根目录
	
	public static String UNIT_NAME[] = {"","","","",""};
	/**
	 * Indexed like UNIT_NAME and used as ratios in converUnit: 2 in unit 0 converted to unit 1
	 * gives 2*1000/1 = 2000.
	 */
	public static float[] UNIT_RATE = {1f,1000f,2.2046225f,35.27396f,0.6123948f};
	public static int cur_unit = 0;
	
	public static int cur_shutdown_val = 3;//minite
	public static int cur_shutdown_time = 5;//second
	
	public static String[] PRINT_TYPE = {"","",
			"","",""};
	
	public static int cur_print_type = 1;
	
	public static int cur_ldgz = 2;//零点跟踪
	public static int cur_wdpd = 2;//稳定判定
	public static int cur_lbsz = 2;//蓝背景
	public static int cur_lcsz = 30;//累差时长
	public static int cur_glsz = 2;//过载数值
	public static int[] GLSZ_VAL = new int[]{};
	public static int cur_jzsz = 5;//静置
	
	public static int[] COLOR_W = new int[]{Color.GRAY,Color.GREEN};

	/**
	 * Entry n holds n zeros, which keepDecimalPlace uses to build a pattern with n fraction
	 * digits.
	 */
	public static String[] DECIMAL_PLACE = new String[]{"","0","00","000","0000","00000","000000"};
	/////////////////////////////////////////////////////////////
	public static void log(String s){
		Log.d(TAG, s);
	}
	
	public static int getArrIndex(Object[] arr,Object val){
		// Returns 0 both for a match at index 0 and for no match, so an unknown value maps to the
		// first entry. Elements are compared by toString, so a null element throws.
		if(arr == null || val ==null) return 0;
		for(int i=0;i<arr.length;i++){
			if(arr[i].toString().equals(val.toString())) return i;
		}
		return 0;
	}
	
	public static String getArrString(String[] arr,int idx){
		// Out-of-range or null input yields an empty string instead of throwing.
		if(arr == null || idx <0 || idx > arr.length-1) return "";
		return arr[idx];
	}
	
	public static int getArrInt(int[] arr,int idx){
		if(arr == null || idx <0 || idx > arr.length-1) return 0;
		return arr[idx];
	}
	
	public static String arrToStr(Object[] arr){
		String ret = "";
		for(Object o : arr){
			// Each element is followed by a space, and trim removes the last one.
			ret += o.toString()+" ";
		}
		return ret.trim();
	}
	/**
	 * 单位换算
	 * @param data
	 * @param old_f
	 * @param new_f
	 * @return
	 */
	public static float converUnit(float data,float old_f,float new_f){
		// Multiplies by the target rate and divides by the source rate, so old_f must be nonzero.
		return data*new_f/old_f;
	}
	/**
	 * 保留小数位
	 * @param data
	 * @param n 小数位数，越界时取2
	 * @return
	 */
	public static String keepDecimalPlace(float data,int n){
		// For n=3 the pattern is "0.000", so 1.23456 formats as "1.235".
		if(n<0 || n>DECIMAL_PLACE.length-1) n =2;
		DecimalFormat decimalFormat=new DecimalFormat("0."+DECIMAL_PLACE[n]+"");
		return decimalFormat.format(data);
	}
	
	public static float keepFloat(float f,int i){
		// Outside 0..8, i is reset to 2, which keeps 10^i within int. For example, f=1.2345 with
		// i=2 gives round(123.45)=123, then 1.23.
		if(i<0 ||i>8) i=2;
		int num = 1;
		while(i-- > 0){
			num*=10;
		}
		return (float)Math.round(f *num)/num;
	}
	/**
	 * 统计
	 * @param ctx
	 * @return
	 */
	public static float getSum(Context ctx){
		float result = 0.0f;
		// Opens and closes the database on each call. Column 1 is read as the weight text and
		// column 2 as the unit name.
		DbRecordHelper dbRecordHelper = new DbRecordHelper(ctx, "", null, 1);
		SQLiteDatabase recordDB = dbRecordHelper.getReadableDatabase();
		Cursor sqlCursor = recordDB.query("weight_table", null, null, null, null,
				null, null);
		// On an empty table the loop is skipped and the sum stays 0.
		if (sqlCursor.moveToFirst()) {
			int num = sqlCursor.getCount();
			for (int i = 0; i < num; i++) {
				sqlCursor.moveToPosition(i);
				float data = Convert.toFloat(sqlCursor.getString(1));
				// A unit name not found in UNIT_NAME is treated as unit 0.
				int unit_old = C.getArrIndex(UNIT_NAME,sqlCursor.getString(2));
				if(unit_old != C.cur_unit) //转换单位
					data = converUnit(data, C.UNIT_RATE[unit_old], C.UNIT_RATE[C.cur_unit]);
				result += data;
			}
		}
		sqlCursor.close();
		dbRecordHelper.close();
		return result;
	}
	/**
	 * 获取SharedPreferences编辑器
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences.Editor getSPEditor(Context ctx){
		// Returns an editor on the preferences file named by UUID_. Changes take effect only after
		// the caller commits or applies them.
		return ctx.getSharedPreferences(C.UUID_,  Context.MODE_PRIVATE).edit();
	}
	
	public static void showMsg(Context ctx,String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		Log.d(TAG, msg);
	}
	/**
	 * 时间作编号
	 * @return
	 */
	public static String randNo() { 
		String no = DateHelper.getDateStr(new Date(), ""); 
		// Math.random()*10000 gives 0..9999, and adding 1000 to anything below 1000 keeps the
		// suffix at four digits (1000..9999).
		int r = (int) (Math.random() * 1000 * 10); 
		if(r<1000) r+=1000;
		no += r; 
		return no; 
	} 
	
}
