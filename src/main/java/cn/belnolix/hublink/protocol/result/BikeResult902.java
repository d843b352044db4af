/*
 * Builds a result from a BikePacket with device id, device type and transmission type, under
 * dataType 1. The constructor does not read cadence, bikeCicleNum, speed or distance from the
 * packet. They keep their zero defaults unless something else assigns them.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.BikePacket;

public class BikeResult902 extends Result902 {
    public int deviceType;
    public int transType;
    public Integer cadence = 0;
    public Integer bikeCicleNum = 0;
    public Double speed = 0.0;
    public Double distance = 0.0;
    public int rssi2;

    public BikeResult902(BikePacket packet) {
        // The six-argument constructor stores rssi in the base field, and rssi2 receives the same
        // value just below.
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
        dataType = 1;
        rssi2 = packet.rssi;
    }

    @Override
    public final String toString() {
        // markTime is printed as the constant 0, not read from any field.
        return "BikeResult902{" +
                "deviceType=" + deviceType +
                ", transType=" + transType +
                ", cadence=" + cadence +
                ", bikeCicleNum=" + bikeCicleNum +
                ", speed=" + speed +
                ", distance=" + distance +
                ", rssi=" + rssi2 +
                ", markTime=" + 0L +
                "} " + super.toString();
    }

    public BikeResult902() {}

    /**
     * isValid and copyFrom read signal strength through this getter, so the -100 to 0 range check
     * applies to rssi2.
     */
    @Override
    public final int getRssi() {
        return rssi2;
    }
}
