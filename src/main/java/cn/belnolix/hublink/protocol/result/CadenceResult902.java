/*
 * Builds a result from a CadencePacket under dataType 8. Like BikeResult902, it leaves cadence and
 * bikeCicleNum at zero, because the constructor copies only identity, device type, transmission
 * type and rssi.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.CadencePacket;

public class CadenceResult902 extends Result902 {
    public int deviceType;
    public int transType;
    public Integer cadence = 0;
    public Integer bikeCicleNum = 0;
    public int rssi4;
    public CadenceResult902(CadencePacket packet) {
        // rssi goes to both the base field and rssi4. getRssi returns rssi4, so isValid checks
        // that copy.
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
        dataType = 8;
        rssi4 = packet.rssi;
    }

    @Override
    public final String toString() {
        // rssi4 is not printed here. The base part prints the base rssi, which equals it after
        // construction.
        return "CadenceResult902{" +
                "deviceType=" + deviceType +
                ", transType=" + transType +
                ", cadence=" + cadence +
                ", bikeCicleNum=" + bikeCicleNum +
                ", markTime=" + 0L +
                "} " + super.toString();
    }

    public CadenceResult902() {}

    @Override
    public final int getRssi() {
        return rssi4;
    }
}
