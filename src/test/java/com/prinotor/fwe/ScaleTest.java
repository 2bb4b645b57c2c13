/*
 * Covers the scale side of MainActivity, using the host that AppHost plays. It checks the start-up
 * checks for BLE hardware, permissions and the adapter, and the creation of the database and
 * printer defaults. It also checks the device spinner, the connect sequence that writes a check
 * code and then polls readings, and how weight frames are decoded into the display and flag
 * colours. The command keys and the power key complete the checks. Each test changes any host
 * state it needs before starting the launcher activity itself.
 */
package com.prinotor.fwe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import print.PublicFunction;

@RunWith(RobolectricTestRunner.class)
public class ScaleTest extends AppHost {

    @Test
    public void startScansOpensRecordsAndWritesPrinterDefaults() throws Exception {
        start();
        assertFalse(main.isFinishing());
        assertNotNull(shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback());
        // Start-up creates the database file under external storage when storage permission is
        // granted.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1alexa/fweind19a.db").exists());
        PublicFunction settings = new PublicFunction(main);
        // When nothing is stored, InitSetting writes defaults: code page 0 and no extra feed
        // lines.
        assertEquals("0,PC437(USA:Standard Europe)", settings.ReadSharedPreferencesData("Codepage"));
        assertEquals("0", settings.ReadSharedPreferencesData("Feeds"));
    }

    @Test
    public void refusedLocationClosesButRefusedStorageDoesNot() throws Exception {
        // Fine location and storage are refused by the host; the results are then delivered by
        // hand with the request codes the activity uses.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // A refused storage request, code 1, leaves the activity running.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(main.isFinishing());
        // Under request 276, one refused location permission is enough to close the activity with
        // a toast, even though coarse location was granted.
        main.onRequestPermissionsResult(276, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED});
        assertEquals("Permission error !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noBleHardwareCloses() throws Exception {
        // Without the BLE feature, the activity closes at start-up with a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        start();
        assertEquals("BLE Hardware is not available!", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndClosesOnlyIfRefused() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        start();
        // With the adapter off, start-up asks the system to enable it and waits for the answer
        // instead of closing.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        assertFalse(main.isFinishing());
        shadowOf(adapter).setEnabled(true);
        // RESULT_OK with the adapter now on starts the scan; a later RESULT_CANCELED on the same
        // request closes the activity.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());
        assertNotNull(shadowOf(adapter).getSingleLeScanCallback());
        shadowOf(adapter).setEnabled(false);
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("BLE is disabled!", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachScannedDeviceIsListedOnce() throws Exception {
        start();
        // Each device advertises twice, but the spinner keeps one entry per device, in first-seen
        // order, written as the name then the address.
        for (int i = 0; i < 2; i++) {
            advertise("Scale", SCALE);
            advertise("Printer", "66:77:88:99:AA:BB");
        }
        Spinner spinner = main.findViewById(R.id.spinner1);
        assertEquals(2, spinner.getCount());
        assertEquals("Scale " + SCALE, spinner.getItemAtPosition(0));
        assertEquals("Printer 66:77:88:99:AA:BB", spinner.getItemAtPosition(1));
    }

    @Test
    public void openConnectsWritesCheckCodeThenReads() throws Exception {
        start();
        click(main, R.id.btn_open);
        // readThread stays null while no device is selected.
        assertEquals(null, main.readThread); // nothing selected: nothing happens
        connect();
        // AA BB CC DD EE FF, then the low 8 bits of their sum (0x3FB)
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF,
                (byte) 0xFB}, written());
        // A zero reading. The read bytes matching it show that the read loop fetched the value set
        // on the data characteristic.
        byte[] frame = "000000\0\0".getBytes();
        send(frame);
        assertArrayEquals(frame, shadowOf(gatt).getLatestReadBytes());
        Thread reading = main.readThread;
        click(main, R.id.btn_open); // a second press keeps the one read loop
        assertEquals(reading, main.readThread);
    }

    @Test
    public void weightFrameShowsValueAndFlags() throws Exception {
        start();
        connect();
        // Six ASCII digits, the byte 2, then a flag byte; here "012345" is shown as 123.45.
        send(new byte[]{'0', '1', '2', '3', '4', '5', 2, (byte) 0xA1});
        assertEquals("123.45", main.tv_weight.getText().toString());
        int[] colours = {Color.GREEN, Color.GRAY, Color.GREEN, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GREEN};
        for (int i = 0; i < 8; i++)
            assertEquals("flag " + i, colours[i], main.tv_flags[i].getCurrentTextColor());
        // tv_data logs each frame as upper-case hex bytes, each followed by a space, with the
        // newest at the end.
        assertTrue(main.tv_data.getText().toString().endsWith("30 31 32 33 34 35 02 A1 "));
    }

    @Test
    public void keysWriteTheirCommands() throws Exception {
        start();
        // before any connection a key writes nothing
        click(main, R.id.btn_zero);
        connect();
        int[] keys = {R.id.btn_zero, R.id.btn_tare, R.id.btn_hold, R.id.btn_mode, R.id.btn_fun, R.id.btn_bright, R.id.btn_print};
        // Each key writes the single ASCII letter at its own index here: zero writes 'O', tare
        // writes 'T', and so on.
        String commands = "OTHMFBP";
        for (int i = 0; i < keys.length; i++) {
            click(main, keys[i]);
            assertArrayEquals(new byte[]{(byte) commands.charAt(i)}, written());
        }
        // The send box takes space-separated hex, and lower-case digits are accepted.
        main.et_send.setText("4F 54 0a");
        click(main, R.id.btn_send);
        assertArrayEquals(new byte[]{0x4F, 0x54, 0x0A}, written());
    }

    @Test
    public void powerWritesWAndExits() throws Exception {
        start();
        connect();
        // Turns System.exit into an exception carrying the status so the test can read it; every
        // other permission check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        long pressed = SystemClock.uptimeMillis();
        try {
            click(main, R.id.btn_power);
            // Idling for 500 ms lets the delayed exit run after the W command has been written.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        // the command had time to go out before the link closed
        assertTrue(SystemClock.uptimeMillis() - pressed >= 500);
        // 'W' is the last byte written, so nothing went out after the power command.
        assertArrayEquals(new byte[]{'W'}, written());
        assertTrue(main.isFinishing());
        controller = null; // it has run its own onDestroy
    }
}
