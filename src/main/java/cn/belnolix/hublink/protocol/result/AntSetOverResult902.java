/*
 * Wraps an AntSetOverPacket as a hub-level result that carries its upload status. It uses dataType
 * 3, the same code as AntSetResult902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.AntSetOverPacket;

public class AntSetOverResult902 extends Result902 {
    public int uploadStatus;
    public AntSetOverResult902(AntSetOverPacket packet){
        // The device id is null and no rssi is passed, so rssi stays 0, which isValid accepts.
        super(null,packet.hubId,packet.hubMac,packet.version,packet.magicData);
        dataType = 3;
        this.uploadStatus = packet.uploadStatus;
    }

    @Override public final String toString() {
        return "AntSetOverResult902{" +
                "uploadStatus=" + uploadStatus +
                "} " + super.toString();
    }

    public AntSetOverResult902() {}
}
