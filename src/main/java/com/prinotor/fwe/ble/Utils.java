/*
 * Turns a GATT service type constant into a label for logs or display.
 */
package com.prinotor.fwe.ble;

import android.bluetooth.BluetoothGattService;

public class Utils {

    // GATT 服务类型的名称
    public static String getServiceType(int type) {
        // Any other value, including combined flags, gives "UNKNOWN".
        switch (type) {
            case BluetoothGattService.SERVICE_TYPE_PRIMARY:
                return "PRIMARY";
            case BluetoothGattService.SERVICE_TYPE_SECONDARY:
                return "SECONDARY";
            default:
                return "UNKNOWN";
        }
    }
}
