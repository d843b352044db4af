/*
 * Gives the jump device its UUID table. It is built on the first call into the inherited
 * attributeMap with one 128-bit UUID pair under the key ID_JUMP_FC00_FC25, and the same map is
 * returned on later calls.
 */
package com.belnolix.devicelib.jump.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import support.MapHelper;

import java.util.HashMap;
import java.util.Map;

public class JumpDevice extends BleDevice {
    @Override public final Map<String, DeviceUUID> getDeviceUUIDs() {
        if (this.attributeMap == null) {
            this.attributeMap = new HashMap<>();
            MapHelper.putDeviceUUID("8fc3fc00-f21d-11e3-976c-0002a5d5c51b", "8fc3fc25-f21d-11e3-976c-0002a5d5c51b",
                this.attributeMap, "ID_JUMP_FC00_FC25");
        }
        return this.attributeMap;
    }
}
