/*
 * Turns a list of Bluetooth devices into one hub frame. send packs a device table, and buildPacket
 * wraps it in a 25-byte envelope with a length and a checksum. buildPacket then optionally XORs
 * the frame and adds escape framing, and the result goes to the static sendCallback. Both
 * callbacks are static, so every caller shares them; if sendCallback is unset, the frame is built
 * and discarded.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.protocol.FrameParser;
import cn.belnolix.hublink.protocol.callback.HubProvider;
import cn.belnolix.hublink.protocol.callback.PacketCallback;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

import java.util.List;
import java.util.Objects;

/**
 * 组装下发到 Hub 的数据帧，并交给发送回调。
 */
public class BleSetSender {

    public static PacketCallback sendCallback;

    public static HubProvider reportCallback;

    public static void send(int callback, List<BleDevice> bleDeviceList, Hub hub, int maxRetryCount, int fc, int rs, int cmd, Object sender) {
        // Any failure, such as a null device, a null hub or a malformed hubMac, is only printed;
        // nothing is sent and the caller gets no signal.
        try {
            //每台设备：设备ID 4字节 + 名称长度 1字节 + 名称
            int devicesLen = 0;
            for (BleDevice bleDevice : bleDeviceList) {
                Objects.requireNonNull(bleDevice);
                // String.valueOf turns a null bleName into the four characters of the word null,
                // so a missing name still costs 5 + 4 bytes.
                devicesLen += 5 + ByteUtil.stringToBytes(String.valueOf(bleDevice.bleName)).length;
            }
            byte[] ft = HexUtil.shortToBytes(cmd);
            byte[] data = new byte[4 + devicesLen];
            data[0] = (byte) fc;
            data[1] = (byte) rs;
            // This byte carries the caller's callback value; the envelope's own message-type byte
            // is always 2 when built from here.
            data[2] = (byte) callback;
            // The device count is a single byte, so only the low 8 bits of the list size are
            // written.
            data[3] = (byte) bleDeviceList.size();
            int index = 4;
            for (BleDevice bleDevice : bleDeviceList) {
                byte[] deviceId = ByteUtil.longToBytes(bleDevice.deviceId);
                // longToBytes puts the low byte first, so walking indices 3 down to 0 emits the
                // low 32 bits high byte first; for example, 0x01020304 goes out as 01 02 03 04.
                for (int i = 3; i >= 0; i--) {
                    data[index++] = deviceId[i];
                }
                byte[] name = ByteUtil.stringToBytes(String.valueOf(bleDevice.bleName));
                // The name length is also a single byte, so only its low 8 bits are kept.
                data[index++] = (byte) name.length;
                System.arraycopy(name, 0, data, index, name.length);
                index += name.length;
            }
            //组组播发送数据
            byte[] packet = buildPacket(2, hub.hubId, maxRetryCount, hub.version, hub.hubMac, data, ft);
            //交给发送回调
            if (sendCallback != null) {
                sendCallback.onPacket(hub.hubId, cmd, packet, sender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //-------------- packet builder -------------
    public static byte[] buildPacket(int callback, int groupId, int maxRetryCount, int version, String groupMac, byte[] cmd, byte[] flag) {
        // The layout before framing is: retry count, 4-byte group ID, 2 flag bytes, version,
        // 2-byte total length, two zero bytes, protocol 1, 6-byte MAC, direction 3, message type,
        // 2-byte data length, data, and a 2-byte checksum; that is 25 fixed bytes plus cmd.
        byte[] tmp = new byte[25 + cmd.length];
        byte[] packet = new byte[25 + cmd.length];

        //起始字节
        packet[0] = (byte) maxRetryCount;

        //工具ID 00 00 00 00
        byte[] b = ByteUtil.intToBytes(groupId);
        for (int i = 1; i <= 4; i++) {
            packet[i] = b[i - 1];
        }
        //透传标记
        packet[5] = flag[0];
        packet[6] = flag[1];
        //帧版本
        packet[7] = (byte) version;

        //绝对长度
        b = ByteUtil.shortToBytes(25 + cmd.length);
        // The total length counts only the unescaped envelope; for example, 10 data bytes give 35,
        // written as 00 23.
        for (int i = 8; i <= 9; i++) {
            packet[i] = b[i - 8];
        }
        //消息类型
        packet[10] = 0;
        packet[11] = 0;

        //协议类型
        packet[12] = (byte) 1;
        //设备MAC 00:00:00:00:00:00
        b = ByteUtil.colonHexToBytes(groupMac);
        // groupMac must split into at least six hex groups, or this loop throws; any extra groups
        // are ignored.
        for (int i = 13; i <= 18; i++) {
            packet[i] = b[i - 13];
        }
        //报文方向
        packet[19] = (byte) 3;

        //消息类型
        packet[20] = (byte) callback;

        // The data length is big-endian in two bytes, so a cmd longer than 65535 bytes wraps.
        packet[21] = (byte) ((cmd.length >> 8) & 0xff);
        int intValue = cmd.length & 0xff;    //数据长度
        packet[22] = (byte) intValue;    //数据长度
        int i = 22;
        for (byte b1 : cmd) {
            packet[++i] = b1;
        }

        // The sum runs over the whole array while the last two slots are still zero, so it covers
        // exactly the header and the data.
        int sum = 0;
        for (int j = 0; j < packet.length; j++) {
            int value = packet[j] & 0xff;
            sum += value;
        }

        //数据校验
        int checkSum = sum;    //校验和
        b = ByteUtil.intToBytes(checkSum);
        // Bytes 2 and 3 of the big-endian int are its low 16 bits, so the checksum is the byte sum
        // modulo 65536.
        packet[++i] = (byte) b[2];
        packet[++i] = (byte) b[3];


        System.out.println("buildPacketByBleDevice data:" + HexUtil.toHexString(packet));
        //按首字节判断是否对负载做异或加密
        if (FrameParser.isNotHeader(packet[0])) {
            packet = ByteUtil.xorPayload(packet);
        }
        //添加转义字符
        packet = ByteUtil.escapeFrame(packet);
        return packet;
    }




}
