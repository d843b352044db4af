/*
 * Turns a decoded AckPacket into a hub-level result under dataType 11. The result carries the hub
 * identity and the serial number that the packet acknowledges.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.AckPacket;

public class AckResult902 extends Result902 {

    public int ackPacketSerialNumber;

    public AckResult902(AckPacket ackPacket) {
        // No device id is given, so deviceHexId stays null. The five-argument base constructor
        // leaves rssi at 0.
        super(null, ackPacket.hubId, ackPacket.hubMac, ackPacket.version, ackPacket.magicData);
        ackPacketSerialNumber = ackPacket.ackPacketSerialNumber;
        dataType = 11;
    }

    @Override
    public final String toString() {
        return "AckResult902{" +
                "ackPacketSerialNumber=" + ackPacketSerialNumber +
                "} " + super.toString();
    }

    public AckResult902() {}
}
