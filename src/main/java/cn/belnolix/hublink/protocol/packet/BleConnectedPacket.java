/*
 * Reports a BLE connection attempt: the device ID and a one-byte result.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 蓝牙连接包
 */
public class BleConnectedPacket extends AbstractPacket {

    public long deviceId;

    /**
     * 连接结果
     */
    public int connectResult;

    @Override
    public final String toString() {
        return "BleConnectedPacket902 [" +
                "hubId =" + hubId +
                ", hubMac =" + hubMac +
                ", deviceId =" + deviceId +
                ", connectResult =" + connectResult +
                "]";
    }

    public BleConnectedPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        // A null body or one shorter than 5 bytes leaves deviceId and connectResult at 0;
        // otherwise bytes 0–3 give the ID through HexUtil.bytesToLong and byte 4 the unsigned
        // result.
        if (body == null || body.length < 5) {
            return;
        }

        this.deviceId = HexUtil.bytesToLong(body[0], body[1], body[2],
                body[3]);
        this.connectResult = 0xff & body[4];
    }
}
