/*
 * Declares the single Bluetooth service and characteristic pair of the cadence device, built
 * lazily into attributeMap under key ID_1816_2A5B on the first getDeviceUUIDs call and reused
 * afterwards.
 */
package com.belnolix.devicelib.cadence.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class CadenceDevice extends BleDevice {

    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        if (attributeMap == null){
            attributeMap = new HashMap<>();

            MapHelper.putDeviceUUID("00001816-0000-1000-8000-00805f9b34fb", "00002a5b-0000-1000-8000-00805f9b34fb", attributeMap, "ID_1816_2A5B");
        }
        return attributeMap;
    }

}
