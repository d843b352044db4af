/*
 * Reports a connection outcome for one device from a BleConnectedPacket: the connectResult code
 * under dataType 12. Hub identity and device id are set through the base constructor.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.BleConnectedPacket;

public class BleConnectedResult902 extends Result902 {
    public int connectResult;
    public BleConnectedResult902(BleConnectedPacket packet){
        super(packet.deviceId,packet.hubId,packet.hubMac,packet.version,packet.magicData);
        this.connectResult = packet.connectResult;
        dataType = 12;
    }

    @Override public final String toString() {
        return "BleConnectedResult902{" +
                "connectResult=" + connectResult +
                "} " + super.toString();
    }

    public BleConnectedResult902() {}
}
