/*
 * Builds a result from a SkipPacket under dataType 2 with hub identity, device id and rssi. speed
 * and skipCircleNum are not read from the packet and keep their zero defaults.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.SkipPacket;

public class SkipResult902 extends Result902 {
    public Double speed = 0D;
    public Integer skipCircleNum = 0;

    public SkipResult902(SkipPacket packet) {
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        dataType = 2;
    }

    @Override
    public final String toString() {
        // Prints the two counters with only dataType, deviceId and hubId, without calling
        // super.toString.
        return "SkipResult902 [" +
                "speed=" + speed +
                ", skipCircleNum=" + skipCircleNum +
                ", dataType=" + dataType +
                ", deviceId=" + deviceId +
                ", hubId=" + hubId +
                "]";
    }

    public SkipResult902() {}
}
