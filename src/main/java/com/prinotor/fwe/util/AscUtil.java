/*
 * Converts between text and byte arrays one char per byte, and parses space-separated hex strings
 * into bytes. The conversions are plain casts. Chars above 0xFF lose their high bits, and on the
 * way back negative bytes become chars in the 0xFF80-0xFFFF range.
 */
package com.prinotor.fwe.util;

public class AscUtil {
	/**
	 * 转ASC码
	 * @param val
	 * @return
	 */
	public static byte[] strToAscByteArr(int val){
		return strToAscByteArr(String.valueOf(val));
	}
	
	/**
	 * A null str throws inside the try, so the method returns an empty array instead.
	 */
	public static byte[] strToAscByteArr(String str){
		try{
			char[] arr_char = str.toCharArray(); 
			byte[] arr_byte = new byte[arr_char.length];
			for(int i=0;i<arr_byte.length;i++){
				arr_byte[i] = (byte)arr_char[i];
			}
			return arr_byte;
		}catch(Exception e){
		}
		return new byte[0];
	}
	/**
	 * byte转成字符串，ascii码
	 * @param bytes
	 * @return
	 */
	public static String ascBytesToStr(byte[] bytes){
		String result = "";
		if(bytes == null) return result;
		for (byte b : bytes) {
			result += (char) b;
		}
		return result;
	}
	/**
	 * byte转成字符串，ascii码
	 * @param bytes
	 * @return
	 */
	public static String ascBytesToStr(byte[] bytes,int idx,int len){
		String result = "";
		if(bytes == null) return result;
		// There is no bounds check: idx+len must not exceed bytes.length, or indexing throws.
		for (int i=idx;i<idx+len;i++) {
			result += (char) bytes[i];
		}
		return result;
	}
	/**
	 * 取字符串首字符的ASC码
	 * @param str
	 * @return
	 */
	public static byte strToAscByte(String str){
		// Only the first char is used, so an empty string throws.
		char c = str.toCharArray()[0];
		return (byte) Integer.valueOf(c).intValue();
	}
	
	public static byte[] strToAscBytes(String str){
		char[] chars = str.toCharArray();
		byte[] bytes = new byte[chars.length];
		for(int i=0;i<chars.length;i++){
			bytes[i] = (byte) Integer.valueOf(chars[i]).intValue();
		}
		return bytes;
	}

    /**
     * 空格分隔的16进制字符串转byte数组
     * AscUtil.hexStrToByteArr("21 AA 5D");
     * @param hexstr
     * @return
     */
    public static byte[] hexStrToByteArr(String hexstr){
        // Trims first, then splits on runs of spaces, so "21 AA 5D" gives three bytes: 0x21, 0xAA
        // and 0x5D.
        String[] arr = hexstr.trim().split(" +");
        byte[] result = new byte[arr.length];
        for (int i=0;i<arr.length;i++) {
            result[i] = hexToByte(arr[i]);
        }
        return result;
    }

    /**
     * 16进制字符串转byte，解析失败返回0
     * @param hexstr
     * @return
     */
    public static byte hexToByte(String hexstr){
        try{
            // parseInt accepts values beyond 0xFF, and the cast keeps only the low 8 bits, so "AA"
            // parses to 170 and becomes -86. Any unparseable token becomes 0.
            return (byte)Integer.parseInt(hexstr,16);
        }catch(Exception e){
            return 0;
        }
    }

	public static void main(String[] args) {
		String s = "";
		System.out.println(ascBytesToStr(hexStrToByteArr(s)));
	}
	 
}
