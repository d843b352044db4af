/*
 * Declares a single device check, without arguments, for managers to implement.
 */
package com.belnolix.devicelib.base.api.interfaces;

/**
 * Operations a device manager offers on its device.
 */
public interface ManageOperation {
    void checkDevice();
}
