/*
 * Carries one received value and delivers it, on the handler's thread, to the controller's
 * dataChangeCallback with the characteristic UUID and device address. That callback must be set by
 * the time the task runs.
 */
package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothGattCharacteristic;

class BleControllerDataTask implements Runnable
{
    BleControllerDataTask(BleController bleController, byte[] data, String address, BluetoothGattCharacteristic characteristic)
    {
        this.bleController=bleController;
        this.data=data;
        this.address=address;
        this.characteristic=characteristic;
    }

    public BleController bleController;
    public byte[] data;
    public String address;
    public BluetoothGattCharacteristic characteristic;
    @Override
    public final void run()
    {
        bleController.dataChangeCallback.onDataChanged(data, characteristic.getUuid(), address);
    }
}
