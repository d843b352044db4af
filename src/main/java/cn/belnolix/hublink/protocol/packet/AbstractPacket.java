/*
 * Base for every hub protocol packet: the constructor decodes the fixed header, builds an
 * acknowledgement reply when the header asks for one, then hands the body to the subclass's
 * parseBody. Because parseBody runs inside this constructor, subclass fields are set before the
 * subclass constructor body runs, and any subclass field initializer would overwrite what
 * parseBody stored.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

/**
 * 协议包基类：解析公共包头，需要时生成ack回包
 */
public abstract class AbstractPacket {
    public int magicData;
    public int hubId;
    public int packetSerialNumber;
    public int version;
    public int packetLen; //包含整个包的长度
    public int ack;
    public String hubMac;

    public byte[] rawPacket; // ack为1时封装好的ack回包，否则为null

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AbstractPacket902{");
        sb.append("magicData=").append(magicData);
        sb.append(", hubId=").append(hubId);
        sb.append(", packetSerialNumber=").append(packetSerialNumber);
        sb.append(", version=").append(version);
        sb.append(", packetLen=").append(packetLen);
        sb.append(", ack=").append(ack);
        sb.append(", hubMac='").append(hubMac).append('\'');
        sb.append(", callbacks=").append(HexUtil.toHexString(rawPacket));
        sb.append('}');
        return sb.toString();
    }

    public AbstractPacket(byte[] header, byte[] body) {
        // The header must hold at least 23 bytes: magic at 0, hubId 1–4, serial 5–6, version 7,
        // total length 8–9, ack flag 10–12, hub MAC 13–18, with 19–22 copied into any ack reply.
        this.magicData = header[0] & 0xff;
        this.hubId = ByteUtil.bytesToInt(header[1], header[2], header[3],
                header[4]);
        this.packetSerialNumber = ByteUtil.bytesToInt(header[5], header[6]);
        this.version = header[7] & 0xff;
        this.packetLen = ByteUtil.bytesToInt(header[8], header[9]);
        this.ack = ByteUtil.bytesToInt(header[10], header[11], header[12]);

        byte[] hubMacByte = new byte[6];
        System.arraycopy(header, 13, hubMacByte, 0, hubMacByte.length);
        byte[] macBytes = new byte[6];
        // The hub MAC arrives last byte first, so it is reversed before formatting.
        for (int i = 0; i < 6; i++) {
            macBytes[i] = hubMacByte[6 - i - 1];
        }
        this.hubMac = ByteUtil.bytesToColonHex(macBytes);

        // An ack flag of 1 builds a 27-byte reply from the first 23 header bytes: length set to
        // 0x1b (27), ack flag cleared, bytes 19–22 rewritten, and the received serial number
        // echoed in bytes 23–24.
        if (ack == 1) {
            rawPacket = new byte[27];
            System.arraycopy(header, 0, rawPacket, 0, 23);
            rawPacket[8] = 0x00;
            rawPacket[9] = 0x1b;
            rawPacket[10] = 0x00;
            rawPacket[11] = 0x00;
            rawPacket[12] = 0x00;
            rawPacket[19] = 0x64;
            rawPacket[20] = 0x01;
            rawPacket[21] = 0x00;
            rawPacket[22] = 0x02;
            rawPacket[23] = header[5];
            rawPacket[24] = header[6];
            // The checksum sums all 27 bytes while 25–26 are still zero, so it covers bytes 0–24
            // and is at most 25 × 255 = 6375; the last two bytes returned by ByteUtil.intToBytes
            // are stored.
            int sum = 0;
            for (int i = 0; i < 27; i++) {
                int mT = rawPacket[i] & 0xff;
                sum = sum + mT;
            }
            byte[] sumBytes = ByteUtil.intToBytes(sum);
            rawPacket[25] = sumBytes[2];
            rawPacket[26] = sumBytes[3];
        } else {
            rawPacket = null;
        }

        parseBody(body);
    }

    // 解析包内容
    public abstract void parseBody(byte[] body);

}
