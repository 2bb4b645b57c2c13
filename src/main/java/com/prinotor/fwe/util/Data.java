/*
 * Decodes received byte frames and holds single-letter command bytes. A raw frame first goes
 * through formatData, which shifts it to offset 5 of a 20-byte buffer. getWeight, isPrintData and
 * getPrintData then read fixed offsets from that buffer. HexUtil turns the digit bytes into text,
 * addPoint inserts the decimal point, and the unit name comes from UNITS by index.
 */
package com.prinotor.fwe.util;

public class Data {
	public static byte HEAD = (byte)0xC5;
	public static int LEN_DATA = 14;
	
	public static String UNITS[] = {"","","","",""};
	
	public static byte[] CMD_TARE = {(byte) 'T'};
	public static byte[] CMD_ZERO = {(byte) 'O'};
	public static byte[] CMD_MODE = {(byte) 'M'};
	public static byte[] CMD_HOLD = {(byte) 'H'};
	public static byte[] CMD_PRINT = {(byte) 'P'};
	public static byte[] CMD_POWER = {(byte) 'W'};
	public static byte[] CMD_QUERY = {(byte) 'j'};
	public static byte[] CMD_FUN = {(byte) 'F'};
	public static byte[] CMD_CAL = {(byte) 'C'};
	public static byte[] CMD_BRIGHT= {(byte) 'B'};
	
	public static boolean isValid(byte[] arr){
		if(arr == null ||arr.length <4  ||arr.length>8) return false;
		return true;
	}
	
	public static byte[] formatData(byte[] arr1){
		byte[] result = new byte[20];
		// A frame that starts with 0x02 and has at least 14 bytes is copied whole; otherwise the
		// first 8 bytes are copied. Input shorter than 8 leaves the buffer all zeros. Copying at
		// offset 5 is what puts a leading 0x02 at index 5 for isPrintData.
		if(arr1.length>=14&&arr1[0] == 0x02)
			System.arraycopy(arr1, 0, result, 5, 14);
		else if(arr1.length >= 8) 
			System.arraycopy(arr1, 0, result, 5, 8);
		return result;
	}
	public static byte[] formatData2(byte[] arr1){
		byte[] arr = new byte[8];
		// arr1 must hold at least 8 bytes, or arraycopy throws.
		System.arraycopy(arr1, 0, arr, 0, 8);
		byte[] data = new byte[14]; 
		for(int i=0;i<data.length;i++){
			data[i] = 0x0;
		}
			// Right-aligns the 8 bytes so arr[7] lands at data[12] and arr[0] at data[5], leaving
			// indexes 0..4 and 13 zero.
			for (int i = 0; i < arr.length
					&& (data.length - 2) - i >= 0; i++) {
				data[(data.length - 2) - i] = arr[(arr.length - 1) - i];
			}
			return data;
	}

	public static String[] getWeight(byte[] arr){//arr = formatData(arr1)
        //5起为数据
		String[] ret = {"",""};
		// Bytes 5..10 of the formatted buffer are the six digit bytes, and byte 11 packs the
		// decimal places and the unit.
		byte[] weight = {arr[5],arr[6],arr[7],arr[8],arr[9],arr[10]};
		ret[0] = HexUtil.byteArrToStr(weight);
		// For byte 11 = 19, point = 19%8 = 3 and unit = 19/8 = 2.
		int point = arr[11]%8;
		ret[0] = addPoint(ret[0],point);//补小数点	
		// Unlike getPrintData, this weight is trimmed and has no unit appended.
		ret[0] = ret[0].replace("$", "  ").trim();
		int unit = arr[11]/8;
		ret[1] = C.getArrString(UNITS, unit);
		return ret;
	}
	
	public static boolean isWeightData(byte[] arr){
		if(arr == null) return false;
		if(arr.length!=LEN_DATA) return false;
		if(arr[0] != HEAD)
			return false;
		return true;
	}
	
	public static boolean isPrintData(byte[] arr){
		if(arr.length>5 &&arr[5] ==0x02) return true;
		return false;
	}
	
	public static String[] getPrintData(byte[] arr){
		String[] result = {"",""};
		// Needs the 20-byte formatData output: two six-byte fields at 6..11 and 12..17 share the
		// point/unit byte at 18.
		if(arr == null ||arr.length < 20) return result;
		byte[] weight1 = {arr[6],arr[7],arr[8],arr[9],arr[10],arr[11]};
		byte[] weight2 = {arr[12],arr[13],arr[14],arr[15],arr[16],arr[17]};
		int point = arr[18]%8;
		int unit = arr[18]/8;
		result[0] = HexUtil.byteArrToStr(weight1);
		result[0] = addPoint(result[0],point);
		result[0] += C.getArrString(UNITS, unit);		
		result[0] = result[0].replace("$", "  ");
		result[1] = HexUtil.byteArrToStr(weight2);
		result[1] = addPoint(result[1],point);
		result[1] += C.getArrString(UNITS, unit);		
		result[1] = result[1].replace("$", "  ");
		return result;
	}
	/**
	 * 
	 * @param arr
	 * @return binFlag
	 */
	public static byte[] getFlag(byte[] arr){
		return HexUtil.byteToBinArr(arr[12]);
	}
	
	public static String addPoint(String str,int point){
		if (point == 0) return str;
		// With point 2, "001234" becomes "0012.34". If point is not less than the length, max is 0
		// and the point goes in front.
		int max = Math.max(0, str.length()-point);
		return  str.substring(0, max)
				+"."+str.substring(max);
	}
	
	public static void main(String[] args) {
		byte[] arr = {};
		System.out.println(getWeight(formatData(arr)));
		
		byte[] arr2 = {};
		System.out.println(getWeight(formatData(arr2)));
	}
}
