/*
 * Acknowledgement packet whose body names the serial number of the packet being acknowledged.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.protocol.common.ByteUtil;

/**
 * ack包，Opcode:100
 */
public class AckPacket extends AbstractPacket {

    public int ackPacketSerialNumber; // 指定 ack 的 包号

    @Override
    public final String toString() {
        return "AckPacket902 [" +
                "hubId =" + hubId +
                ", hubMac =" + hubMac +
                ", ackPacketSerialNumber =" + ackPacketSerialNumber +
                ", ack =" + ack +
                "]";
    }

    public AckPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        // No length check: a body shorter than two bytes throws ArrayIndexOutOfBoundsException,
        // and a null body throws NullPointerException.
        this.ackPacketSerialNumber = ByteUtil.bytesToInt(body[0], body[1]);
    }
}
