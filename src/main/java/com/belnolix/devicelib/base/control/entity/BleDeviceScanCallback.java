/*
 * Scan callback bound to one BleDevice. A reported result stops the scan and connects to the
 * address already stored in device.name, not to the found device's address. With no stored
 * address, it logs and goes no further.
 */
package com.belnolix.devicelib.base.control.entity;

import com.belnolix.devicelib.base.control.interfaces.BleScanCallBack;
import com.belnolix.devicelib.utils.LogUtils;

class BleDeviceScanCallback implements BleScanCallBack {

    BleDeviceScanCallback( BleDevice device)
    {
        this.device=device;
    }
    public BleDevice device;

    @Override
    public final void onDeviceFound(BluetoothBean bluetoothBean){
        device.stopScan();
        if(bluetoothBean.device!=null) {
            LogUtils.info("BleDevice", "\u8fde\u63a5", " \u626b\u63cf\u53d1\u73b0\u8bbe\u5907 "+ bluetoothBean.device.getAddress());
        }
   String macAddress  = device.name;
        if(macAddress==null){
            LogUtils.error("BleDevice", "\u8fde\u63a5", " \u8bbe\u5907\u4e3a\u521d\u59cb\u5316 ");
            return;
        }
        device.connect(macAddress);
    }
}
