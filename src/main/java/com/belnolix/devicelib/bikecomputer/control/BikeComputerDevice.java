/*
 * Supplies the Bluetooth service and characteristic UUID pairs of the bike computer, built once
 * into the inherited attributeMap and returned as that same map on later calls.
 */
package com.belnolix.devicelib.bikecomputer.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *  码表设备类
 *  继承自BleDevice，提供码表设备的服务UUID和特征UUID
 */
public class BikeComputerDevice extends BleDevice {

    /**
     * 获取设备的UUID映射
     *
     * @return 返回设备的UUID映射，包含服务UUID和特征UUID
     */
    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        // A non-null attributeMap is returned unchanged, without these entries being added.
        if (attributeMap == null){
            attributeMap = new HashMap<>();

            // Keys join ID_ with the distinguishing hex digits of the service and the
            // characteristic, so a service with several characteristics appears under several
            // keys, as fd00 and fc00 do below with three each.
            MapHelper.putDeviceUUID("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb", attributeMap, "ID_180D_2A37");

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
