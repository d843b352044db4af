/*
 * Runs legacy Bluetooth LE scans and hands results to one BleScanCallBack on the main thread.
 * startScan checks Bluetooth, keeps the callback, optionally reports bonded devices, then starts
 * scanning with this object as the LE callback. onLeScan filters each result and postScanResult
 * posts it. The constructor registers a state receiver on the application context, so FitBleKit's
 * context must be ready, and each instance adds its own receiver. Clearing scanCallBack, as
 * BleDevice.stopScan does, drops queued results and stops the receiver from restarting the scan.
 */
package com.belnolix.devicelib.base.control.manage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.interfaces.BleScanCallBack;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.utils.BluetoothUtils;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * @ Description: 蓝牙扫描
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScanner implements BluetoothAdapter.LeScanCallback {
    public static final int NO_FLAG = 0x00000000;
    public BluetoothAdapter bluetoothAdapter;

    /**
     * 是否扫描已绑定设备 默认不支持
     */
    public boolean includeBondedDevices;
    /**
     * Matched case-insensitively, and only when filterEnabled is false.
     */
    public String targetAddress;
    public Handler mainHandler = new   Handler(Looper.getMainLooper());

    /**
     * While true, every scan result is reported; when false, only results from targetAddress are
     * reported.
     */
    public boolean filterEnabled = true;
    public BleScanCallBack scanCallBack;

    /**
     * 检测蓝牙状态
     *
     * @param isObserver 是否主动通知
     * @return 是否开启
     */
    public final boolean checkBluetoothEnabled(boolean isObserver) {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        boolean isEnable =  bt != null && bt.isEnabled();
        // Null listeners are skipped. With isObserver true, every listener hears the state;
        // otherwise listeners hear only when Bluetooth is off.
        for (CheckSystemBleCallback callback : this.listeners) {
            if (callback != null) {
                if (isObserver) {
                    callback.onBluetoothStateChanged(isEnable);
                } else {
                    if(!isEnable) {
                        callback.onBluetoothDisabled();
                    }
                }
            }
        }
        return isEnable;
    }

    public BleScanner() {
        listeners = new HashSet<>();
        // 监听系统蓝牙状态广播
        BroadcastReceiver stateReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_OFF: {
                                LogUtils.error("BleScanner", "扫描", "  手机蓝牙关闭");
                                // Listeners hear false; the scan itself is not stopped here.
                                checkBluetoothEnabled(true);
                                break;
                            }
                            case BluetoothAdapter.STATE_ON: {
                                LogUtils.error("BleScanner", "扫描", "  手机蓝牙开启");
                                checkBluetoothEnabled(true);
                                // Resumes with the last callback. Once BleDevice.stopScan has
                                // cleared it, turning Bluetooth on does not restart scanning.
                                if (scanCallBack != null) {
                                    startScan(scanCallBack );
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        };
        FitBleKit.getAppContext().registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }




    public HashSet<CheckSystemBleCallback> listeners;


    public  final void startScan(final BleScanCallBack scanCallBack) {
        // With Bluetooth off, listeners get onBluetoothDisabled and no scan starts.
        boolean isSystemBleOpen=checkBluetoothEnabled(false);
        if (!isSystemBleOpen) {
            return;
        }

        // A null callback does nothing and keeps any earlier one; a non-null one replaces it.
        if (scanCallBack==null) {
            return;
        }else {
            this.scanCallBack=scanCallBack;

        }
        if (this.bluetoothAdapter == null) {
            if (BluetoothUtils.adapter == null) {
                BluetoothUtils.adapter = BluetoothAdapter.getDefaultAdapter();
            }
            this.bluetoothAdapter = BluetoothUtils.adapter;
        }
            // Bonded devices are fed through onLeScan with rssi 0 and no scan record. They pass
            // the same filter and reach the callback before any live result.
            if(includeBondedDevices) {
                Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                if (devices != null && devices.size() > 0) {
                    for (BluetoothDevice item : devices) {
                        BluetoothBean bean = new BluetoothBean();
                        bean.device=item;
                        onLeScan(item, 0, null);
                    }
                }
            }
        this.bluetoothAdapter.startLeScan(this);

    }
    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Example with filterEnabled false and targetAddress set: a device whose address matches
        // ignoring case is posted, and any other is not. With targetAddress empty, nothing is
        // posted at all.
        boolean filter = true;
        if(!filterEnabled){
            filter = false;
            String address = device.getAddress();
            if (!TextUtils.isEmpty(targetAddress)) {
                if (!TextUtils.isEmpty(address)) {
                    //mac过滤
                    filter = targetAddress.equalsIgnoreCase(address);
                    if (filter) {
                        LogUtils.info("BleScanner", "连接", "扫描到过滤的设备 marryAddress==" + targetAddress);
                    }
                }
            }

        }
        if (filter) {
            postScanResult(new BluetoothBean(device));
        }
    }
    /**
     * The callback is read when the task runs on the main thread, not when it is posted, so
     * results queued before the callback was cleared are dropped.
     */
    public final void postScanResult(final BluetoothBean bean) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if(scanCallBack!=null){
                    scanCallBack.onDeviceFound(bean);
                }
            }
        });
    }
}
