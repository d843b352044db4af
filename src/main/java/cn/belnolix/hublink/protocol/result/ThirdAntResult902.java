/*
 * Wraps a FecDataPacket's raw bytes, undecoded, with hub identity, device id, device type and
 * transmission type. It uses dataType 10 like FecResult902, so dataType alone does not separate
 * them.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.FecDataPacket;

public class ThirdAntResult902 extends Result902 {

    public int deviceType;
    public int transType;
    public byte[] thirdAntBytes;
    public ThirdAntResult902(FecDataPacket fecPacket) {
        super(fecPacket.deviceId, fecPacket.hubId, fecPacket.hubMac, fecPacket.version,fecPacket.rssi, fecPacket.magicData);
        this.deviceType = fecPacket.deviceType;
        // transType is filled from the packet's packetType field.
        this.transType = fecPacket.packetType;
        dataType = 10;
        // thirdAntBytes is assigned the packet's rawData array itself.
        this.thirdAntBytes = fecPacket.rawData;
    }

    /**
     * The raw bytes are not printed, only the identity and device type.
     */
    @Override public final String toString() {
        return "ThirdAntResult902 [" +
                "hubId=" + hubId +
                ", hubMac =" + hubMac +
                ", deviceId  =" + deviceId  +
                ", deviceType  =" + deviceType  +
                "]";
    }

    public ThirdAntResult902() {}
}
