/*
 * Receives true when a device's services are found and false when it is lost.
 */
package com.belnolix.devicelib.base.control.interfaces;

public interface  DeviceStateChangeCallback  {
       void  onDeviceStateChanged(boolean isConnected);
}
