/*
 * Names one GATT channel by service and characteristic UUID. The two-argument constructor also
 * fixes the descriptor that setNotification writes to turn notifications on or off.
 */
package com.belnolix.devicelib.base.control.entity;

import java.util.UUID;

public class DeviceUUID {

    @Override
    public final String toString()
    {
        // descriptorUUID and properties are left out of the text.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceUUID");
        stringBuilder.append("{serviceUUID=").append(serviceUUID );
        stringBuilder.append(", characterUUID=").append(characteristicUUID );
        stringBuilder.append('}');
        return stringBuilder.toString();
    }


    public UUID serviceUUID;

    public UUID characteristicUUID;

    public UUID descriptorUUID;
    public int properties;

    /**
     * Both strings must be in UUID text form, or UUID.fromString throws IllegalArgumentException.
     */
    public DeviceUUID(String serviceUUID, String characteristicUUID )
    {

        this.serviceUUID=UUID.fromString(serviceUUID );
        this.characteristicUUID=UUID.fromString(characteristicUUID );
        this.descriptorUUID=UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    }

    public DeviceUUID()
    {

    }

}
