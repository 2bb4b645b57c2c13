/*
 * Drives the printer path of MainActivity: a stored Cut setting, opening the printer port on the
 * device selected in the spinner, and printing a ticket when the scale sends a print frame. The
 * printed text is captured by swapping System.out, and tearDown restores it even when an assertion
 * fails.
 */
package com.prinotor.fwe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import print.PublicFunction;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest extends AppHost {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        // set by the user before: InitSetting keeps it
        new PublicFunction(RuntimeEnvironment.getApplication()).WriteSharedPreferencesData("Cut", "1");
        start();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private void openPrinter() throws InterruptedException {
        ShadowToast.reset();
        click(main, R.id.btn_open_print);
        // Polls up to 50 times, 20 ms apart, because the result toast can come after the click has
        // returned.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * A 14-byte frame: 0x02, then twelve ASCII digits with the weight padded by zeros ("001230"
     * becomes "001230000000"), then the byte 2.
     */
    private static byte[] printFrame(String weight) {
        byte[] frame = new byte[14];
        frame[0] = 0x02;
        System.arraycopy((weight + "000000").getBytes(), 0, frame, 1, 12);
        frame[13] = 2;
        return frame;
    }

    @Test
    public void printerPortOpensOnTheSelectedAddress() throws Exception {
        advertise("Printer", "66:77:88:99:AA:BB");
        openPrinter();
        assertEquals("connect succeed", ShadowToast.getTextOfLatestToast());

        BluetoothDevice refused = advertise("Other", "66:77:88:99:AA:CC");
        // An address cut to five bytes makes opening the port on this device fail.
        ReflectionHelpers.setField(refused, "mAddress", "66:77:88:99:AA");
        main.<android.widget.Spinner>findViewById(R.id.spinner1).setSelection(1);
        openPrinter();
        assertEquals("connect failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printFramePrintsTicketOnce() throws Exception {
        connect();
        openPrinter();
        System.setOut(new PrintStream(paper, true));
        // Two equal frames followed by a new weight: the repeat prints nothing, so only two
        // tickets reach the paper.
        send(printFrame("001230"));
        send(printFrame("001230"));
        send(printFrame("004560"));
        System.setOut(stdout);

        // Each ticket is five lines (blank, date-time, weight, blank, cut marker, present because
        // Cut is 1), so the second weight is at index 7 and there are 10 lines.
        String[] lines = paper.toString().split("\n");
        assertEquals(" ", lines[0]);
        assertTrue(lines[1], lines[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Weight:  0012.30", lines[2]);
        assertEquals(" ", lines[3]);
        assertEquals("-------- cut --------", lines[4]);
        assertEquals("Weight:  0045.60", lines[7]);
        assertEquals(10, lines.length);
        // The last write is the single 0x00 that clears the frame on the data characteristic.
        assertArrayEquals(new byte[]{0x00}, written());
    }

    @Test
    public void printErrorShowsInToast() throws Exception {
        connect();
        send(printFrame("001230"));
        assertTrue(ShadowToast.showedToast("printer port is not open"));
    }
}
