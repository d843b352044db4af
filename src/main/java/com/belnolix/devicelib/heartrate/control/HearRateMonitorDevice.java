/*
 * Supplies the characteristic table for a heart rate strap. It holds three service and
 * characteristic UUID pairs, each stored in the inherited attributeMap under its own key such as
 * ID_FA00_FA21. The table is built on the first request and reused after that.
 */
package com.belnolix.devicelib.heartrate.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class HearRateMonitorDevice extends BleDevice {

    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        // The map is built lazily; if attributeMap was already set by another path, it is returned
        // untouched and none of these entries are added.
        if (attributeMap == null){
            attributeMap = new HashMap<>();
            String serviceID = "0000180d-0000-1000-8000-00805f9b34fb";
            String cID = "00002a37-0000-1000-8000-00805f9b34fb";
            MapHelper.putDeviceUUID(serviceID, cID, attributeMap, "ID_180D_2A37");

            serviceID = "0000fa00-0000-1000-8000-00805f9b34fb";
            cID = "0000fa20-0000-1000-8000-00805f9b34fb";
            MapHelper.putDeviceUUID(serviceID, cID, attributeMap, "ID_FA00_FA20");

            // serviceID still holds the FA00 value here, so FA21 is registered under the same
            // service as FA20.
            cID = "0000fa21-0000-1000-8000-00805f9b34fb";
            MapHelper.putDeviceUUID(serviceID, cID, attributeMap, "ID_FA00_FA21");
        }
        return attributeMap;
    }

}
