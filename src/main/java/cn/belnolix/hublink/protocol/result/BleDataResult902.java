/*
 * Carries data for one uuid taken from a BleDataPacket, under dataType 14. bleMessage is assigned
 * the packet's byte array itself, and toString renders it through HexUtil.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.BleDataPacket;
import cn.belnolix.hublink.utils.HexUtil;

public class BleDataResult902 extends Result902{
    public String uuid;
    public byte[] bleMessage;
    public BleDataResult902(BleDataPacket packet){
        super(packet.deviceId,packet.hubId,packet.hubMac,packet.version,packet.magicData);
        this.uuid = packet.uuid;
        this.bleMessage = packet.bleMessage;
        dataType = 14;
    }

    @Override public final String toString() {
        return "BleDataResult902{" +
                "uuid='" + uuid + '\'' +
                ", bleMessage=" + HexUtil.toHexString(bleMessage) +
                "} " + super.toString();
    }

    public BleDataResult902() {}
}
