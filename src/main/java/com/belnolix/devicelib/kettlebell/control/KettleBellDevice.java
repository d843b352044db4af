/*
 * Supplies the kettlebell's characteristic table. On the first call it fills the inherited
 * attributeMap with the standard heart-rate service 180D/2A37, characteristics FD18, FD19 and FD1A
 * under service FD00, and FC20, FC21 and FC22 under service FC00. Each entry gets a key naming its
 * service and characteristic.
 */
package com.belnolix.devicelib.kettlebell.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 壶铃设备
 */
public class KettleBellDevice extends BleDevice {

    /**
     * 获取该设备的通信特征UUID
     *
     * @return UUID
     */
    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        // attributeMap 由父类保存，只在首次调用时填充
        if (attributeMap == null) {

            // 心率带服务
            MapHelper.putDeviceUUID("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb", attributeMap = new HashMap<>(), "ID_180D_2A37");
            // 私有服务
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD19");
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD1A");
            // Each characteristic is registered with its own call, which repeats the service UUID.
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC22");
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc21-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC21");
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FC00_FC20");
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd18-0000-1000-8000-00805f9b34fb", attributeMap, "ID_FD00_FD18");

        }
        // Later calls skip the block and return the same map instance, so changes made by a caller
        // persist.
        return attributeMap;
    }


}
