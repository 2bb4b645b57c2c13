/*
 * Wraps one BluetoothAdapter and at most one BluetoothGatt for the scale. Callers check the
 * hardware, call initBle to get the adapter, register a scan callback and listeners, then scan and
 * connect. Once connected, the GATT callback starts service discovery and picks the first readable
 * and the first writable characteristic. Only after that can read and write reach the device. GATT
 * callbacks arrive on a binder thread and are reposted through a main-looper Handler. disconnect
 * drops the link and both characteristics together.
 */
package com.prinotor.fwe.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.prinotor.fwe.util.C;
import com.prinotor.fwe.util.HexUtil;

/**
 * The scale's Bluetooth LE link: scan, GATT connection, and reads and writes of its data
 * characteristics. The listeners are called on the main thread.
 */
public class BleHelper {

    /**
     * Receives read results and write completions; the write status is not passed on.
     */
    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothGatt gatt;
    /**
     * Both are chosen in onServicesDiscovered and cleared together in disconnect; while either is
     * null, the matching read or write is dropped.
     */
    private BluetoothGattCharacteristic readCharacteristic, writeCharacteristic;
    private OnDataAvailableListener onDataAvailableListener;
    private OnServiceDiscoverListener onServiceDiscoverListener;

    public BleHelper(Context context) {
        this.context = context;
    }

    /**
     * True when the device declares the BLE feature, whether or not the adapter is on.
     */
    public boolean checkBleHardwareAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    // true when there is an adapter and it is on
    public boolean initBle() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing system service leaves adapter null, which makes scan do nothing.
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setLeScanCallback(BluetoothAdapter.LeScanCallback callback) {
        leScanCallback = callback;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener listener) {
        onDataAvailableListener = listener;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener listener) {
        onServiceDiscoverListener = listener;
    }

    /**
     * stopLeScan matches the running scan by its callback object, so the callback given before
     * starting is the one that gets stopped.
     */
    public void scan(boolean enable) {
        if (adapter == null) return;
        if (enable)
            adapter.startLeScan(leScanCallback);
        else
            adapter.stopLeScan(leScanCallback);
    }

    public void connect(BluetoothDevice device) {
        // Closing any earlier link first keeps a second connect from leaving an older GATT open;
        // autoConnect false asks for a direct connection.
        disconnect();
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        if (gatt == null) return;
        gatt.disconnect();
        // close releases the GATT client after the disconnect request.
        gatt.close();
        gatt = null;
        readCharacteristic = null;
        writeCharacteristic = null;
    }

    // nothing is read before the services are discovered
    public void read() {
        // Copied into locals so the null check and the call use the same objects, even if
        // disconnect clears the fields in between.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = readCharacteristic;
        if (g != null && c != null)
            g.readCharacteristic(c);
    }

    // nothing is written before the services are discovered
    public void write(byte[] data) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null) return;
        // The value is stored on the characteristic object before the write is queued; the write
        // type stays as the characteristic's own.
        c.setValue(data);
        g.writeCharacteristic(c);
    }

    // hex bytes parted by spaces, e.g. "4F 54"
    public void writeHex(String hex) {
        // Lower-case digits work too: "4F 54 0a" is written as 0x4F 0x54 0x0A.
        write(HexUtil.hexStrToByteArr(hex));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            C.log("[ble] state " + newState);
            // Only a connect starts discovery; any other state is just logged, and gatt and the
            // characteristics stay as they are until disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED)
                gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // A failed discovery leaves both characteristics unset and never calls the listener.
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            // C.UUID_READ and C.UUID_WRITE are blank: the characteristics are told by their properties.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int props = c.getProperties();
                    // The null checks keep the first match in service order, and one
                    // characteristic with both properties can serve both roles. For example, a
                    // service holding a write-only characteristic before a read-and-write one
                    // sends writes to the first and reads to the second.
                    if (readCharacteristic == null && (props & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
                        readCharacteristic = c;
                    if (writeCharacteristic == null && (props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0)
                        writeCharacteristic = c;
                }
            }
            // Posted after the search, so the listener already sees the chosen characteristics.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onServiceDiscoverListener != null)
                        onServiceDiscoverListener.onServiceDiscover(gatt);
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            // status is passed on so the listener can tell a failed read from a good one.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onDataAvailableListener != null)
                        onDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // The listener hears of every completed write, whether it succeeded or not.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onDataAvailableListener != null)
                        onDataAvailableListener.onCharacteristicWrite(gatt, characteristic);
                }
            });
        }
    };
}
