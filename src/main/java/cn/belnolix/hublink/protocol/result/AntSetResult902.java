/*
 * Carries the per-device outcome from an AntSetResultPacket: error code, device type and
 * transmission type. It uses dataType 3, shared with AntSetOverResult902, so dataType alone does
 * not tell the two apart.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.AntSetResultPacket;

public class AntSetResult902 extends Result902 {
    /**
     * The zero initialisers only matter after the no-argument constructor, because the packet
     * constructor overwrites both fields.
     */
    public int errCode = 0;
    public int deviceType = 0;
    public int transType;
    public AntSetResult902(AntSetResultPacket packet){
        super(packet.deviceId,packet.hubId,packet.hubMac,packet.version,packet.magicData);
        dataType = 3;
        this.errCode = packet.errCode;
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
    }

    @Override public final String toString() {
        return "AntSetResult902{" +
                "errCode=" + errCode +
                ", deviceType=" + deviceType +
                ", transType=" + transType +
                "} " + super.toString();
    }

    public AntSetResult902() {}
}
