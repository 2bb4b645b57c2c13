/*
 * Stand-in for the receipt printer SDK's helper: the app only creates it before opening the port.
 */
package HPRTAndroidSDK;

import android.content.Context;

public class HPRTPrinterHelper {

    public HPRTPrinterHelper(Context context, String printerName) {
    }
}
