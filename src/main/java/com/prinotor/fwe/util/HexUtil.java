/*
 * Helpers for moving between raw bytes and text: space-separated uppercase hex, a
 * one-char-per-byte string, and 8-digit binary as an array or a string. Byte-to-hex and
 * hex-to-byte are paired so that a string from byteArrToHexStr can be split back by
 * hexStrToByteArr. Bad hex tokens become 0 instead of raising errors. Every method is static and
 * keeps no state.
 */
package com.prinotor.fwe.util;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class HexUtil {

	public static int isOdd(int num) {
		// Returns the low bit as 1 for odd or 0 for even, not a boolean.
		return num & 0x1;
	}

	/**
	 * 
	 * @param hexstr
	 *            hex string, separate by somce space character.
	 * @return byte array
	 */
	public static byte[] hexStrToByteArr(String hexstr) {
		// Splits on runs of spaces after trimming, so "0A  FF" gives two bytes. An empty string
		// yields one token and so one byte of 0.
		String[] arr = hexstr.trim().split(" +");
		byte[] result = new byte[arr.length];
		for (int i = 0; i < arr.length; i++) {
			result[i] = hexToByte(arr[i]);
		}
		return result;
	}

	public static byte hexToByte(String hexstr) {
		byte result;
		try {
			// Values above 0xFF keep only their low 8 bits, e.g. "1FF" becomes 0xFF; a token that
			// is not hex becomes 0.
			result = (byte) Integer.parseInt(hexstr, 16);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * 
	 * @param arr
	 *            byte array
	 * @return hex string, separate by somce space character.
	 */
	public static String byteArrToHexStr(byte[] arr) {
		StringBuilder strBuilder = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			strBuilder.append(byteToHex(arr[i]));
			// Adds a space after every byte, so the result ends with a trailing space.
			strBuilder.append(" ");
		}
		return strBuilder.toString();
	}

	public static String byteToHex(byte inByte) {
		return byteToHex(inByte, 2);
	}

	public static String byteToHex(byte inByte, int len) {
		if (len == 1) {
			// For a byte argument %x prints the unsigned value, so (byte)0x82 gives "82". Width 1
			// adds no padding, but values of 0x10 and above still print two digits.
			return String.format("%1x", inByte).toUpperCase();
		} else {
			return String.format("%02x", inByte).toUpperCase();
		}
	}

	public static String formatHexStr(String string)// 2 digits
	{
		// An odd-length input is padded with a trailing "0", so "ABC" becomes "AB C0".
		if (string.length() % 2 == 1) {
			string += "0";
		}
		String res;
		string = string.toUpperCase();
		res = "";
		for (int i = 0; i < string.length() / 2; i++) {
			res += string.substring(i * 2, i * 2 + 2) + " ";
		}
		return res.trim();
	}

	public static String byteArrToStr(byte[] arr) {
		String result = "";
		for (byte b : arr) {
			// A zero byte is shown as '$'. Other bytes are cast straight to char, so negative
			// bytes become chars from 0xFF80 up.
			result += (b == 0 ? '$' : (char) b);
		}
		return result;
	}

	public static byte[] strToByteArr(String string) {
		byte[] result = new byte[string.length()];
		for (int i = 0; i < string.length(); i++) {
			// Keeps only the low 8 bits of each char, so the round trip holds only for chars below
			// 256.
			result[i] = (byte) string.charAt(i);
		}
		return result;
	}

	/**
	 * byte转为8位2进制数
	 * 
	 * @param b
	 *            byte
	 * @return byte[] 8位2进制对应byte数组；每位的值为0或1
	 */
	public static byte[] byteToBinArr(int b) {
		byte[] result = new byte[8]; // 保存结果
		// Masking to 0xFF lets negative bytes be handled. The most significant bit goes to index
		// 0, e.g. 0x82 gives [1,0,0,0,0,0,1,0].
		b &= 0xFF;
		for (int pos = result.length - 1; pos >= 0; pos--) {
			result[pos] = (byte) (b % 2);
			b >>= 1;
		}
		return result;
	}

	public static String print_bytearr(byte[] arr) {
		String string = "";
		for (byte b : arr) {
			string += b + " ";
		}
		System.out.println(string);
		return string;
	}

	public static String byteTo8Bin(byte b) {
		// toBinaryString drops leading zeros, so the value is right-aligned to width 8 and the
		// padding spaces become zeros, e.g. 0x05 gives "00000101".
		return String.format("%8s", Integer.toBinaryString(b & 0xFF)).replace(" ", "0");
	}

	public static void main(String[] args) {
		print_bytearr(byteToBinArr((byte) 0x82));
	}
}
