/*
 * Stand-in for the receipt printer's SDK (a device): PortOpen checks the port text, and what would
 * reach the paper goes to standard output. Every print call throws while no port is open.
 */
package print;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class Print {

    private static volatile String port = null;

    // 0 when the port text is "Bluetooth," and a valid address, -1 otherwise; opening replaces
    // the port that was open.
    public static int PortOpen(Context context, String portSetting) {
        port = null;
        String prefix = "Bluetooth,";
        if (portSetting == null || !portSetting.startsWith(prefix)
                || !BluetoothAdapter.checkBluetoothAddress(portSetting.substring(prefix.length())))
            return -1;
        port = portSetting;
        return 0;
    }

    public static int PrintText(String text) throws Exception {
        return paper(text.endsWith("\n") ? text.substring(0, text.length() - 1) : text);
    }

    public static int PrintText(String text, int alignment, int attribute, int textSize) throws Exception {
        return PrintText(text);
    }

    public static int PrintBarCode(int type, String data) throws Exception {
        return paper("[barcode " + type + "] " + data);
    }

    public static int SetCodePage(int codepage) throws Exception {
        checkPort();
        return 0;
    }

    public static int FeedLines(int lines) throws Exception {
        checkPort();
        for (int i = 0; i < lines; i++)
            System.out.println();
        return 0;
    }

    public static int CutPaper() throws Exception {
        return paper("-------- cut --------");
    }

    public static int OpenCashdrawer() throws Exception {
        return paper("[cash drawer]");
    }

    public static int Beep() throws Exception {
        return paper("[beep]");
    }

    private static int paper(String line) throws Exception {
        checkPort();
        System.out.println(line);
        return 0;
    }

    private static void checkPort() throws Exception {
        if (port == null)
            throw new Exception("printer port is not open");
    }
}
