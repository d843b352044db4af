/*
 * Plain holder for a scanned BluetoothDevice, passed from BleScanner to the scan callback.
 */
package com.belnolix.devicelib.base.control.entity;

import android.bluetooth.BluetoothDevice;

public class BluetoothBean  {

    public BluetoothDevice device;


    public BluetoothBean(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothBean() {
    }
}
