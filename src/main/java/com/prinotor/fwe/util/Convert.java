/*
 * Number parsing that never throws: null, blank or non-numeric input gives 0.
 */
package com.prinotor.fwe.util;

public class Convert {

	// 不是数字时返回0
	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
	}

	// 字符串或数字转float，不是数字时返回0
	public static float toFloat(Object val) {
		try {
			return Float.parseFloat(String.valueOf(val));
		} catch (Exception e) {
			return 0;
		}
	}
}
