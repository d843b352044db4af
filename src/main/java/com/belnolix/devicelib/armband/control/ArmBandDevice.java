/*
 * Supplies the armband's table of GATT service and characteristic UUID pairs, built on first use
 * and reused on later calls.
 */
package com.belnolix.devicelib.armband.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Des:手环设备，提供服务与特征UUID的映射
 */
public class ArmBandDevice extends BleDevice {

    @Override
    public Map<String, DeviceUUID> getDeviceUUIDs() {

        // The map is built only on the first call and cached in attributeMap, so later calls
        // return the same map instance.
        if (attributeMap == null) {
            attributeMap = new HashMap<>();

            // These are standard Bluetooth SIG pairs: Battery Service 0x180F with Battery Level
            // 0x2A19, then Heart Rate Service 0x180D with Heart Rate Measurement 0x2A37.
            // ArmBandProtocol parses the 0x2A37 notifications.
            MapHelper.putDeviceUUID("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb", attributeMap, "ID_180F_2A19");
            MapHelper.putDeviceUUID("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb", attributeMap, "ID_180D_2A37");

            // The remaining pairs sit under the 0xFD00 and 0xFC00 services. Each string id joins
            // the 16-bit service number and the 16-bit characteristic number.
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD19");
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD1A");

            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC22");
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc21-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC21");
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC20");

            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd18-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD18");
        }
        return attributeMap;
    }
}
