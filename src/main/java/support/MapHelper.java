/*
 * Stores a new DeviceUUID, built from a service and characteristic pair, in the caller's map under
 * a key; any existing entry for that key is replaced.
 */
package support;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;

import java.util.Map;

/**
 * Outlined map puts of the app's code.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /** Puts the service/characteristic pair under its channel key (e.g. "ID_FD00_FD1A"). */
    public static void putDeviceUUID(String serviceUUID, String characteristicUUID, Map map, String key) {
        map.put(key, new DeviceUUID(serviceUUID, characteristicUUID));
    }
}
