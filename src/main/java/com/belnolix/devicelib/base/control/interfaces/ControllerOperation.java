/*
 * Adds link-level controls to BaseOperation: setNotification turns notifications on or off for a
 * DeviceUUID, release and checkDeviceAvailable act on the link, and onWriteFailed reports a failed
 * write.
 */
package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.interfaces.BaseOperation;

/**
 * Control of the BLE link that the protocol layer uses: notifications, release, and a failed write.
 */
public interface ControllerOperation extends BaseOperation {
    void setNotification(DeviceUUID deviceUUID, boolean isEnabled);

    void release();

    void checkDeviceAvailable();

    void onWriteFailed();
}
