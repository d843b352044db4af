/*
 * Supplies the hub configuration device's UUID table, built on the first call into the inherited
 * attributeMap and returned unchanged on later calls. Each MapHelper.putDeviceUUID call passes a
 * pair of 128-bit UUIDs in the Bluetooth base form together with a key string naming both short
 * codes.
 */
package com.belnolix.devicelib.hubconfig.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class HubConfigDevice extends BleDevice {

  /**
   * Building only runs while attributeMap is null, so every later call returns the same map object
   * with the eight entries added here.
   */
  @Override public final Map<String, DeviceUUID> getDeviceUUIDs() {
    if (this.attributeMap == null) {
      this.attributeMap = new HashMap<>();
      MapHelper.putDeviceUUID("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_180F_2A19");
      MapHelper.putDeviceUUID("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_180D_2A37");
      // The first UUID of this entry also appears with FD1A and FD18, and the FC00 one appears
      // three times, so within each group only the second UUID and the key string differ.
      MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FD00_FD19");
      MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FD00_FD1A");
      MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FC00_FC22");
      MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc21-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FC00_FC21");
      MapHelper.putDeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FC00_FC20");
      MapHelper.putDeviceUUID("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd18-0000-1000-8000-00805f9b34fb",
          this.attributeMap, "ID_FD00_FD18");
    }
    return this.attributeMap;
  }
}
