/*
 * Builds a result from a SpeedPacket under dataType 9. speed is not read from the packet and stays
 * 0. rssi goes to both the base field and rssi6, and getRssi returns rssi6, so isValid checks that
 * copy.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.SpeedPacket;

public class SpeedResult902 extends Result902 {
    public Double speed = 0D;
    public int rssi6;
    public SpeedResult902(SpeedPacket packet) {
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        dataType = 9;
        rssi6 = packet.rssi;
    }

    @Override
    public final String toString() {
        // Omits rssi, hubMac and version, and does not call super.toString.
        return "SpeedResult902 [" +
                "speed=" + speed +
                ", dataType=" + dataType +
                ", hubId=" + hubId +
                ", deviceId=" + deviceId +
                "]";
    }

    public SpeedResult902() {}

    @Override
    public final int getRssi() {
        return rssi6;
    }
}
