/*
 * Supplies the scale's Bluetooth service and characteristic UUID pairs, keyed by ID strings such
 * as ID_FC00_FC23, the key OldScaleProtocol uses for every frame it writes to the scale.
 */
package com.belnolix.devicelib.scale.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class ScaleDevice extends BleDevice {

    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        // The map is built on the first call only; later calls return the same instance.
        if(attributeMap == null){
            attributeMap = new HashMap<>();

            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD19");
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD1A");
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC22");
            //APP-->秤，写数据通道
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc23-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC23");
        }
        return attributeMap;
    }
}
