/*
 * Lists the BLE service and characteristic pairs this device subscribes to, keyed by short IDs
 * such as "ID_FC00_FC21". The protocol code passes these same key strings when it writes, for
 * example "ID_FC00_FC21" and "ID_FD00_FD18". The map is built on the first call and reused
 * afterwards. Each UUID is a 16-bit value placed in the standard Bluetooth base UUID.
 */
package com.belnolix.devicelib.tracker.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：独立设备类，用于订阅蓝牙服务与相应的特征值。
 */
public class TrackerDevice extends BleDevice {
    /**
     * 返回需要订阅的服务与特征值，首次调用时创建
     *
     * @return 特征ID 与 服务/特征UUID 的映射
     */
    @Override
    public final Map<String, DeviceUUID> getDeviceUUIDs() {
        // Lazy build: the first call fills the inherited attributeMap, and later calls return the
        // same instance without adding entries again.
        if (null == attributeMap) {
            attributeMap = new HashMap<>();
            /** 标准服务唯一标识符 与 特征唯一标识符  */
            MapHelper.putDeviceUUID("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_180F_2A19");
            /** 标准服务心率 与 心率实时测量特征唯一标识符  */
            MapHelper.putDeviceUUID("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_180D_2A37");
            /** 自定义-发语义服务 与 写语义特征  */
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FD00_FD19");
            /**自定义-回语义服务  与  通知语义特征  */
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FD00_FD1A");
            /** 自定义分包服务 与 通知特征  */
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FC00_FC22");
            /** 自定义分包服务 与 写特征  */
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc21-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FC00_FC21");
            /** 自定义分包服务 与 通知特征  */
            MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FC00_FC20");

            // This is the third characteristic under service FD00, next to FD19 and FD1A. Its key
            // "ID_FD00_FD18" is the target of the incoming-call reply.
            MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd18-0000-1000-8000-00805f9b34fb",
                    attributeMap, "ID_FD00_FD18");
        }
        return attributeMap;
    }

}
