/*
 * Builds a result from a HeartRatePacket with device id, device type, transmission type and heart
 * rate, under dataType 0. The six-argument base constructor stores rssi in the base field, and
 * getRssi is not overridden.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.HeartRatePacket;

public class HeartRateResult902 extends Result902 {
    public int deviceType;
    public int transType;
    public Integer heartRate = 0;
    /**
     * Not set from the packet, so it stays 0 after construction.
     */
    public long markTime = 0L;

    public HeartRateResult902(HeartRatePacket packet) {
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        this.heartRate = packet.heartRate;
        this.deviceType = packet.deviceType;
        // transType is filled from the packet's packetType field.
        this.transType = packet.packetType;
        dataType = 0;
    }

    @Override
    public final String toString() {
        return "HeartRateResult902{" +
                "deviceType=" + deviceType +
                ", transType=" + transType +
                ", heartRate=" + heartRate +
                ", markTime=" + markTime +
                "} " + super.toString();
    }

    public HeartRateResult902() {}
}
