/*
 * Callback that receives the device version as an int.
 */
package com.belnolix.devicelib.base.protocol.interfaces;

public interface GetDeviceVersionCallback  {

    public void onDeviceVersion(int version);
}
