package com.prinotor.fwe.ble;

import com.prinotor.fwe.util.HexUtil;

public class InfoData {

    /**
     * The check code the scale expects once connected: the six bytes of the MAC address, then one
     * byte holding the low 8 bits of their sum. "AA:BB:CC:DD:EE:FF" gives AA BB CC DD EE FF FB.
     */
    public static byte[] getChkcodeMac(String address) {
        byte[] mac = HexUtil.hexStrToByteArr(address.replace(":", " "));
        byte[] result = new byte[mac.length + 1];
        int sum = 0;
        for (int i = 0; i < mac.length; i++) {
            result[i] = mac[i];
            sum += mac[i] & 0xFF;
        }
        result[mac.length] = (byte) sum;
        return result;
    }
}
