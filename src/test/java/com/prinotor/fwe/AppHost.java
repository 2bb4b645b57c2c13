package com.prinotor.fwe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;

import print.Print;

/**
 * The host's part, played by Robolectric: the phone (BLE feature, adapter, permissions) and the
 * scale on the other end of the GATT link. The tests and the start extend it.
 */
public class AppHost {

    public static final String SCALE = "AA:BB:CC:DD:EE:FF";

    /** The scale's data characteristic (read, and written back to clear a print frame). */
    public BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    /** The scale's command characteristic. */
    public BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    public BluetoothGatt gatt;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    /**
     * BLE present, the adapter on, every permission the app asks for granted, the printer's port
     * closed; a fresh EventBus.
     */
    @Before
    public void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Print.PortOpen(app, "");
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Builds the manifest's launcher activity, as the launcher would. */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        controller = (ActivityController<MainActivity>) Robolectric.buildActivity(cls, launch).setup();
        main = controller.get();
        idle();
    }

    @After
    public void close() {
        if (controller != null && !main.isDestroyed())
            controller.pause().stop().destroy();
    }

    /** Opens the screen that the activity started last. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("not started: " + cls.getName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        idle();
        return controller;
    }

    /** The phone's battery reports its level. */
    public static void battery(int level) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** The scan reports a device, as the scale's advertising would. */
    public static BluetoothDevice advertise(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        idle();
        return device;
    }

    /** The scale is scanned, selected and connected with btn_open; its services are discovered. */
    public void connect() {
        BluetoothDevice device = advertise("Scale", SCALE);
        click(main, R.id.btn_open);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(command);
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(SCALE);
        idle();
    }

    /** The scale's next reading holds frame; the app's read loop picks it up. */
    public void send(byte[] frame) throws InterruptedException {
        data.setValue(frame);
        Thread.sleep(120);
        idle();
    }

    public byte[] written() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }
}
