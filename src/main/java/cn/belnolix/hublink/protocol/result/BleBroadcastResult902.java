/*
 * Holds one BLE advertisement reported by a hub: name, uuid, MAC, signal strength and the raw
 * broadcast bytes, under dataType 4. No device id is set, so deviceHexId stays null. Signal
 * strength lives in rssi3 while the base rssi stays 0. The getRssi override makes isValid and
 * copyFrom use rssi3.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.BleBroadcastPacket;
import cn.belnolix.hublink.utils.HexUtil;

public class BleBroadcastResult902  extends Result902 {

    public String bleName;
    public String uuid;

    public int bleExtraFlag;
    public String bleMac;
    public int rssi3;
    public byte[] bleBroadcastOrgBytes;

    public BleBroadcastResult902(BleBroadcastPacket packet){
        super((Long)null, packet.hubId, packet.hubMac, packet.version,packet.magicData);
        dataType = 4;
        this.bleLen = packet.bleLen;
        this.bleMac = packet.bleMac;
        this.bleName = packet.bleName;
        this.uuid = packet.uuid;
        this.rssi3 = packet.rssi;
        // bleExtraFlag takes the packet's batteryLevel field.
        this.bleExtraFlag = packet.batteryLevel;
        this.bleBroadcastOrgBytes = packet.bleBroadcastOrgBytes;
    }

    /**
     * Declared after the constructor, but assigned from packet.bleLen inside it.
     */
    public int bleLen;

    public BleBroadcastResult902() {}

    @Override
    public final int getRssi() {
        return rssi3;
    }

    /**
     * Unlike most siblings, this does not call super.toString and puts each field on its own line.
     * It prints "null" instead of hex when the raw bytes are absent.
     */
    @Override public final String toString() {
        return "BleBroadcastResult902 [" +
                "\nhubId=" + hubId +
                "\ndeviceId=" + deviceId +
                "\ndeviceHexId=" + deviceHexId +
                "\ndataType=" + dataType +
                "\nbleLen =" + bleLen +
                "\nbleName =" + bleName +
                "\nuuid =" + uuid +
                "\nbleMac=" + bleMac +
                "\nrssi=" + rssi3 +
                "\nbleBroadcastOrgBytes=" + (bleBroadcastOrgBytes != null ? HexUtil.toHexString(bleBroadcastOrgBytes) : "null") +
                "\n]";
    }
}
