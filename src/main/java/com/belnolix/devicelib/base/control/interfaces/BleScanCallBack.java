/*
 * Delivers each scan hit as a BluetoothBean; the callback returns nothing to the scanner.
 */
package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.control.entity.BluetoothBean;

/**
 * Receives each device a BLE scan finds, on the main thread.
 */
public interface BleScanCallBack {
    void onDeviceFound(BluetoothBean bluetoothBean);
}
