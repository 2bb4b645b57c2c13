/*
 * Main scale screen: it scans for BLE devices, lets the user pick one in the spinner, connects
 * through the shared C.blehelper and, after the first open press, polls the link every 50 ms from
 * ReadThread. Each read result reaches mOnDataAvailable, which either prints a weight line on a
 * Bluetooth printer opened separately through the print SDK or posts the parsed weight and eight
 * status flags to the views through mHandler. Buttons send fixed commands from Data to the device,
 * save the latest weight through RecordDao, or open other screens. initData must run before any
 * button is used, since it creates C.blehelper, C.recordDao, mHandler and the print helpers.
 */
package com.prinotor.fwe;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotor.fwe.Base.BaseActivity;
import com.prinotor.fwe.bean.Record;
import com.prinotor.fwe.ble.BleHelper;
import com.prinotor.fwe.ble.InfoData;
import com.prinotor.fwe.ble.Utils;
import com.prinotor.fwe.dao.RecordDao;
import com.prinotor.fwe.print.PublicAction;
import com.prinotor.fwe.util.C;
import com.prinotor.fwe.util.Convert;
import com.prinotor.fwe.util.Data;
import com.prinotor.fwe.util.DateHelper;
import com.prinotor.fwe.util.FileUtil;
import com.prinotor.fwe.util.HexUtil;
import com.tamsiree.rxui.view.dialog.RxDialogEditSureCancel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import print.Print;
import print.PublicFunction;

public class MainActivity extends BaseActivity {

    /**
     * Request code for the location permission request; onRequestPermissionsResult checks grants
     * only for this code.
     */
    private final static int LOCATION_PERMISSION_CODE = 276;

    public TextView tv_weight, tv_data;

    private ImageView mImgIcoSetting, mImgIcoList, btn_power;

    /**
     * Devices seen while scanning, in order of discovery and without repeats; entry i matches
     * spinner position i because loadBleList rebuilds the adapter from this whole list.
     */
    public ArrayList<BluetoothDevice> listBleDevice = new ArrayList<>();

    private ConstraintLayout layout_main;

    /**
     * Device picked by the last open press; checkDevice derives its check code from this device's
     * address.
     */
    public BluetoothDevice bleDevice = null;

    public Button btn_open, btn_open_print, btn_query, btn_save, btn_send, btn_fun, btn_bright, btn_hold, btn_zero, btn_tare, btn_mode, btn_print;
    private Spinner spinner;
    public TextView[] tv_flags;
    public EditText et_send;

    /**
     * Created on the first open press only; onDestroy drops the reference, and the thread ends by
     * itself once running is false.
     */
    public ReadThread readThread = null;
    /**
     * Volatile so that the UI thread's write in onDestroy is seen by the ReadThread loop.
     */
    private volatile boolean running = false;

    /**
     * Created in initData; show_debug, showWeight and the power-off delay all post through it.
     */
    private Handler mHandler;

    /**
     * Last weight and unit set by showWeight; btn_save stores these, so a save before any data
     * arrives stores 0.0 kg.
     */
    private double curr_weight = 0.0;
    private String curr_unit = "kg";

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mImgIcoSetting = findViewById(R.id.imgIcoSetting);
        mImgIcoSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Password prompt shown before settings; both its buttons below dismiss it and
                // open SettingActivity.
                final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(MainActivity.this, false
                        , new DialogInterface.OnCancelListener() { // dialog的取消监听器
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                rxDialogEditSureCancel.getEditText().setText(getResources().getString(R.string.pwd_hint));
                rxDialogEditSureCancel.setSure(getResources().getString(R.string.tip_ok));//设置确定按钮文字
                rxDialogEditSureCancel.setCancel(getResources().getString(R.string.tip_cancel));//设置取消按钮文字
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogEditSureCancel.dismiss();
                        jumpTo(SettingActivity.class, null);
                    }
                });
                rxDialogEditSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogEditSureCancel.dismiss();
                        jumpTo(SettingActivity.class, null);
                    }
                });
                rxDialogEditSureCancel.show();
            }
        });

        mImgIcoList = findViewById(R.id.imgIcoList);
        mImgIcoList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpTo(SettingActivity.class, null);
            }
        });

        layout_main = findViewById(R.id.layout_main);

        tv_weight = findViewById(R.id.tv_weight);
        tv_data = findViewById(R.id.tv_data);
        spinner = findViewById(R.id.spinner1);
        btn_open = findViewById(R.id.btn_open);
        btn_open_print = findViewById(R.id.btn_open_print);
        btn_query = findViewById(R.id.btn_query);
        btn_save = findViewById(R.id.btn_bar_save);
        btn_fun = findViewById(R.id.btn_fun);
        btn_bright = findViewById(R.id.btn_bright);
        et_send = findViewById(R.id.et_send);
        btn_send = findViewById(R.id.btn_send);
        btn_hold = findViewById(R.id.btn_hold);
        btn_zero = findViewById(R.id.btn_zero);
        btn_tare = findViewById(R.id.btn_tare);
        btn_mode = findViewById(R.id.btn_mode);
        btn_print = findViewById(R.id.btn_print);
        btn_power = findViewById(R.id.btn_power);

        // Index order matters: setFlags colours tv_flags[i] from flag byte i of each frame.
        tv_flags = new TextView[8];
        tv_flags[0] = findViewById(R.id.tv_hi);
        tv_flags[1] = findViewById(R.id.tv_ok);
        tv_flags[2] = findViewById(R.id.tv_lo);
        tv_flags[3] = findViewById(R.id.tv_hold);
        tv_flags[4] = findViewById(R.id.tv_lo_bat);
        tv_flags[5] = findViewById(R.id.tv_qupi);
        tv_flags[6] = findViewById(R.id.tv_wending);
        tv_flags[7] = findViewById(R.id.tv_lingdian);

        btn_open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int idx = spinner.getSelectedItemPosition();
                // nothing selected yet (no device scanned)
                if (idx < 0 || idx >= listBleDevice.size()) return;
                bleDevice = listBleDevice.get(idx);
                // Service discovery goes to mOnServiceDiscover, registered in initBle; read
                // results go to mOnDataAvailable, registered here.
                C.blehelper.connect(bleDevice);
                C.blehelper.setOnDataAvailableListener(mOnDataAvailable);

                // running must be true before the thread starts, or its loop exits at once. Only
                // the first press starts the ReadThread; it goes on reading whatever is connected.
                running = true;
                if (readThread == null) {
                    readThread = new ReadThread();
                    readThread.start();
                }
            }
        });

        btn_open_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idx = spinner.getSelectedItemPosition();
                // nothing selected yet (no device scanned)
                if (idx < 0 || idx >= listBleDevice.size()) return;
                bleDevice = listBleDevice.get(idx);
                // Opens the printer link to the selected device's address, separate from the BLE
                // scale connection made by btn_open.
                connectBT(bleDevice.getAddress());
            }
        });

        btn_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero, tare, hold, mode, fun and bright each write one fixed command array from
                // Data and change nothing locally.
                C.blehelper.write(Data.CMD_ZERO);
            }
        });

        btn_tare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_TARE);
            }
        });

        btn_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_HOLD);
            }
        });

        btn_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_MODE);
            }
        });

        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that a print was asked for; onCharacteristicRead clears it when a print
                // frame comes back.
                C.blehelper.write(Data.CMD_PRINT);
                sended = true;
            }
        });

        btn_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_POWER);
                // Exits the whole process half a second later, so the queued power command goes
                // out before onDestroy closes the link.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.finish();
                        MainActivity.this.onDestroy();
                        System.exit(0);
                    }
                }, 500);
            }
        });

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(RecordActivity.class, null);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the weight and unit last shown, stamped with the current time, through
                // the DAO created in initData.
                Record r = new Record();
                r.setCtime(new Date());
                r.setWeight(curr_weight);
                r.setUnit(curr_unit);
                C.recordDao.save(r);
                Toast.makeText(MainActivity.this, "save ok", Toast.LENGTH_SHORT).show();
            }
        });

        btn_fun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_FUN);
            }
        });

        btn_bright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.blehelper.write(Data.CMD_BRIGHT);
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to writeHex unchanged.
                C.blehelper.writeHex(et_send.getText().toString());
            }
        });

    }

    @Override
    public void initData() {
        // Permission requests only show a dialog and return, so BLE setup and the scan start
        // before the user answers.
        checkBluetoothPermission();
        initBle();
        C.blehelper.scan(true);

        checkPermission();
        // The storage permission request just above is asynchronous, so it may still be pending
        // when checkMk runs on this path.
        C.path_base = Environment.getExternalStorageDirectory() + "/1alexa/";
        FileUtil.checkMk(C.path_base);

        // Shared through C: RecordActivity uses the same DAO, and onDestroy closes it.
        C.recordDao = new RecordDao(this);

        // Bound to the thread that runs initData; BLE callbacks post their view updates here.
        mHandler = new Handler();

        //Print Init
        initPrint();

    }

    /**
     * Printer helpers built in initPrint; PAct wraps the setup and finishing steps around printed
     * text.
     */
    private Context thisCon = null;
    private PublicFunction PFun = null;
    private PublicAction PAct = null;

    boolean flag = true;

    /**
     * Built with the application context, which outlives this activity. Stored defaults are
     * written before the first SDK call, and an exception from the PrintBarCode call is only
     * logged, so setup still reaches BeforePrintAction.
     */
    private void initPrint() {
        thisCon = getApplicationContext();
        PFun = new PublicFunction(thisCon);
        PAct = new PublicAction(thisCon);
        InitSetting();

        try {
            Print.PrintBarCode(0, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PAct.BeforePrintAction();

    }

    /**
     * An empty address returns without showing a dialog. PortOpen runs on a new thread so the UI
     * stays responsive while it connects; only the toast is sent back to the UI thread, and a
     * result of 0 is reported as success. An exception closes the dialog with no toast.
     */
    private void connectBT(String BTmac) {
        if (TextUtils.isEmpty(BTmac))
            return;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("connect");
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    HPRTPrinterHelper printerHelper = new HPRTPrinterHelper(thisCon, "");
                    final int result = Print.PortOpen(thisCon, "Bluetooth," + BTmac);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String status = "connect failed";
                            if (result == 0) {
                                status = "connect succeed";
                            }
                            Toast.makeText(MainActivity.this, status, Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Time and weight/unit pair of the last printed reading, used by PrintData to drop repeats.
     */
    private Date last_date = new Date();
    private String[] last_data = {"", ""};

    /**
     * Expects exactly two strings, weight then unit; any other shape is ignored. A reading is
     * skipped when it comes under 800 ms after the last printed one and its weight text equals the
     * last one: "12.50" again after 500 ms is dropped, but after 900 ms, or as "12.60", it prints.
     * The unit is stored but not compared.
     */
    public void PrintData(String[] data) {
        if (data == null || data.length != 2) return;
        Date now = new Date();

        if (DateHelper.getDuffMillsec(last_date, now) < 800
                && last_data[0].equals(data[0])) return;

        try {
            Print.PrintText(" ", 0, 0, 0);
            Print.PrintText(DateHelper.getDateTimeStr(now), 0, 0, 0); // ASCII
            Print.PrintText("Weight:  " + data[0], 0, 0, 0); // ASCII

            Print.PrintText(" ", 0, 0, 0);
            PAct.AfterPrintAction();

            // Updated only after printing succeeds, so a failed print does not hold back the next
            // identical reading.
            last_date = now;
            last_data[0] = data[0];
            last_data[1] = data[1];

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sample page: each text style argument in turn, then two barcodes, between BeforePrintAction
     * and AfterPrintAction; any exception is only logged.
     */
    public void PrintTestPage() {
        try {

            PAct.BeforePrintAction(); //Sample

            Print.PrintText("0,0,0\n", 0, 0, 0); //Normal
            Print.PrintText("0,16,0\n", 0, 16, 0); //Rev
            Print.PrintText("0,32,0\n", 0, 32, 0); //Bold
            Print.PrintText("0,48,0\n", 0, 48, 0); //Heigth
            Print.PrintText("0,2,0\n", 0, 2, 0); //DW
            Print.PrintText("0,4,0\n", 0, 4, 0); //DH
            Print.PrintText("0,1,0\n", 0, 1, 0); //UL

            Barcode_BC_UPCA();
            Barcode_BC_CODEBAR();

            PAct.AfterPrintAction(); //Sample

        } catch (Exception e) {
            Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI " + e.getMessage());
        }
    }

    private int Barcode_BC_UPCA() throws Exception {
        Print.PrintText("BC_UPCA:\n");
        return Print.PrintBarCode(65, "075678164125");
    }


    private int Barcode_BC_CODEBAR() throws Exception {
        Print.PrintText("BC_CODEBAR:\n");
        return Print.PrintBarCode(71, "A40156B");
    }

    /**
     * Each printer preference is written only when it reads back empty, so values saved earlier
     * win over these defaults on later launches.
     */
    private void InitSetting() {
        if (PFun.ReadSharedPreferencesData("Codepage").equals(""))
            PFun.WriteSharedPreferencesData("Codepage", "0,PC437(USA:Standard Europe)");

        if (PFun.ReadSharedPreferencesData("Cut").equals(""))
            PFun.WriteSharedPreferencesData("Cut", "0");

        if (PFun.ReadSharedPreferencesData("Cashdrawer").equals(""))
            PFun.WriteSharedPreferencesData("Cashdrawer", "0");

        if (PFun.ReadSharedPreferencesData("Buzzer").equals(""))
            PFun.WriteSharedPreferencesData("Buzzer", "0");

        if (PFun.ReadSharedPreferencesData("Feeds").equals(""))
            PFun.WriteSharedPreferencesData("Feeds", "0");
    }

    /**
     * Clearing running lets ReadThread leave its loop after its current sleep and read; disconnect
     * and close release the BLE link and DAO that other code reaches through C.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        if (readThread != null) {
            readThread = null;
        }

        C.blehelper.disconnect();
        C.recordDao.close();
    }

    //需要android6.0以上独有定位权限  点击手机设置—应用管理—权限管理(根据品牌不同)可找到这些权限.
    private void checkBluetoothPermission() {
        // Below API 23 permissions come with the install, so nothing is asked; from API 23 both
        // location permissions are requested together if either one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE
            );
        }
    }

    private void checkPermission() {
        // Storage Permissions variables
        final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // 检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Request code 1 is not LOCATION_PERMISSION_CODE, so onRequestPermissionsResult lets a
        // storage denial pass.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //grantResults : int -->  PERMISSION_GRANTED ： 0 ; PERMISSION_DENIED : -1
        boolean bPermission = true;
        // Any denied location grant finishes the activity. An empty grantResults, as when the
        // request is interrupted, leaves bPermission true.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            for (int nPermission : grantResults) {
                if (nPermission != PackageManager.PERMISSION_GRANTED) {
                    bPermission = false;
                }
            }
        }

        if (!bPermission) {
            Toast.makeText(this, "Permission error !!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Needs at least eight flag bytes, one for each tv_flags entry; each byte goes with C.COLOR_W
     * to C.getArrInt to pick that indicator's text colour.
     */
    private void setFlags(final byte[] arr_flag) {
        for (int i = 0; i < tv_flags.length; i++) {
            tv_flags[i].setTextColor(C.getArrInt(C.COLOR_W, arr_flag[i]));
        }
    }

    /**
     * Number of debug frames shown; changed only inside runnables posted to mHandler.
     */
    int count_data = 0;

    /**
     * Shows the raw frame as hex with a running count, posted through mHandler so the view is
     * changed on the handler's thread rather than the caller's.
     */
    private void show_debug(final byte[] data) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_data.setText(++count_data + " : " + HexUtil.byteArrToHexStr(data));
            }
        }, 10);
    }

    /**
     * Parsing happens inside the posted runnable, so curr_weight and curr_unit are written only on
     * the handler's thread. Data.getWeight gives weight text and unit, and the weight is redrawn
     * with two decimals: "12.5" with "kg" shows as 12.50kg.
     */
    public void showWeight(final byte[] data) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] arr = Data.getWeight(data);
                curr_weight = Convert.toDouble(arr[0]);
                curr_unit = arr[1];
                tv_weight.setText(
                        new DecimalFormat("0.00").format(curr_weight)
                                + curr_unit
                );
                setFlags(Data.getFlag(data));
            }
        }, 10);
    }

    /**
     * Creates the BleHelper kept in C.blehelper for the rest of the app and registers the
     * discovery and scan callbacks on it.
     */
    private void initBle() {
        C.blehelper = new BleHelper(this);
        if (!C.blehelper.checkBleHardwareAvailable()) {
            Toast.makeText(this, "BLE Hardware is not available!", Toast.LENGTH_LONG).show();
            finish();
        }

        // The enable request runs asynchronously; its answer is checked in onActivityResult.
        if (!C.blehelper.initBle()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        // Initializes BLE console.
        C.blehelper.setOnServiceDiscoverListener(mOnServiceDiscover);
        C.blehelper.setLeScanCallback(mLeScanCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Bluetooth enable request started in initBle.
        if (requestCode != 1) return;
        // Bluetooth is still off: the app cannot work. Once it is on, the scan that initData could
        // not start begins.
        if (!C.blehelper.initBle()) {
            Toast.makeText(this, "BLE is disabled!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            C.blehelper.scan(true);
        }
    }

    /**
     * Labels each entry as name then address; a device with no known name is shown with the text
     * null.
     */
    public void loadBleList() {
        ArrayList<String> list = new ArrayList<String>();
        for (BluetoothDevice dev : listBleDevice) {
            list.add(dev.getName() + " " + dev.getAddress());
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_spinner_item, list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
    }

    /**
     * Called after service discovery: writes a check code that InfoData derives from the selected
     * device's address. Does nothing before a device is chosen.
     */
    private void checkDevice() {
        if (bleDevice == null) return;
        byte[] arr = InfoData.getChkcodeMac(bleDevice.getAddress());
        C.blehelper.write(arr);
    }

    /**
     * Handles each poll result; failed reads are dropped. Every successful value is first shown
     * raw, then formatted: a print frame goes to PrintData and the characteristic is overwritten
     * with one zero byte, any other frame updates the weight display.
     */
    private BleHelper.OnDataAvailableListener mOnDataAvailable = new BleHelper.OnDataAvailableListener() {
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                show_debug(characteristic.getValue());
                byte[] data = Data.formatData(characteristic.getValue());
                if (Data.isPrintData(data)) {
                    PrintData(Data.getPrintData(data));
                    sended = false;
                    // clear data
                    byte[] buf = {0x00};
                    characteristic.setValue(buf);
                    gatt.writeCharacteristic(characteristic);
                } else {
                    showWeight(data);
                }

            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Decodes the written bytes with the default charset and shows them in a toast.
            String data = new String(characteristic.getValue());
            Toast.makeText(MainActivity.this, "w:" + data, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Set by btn_print and cleared when a print frame is handled.
     */
    private boolean sended = false;

    /**
     * Issues a read every 50 ms while running is true; results arrive in onCharacteristicRead. An
     * interrupted sleep is logged and that round's read still goes out.
     */
    class ReadThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                C.blehelper.read();
            }
        }
    }

    /**
     * After discovery it logs the services, sends the check code and issues one read at once,
     * without waiting for ReadThread.
     */
    private BleHelper.OnServiceDiscoverListener mOnServiceDiscover = new BleHelper.OnServiceDiscoverListener() {
        @Override
        public void onServiceDiscover(BluetoothGatt gatt) {
            displayGattServices(gatt.getServices());
            checkDevice();
            C.blehelper.read();
        }
    };

    // 扫描回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Scan results are moved to the UI thread, so listBleDevice and the spinner change only
        // there. contains relies on BluetoothDevice.equals, which compares addresses, so a device
        // seen again is not added twice.
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!listBleDevice.contains((device))) {
                        listBleDevice.add(device);
                        Log.d("fweind", device.getName() + " " + device.getAddress());
                        loadBleList();
                    }
                }
            });
        }
    };

    /**
     * Writes only to the log: each service type, characteristic property bits and descriptor
     * permissions, plus any cached values decoded as text. Nothing is stored or changed.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        Log.d("fweind", "[displayGattServices]");
        if (gattServices == null) return;
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            int type = gattService.getType();
            Log.d("fweind", "[service]" + Utils.getServiceType(type));
            List<BluetoothGattCharacteristic> gattChars = gattService.getCharacteristics();
            // Loops through available Characteristics.
            for (final BluetoothGattCharacteristic gattChar : gattChars) {
                Log.d("fweind", "[char]" + gattChar.getProperties());

                byte[] data = gattChar.getValue();
                if (data != null && data.length > 0) {
                    Log.d("fweind", "value:" + new String(data));
                }

                List<BluetoothGattDescriptor> gattDescs = gattChar.getDescriptors();
                for (BluetoothGattDescriptor gattDesc : gattDescs) {
                    // get detail for char
                    Log.d("fweind", "[desc]" + gattDesc.getPermissions());
                    byte[] desData = gattDesc.getValue();
                    if (desData != null && desData.length > 0) {
                        Log.d("fweind", "value:" + new String(desData));
                    }
                }
            }
        }
    }
}
