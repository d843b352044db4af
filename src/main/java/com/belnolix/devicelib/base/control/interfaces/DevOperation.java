/*
 * connect takes the device's MAC address as a string; disconnect reports its outcome as a boolean.
 */
package com.belnolix.devicelib.base.control.interfaces;

/**
 * Connect to and disconnect from one BLE device by its MAC address.
 */
public interface DevOperation {
    void connect(String macAddress);

    boolean disconnect();
}
