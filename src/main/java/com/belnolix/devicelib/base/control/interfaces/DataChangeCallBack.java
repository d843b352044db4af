/*
 * Receives characteristic values from a device, tagged with the characteristic UUID and the device
 * address.
 */
package com.belnolix.devicelib.base.control.interfaces;

import java.util.UUID;

public interface DataChangeCallBack{
    void onDataChanged(byte[] descriptorValue, UUID characterUUID, String macAddress);


    boolean shouldInterceptData(byte[] descriptorValue, String macAddress);
}
