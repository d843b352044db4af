/*
 * Reports the bleSetResult code that a BleSetResultPacket returns for a uuid on one device, under
 * dataType 13, along with the hub identity.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.BleSetResultPacket;

public class BleSetResultResult902 extends Result902 {
    public String uuid;
    public int bleSetResult;
    public BleSetResultResult902(BleSetResultPacket packet){
        super(packet.deviceId,packet.hubId,packet.hubMac,packet.version,packet.magicData);
        this.uuid = packet.uuid;
        this.bleSetResult = packet.bleSetResult;
        dataType = 13;
    }

    @Override public final String toString() {
        return "BleSetResultResult902{" +
                "uuid='" + uuid + '\'' +
                ", bleSetResult=" + bleSetResult +
                "} " + super.toString();
    }

    public BleSetResultResult902() {}
}
