/*
 * Receives system Bluetooth reports: either a disabled notice or the new on/off state.
 */
package com.belnolix.devicelib.base.control.interfaces;

public interface CheckSystemBleCallback {
   void onBluetoothDisabled();

   void onBluetoothStateChanged(boolean isEnable);
}
