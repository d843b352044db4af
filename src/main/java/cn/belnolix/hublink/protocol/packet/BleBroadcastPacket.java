/*
 * Decodes a hub-relayed BLE advertisement: a length byte, the raw advertising data, one signed
 * RSSI byte and a six-byte device MAC. parseAdvData copies the advertising data, walks its
 * length-type-value fields to fill uuid, bleName and batteryLevel, then reads RSSI and MAC after
 * it. In advOnly mode the base constructor receives a null body, so its parseBody call does
 * nothing, and this constructor runs parseAdvData afterwards with UUID decoding switched off.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

/**
 * 蓝牙广播包
 */
public class BleBroadcastPacket extends AbstractPacket {

    public int bleLen;
    public String bleName;
    public String uuid;
    public int rssi;
    public String bleMac;
    public int batteryLevel;

    public byte[] bleBroadcastOrgBytes; // 广播原始数据，可转成hex字符串

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("BleBroadcastPacket902{");
        sb.append("\nbleLen=").append(bleLen);
        sb.append("\nbleName='").append(bleName).append('\'');
        sb.append("\nuuid='").append(uuid).append('\'');
        sb.append("\nrssi=").append(rssi);
        sb.append("\nbleMac='").append(bleMac).append('\'');
        sb.append("\n");
        sb.append(super.toString());
        sb.append("\nbleBroadcastOrgBytes=");
        sb.append(bleBroadcastOrgBytes != null ?
                HexUtil.toHexString(bleBroadcastOrgBytes) : "null");
        sb.append('}');
        sb.append('\n');
        return sb.toString();
    }

    public BleBroadcastPacket(byte[] header, byte[] body, boolean advOnly) {
        // Passing null makes the base constructor's parseBody return at once, so in advOnly mode
        // the body is decoded only by the call below.
        super(header, advOnly ? null : body);

        if (advOnly) {
            parseAdvData(body, advOnly);
        }
    }

    @Override
    public final void parseBody(byte[] body) {
        parseAdvData(body, false);
    }

    public final void parseAdvData(byte[] _bodyAdv, boolean advOnly) {
        if (_bodyAdv == null || _bodyAdv.length == 0) return;
        // 1个字节的len
        this.bleLen = 0xff & _bodyAdv[0];
        // bleLen counts the advertising data plus 7 trailing bytes for RSSI and MAC, so it must be
        // at least 7 and the body must hold bleLen + 1 bytes. Example: bleLen 10 means advertising
        // data at 1–3, RSSI at 4, MAC at 5–10, 11 bytes in all. Failing either check returns with
        // only bleLen set.
        if (this.bleLen < 7 || this.bleLen + 1 > _bodyAdv.length) {
            return;
        }
        this.bleBroadcastOrgBytes = new byte[this.bleLen - 7]; // 原始数据扣除rssi、ble_mac的长度
        System.arraycopy(_bodyAdv, 1, this.bleBroadcastOrgBytes, 0, this.bleLen - 7);

        if (this.bleBroadcastOrgBytes.length > 0) {
            // 解析广播数据
            int index = 0;
            // Each field is a length byte covering type plus data, a type byte and length - 1 data
            // bytes; every branch advances index by length - 1 and the loop adds 2 more, landing
            // on the next length byte. Example: 02 01 06 is type 0x01 with data 06 and moves index
            // from 0 to 3.
            do {
                int filedlen = 0xff & this.bleBroadcastOrgBytes[index];
                // A zero length byte or a field running past the copied data ends the walk; values
                // from fields already decoded are kept.
                if (filedlen < 1 || index + 1 + filedlen > this.bleBroadcastOrgBytes.length) {
                    break;
                }
                int type = 0xff & this.bleBroadcastOrgBytes[index + 1];
                byte[] bytes = new byte[filedlen - 1];
                System.arraycopy(this.bleBroadcastOrgBytes, index + 2, bytes, 0, filedlen - 1);

                StringBuffer buffer;
                switch (type) {
                    //1
                    case 0x01: {
                        index += (filedlen - 1);

                        if (advOnly || bytes.length == 0) {
                            break;
                        }

                        byte zero = bytes[0];
                        byte first = bytes[0];
                        byte second = bytes[0];
                        byte third = bytes[0];
                        byte fourth = bytes[0];
                        break;
                    }
                    //2
                    case 0x02:
                    case 0x03:
                        //2,3
                    {
                        // 16-bit UUID lists: each byte pair goes to bytesToHex in swapped order,
                        // so 0x0D, 0x18 is passed as 0x18, 0x0D; pairs are joined by a full-width
                        // comma and a trailing odd byte is ignored. A later UUID field replaces
                        // uuid.
                        index += filedlen - 1;

                        // advOnly skips UUID decoding but index has already advanced, so later
                        // fields stay aligned.
                        if (advOnly) {
                            break;
                        }

                        int i = 0;
                        StringBuffer stringBuffer = new StringBuffer();
                        for (i = 0; i < filedlen - 1; i++) {
                            if (i % 2 == 1) {
                                stringBuffer.append(ByteUtil.bytesToHex(new byte[]{bytes[i], bytes[i - 1]}));
                                stringBuffer.append("，");
                            }
                        }
                        // Removes the separator appended after the last entry.
                        buffer = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;
                        this.uuid = buffer.toString();
                        break;
                    }
                    //4
                    case 0x04:
                    case 0x05:
                        //4,5
                    {
                        index += filedlen - 1;

                        if (advOnly) {
                            break;
                        }

                        // 32-bit UUID lists: each group of 4 bytes is passed fully reversed and
                        // groups are joined by plain commas; bytes short of a full group are
                        // skipped.
                        int i = 0;
                        StringBuffer stringBuffer = new StringBuffer();
                        for (i = 0; i < filedlen - 1; i++) {
                            if (i % 4 == 3) {
                                stringBuffer.append(ByteUtil.bytesToHex(new byte[]{bytes[i], bytes[i - 1], bytes[i - 2], bytes[i - 3]}));
                                stringBuffer.append(",");
                            }
                        }
                        buffer = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;
                        this.uuid = buffer.toString();
                        break;
                    }
                    //6
                    case 0x06:
                    case 0x07:
                        //6,7
                    {
                        index += filedlen - 1;

                        if (advOnly) {
                            break;
                        }

                        // 128-bit UUIDs: each 16-byte group is passed to bytesToHex fully
                        // reversed, groups comma-joined.
                        int i = 0;
                        StringBuffer stringBuffer = new StringBuffer();
                        for (i = 0; i < filedlen - 1; i++) {
                            if (i % 16 == 15) {
                                stringBuffer.append(ByteUtil.bytesToHex(new byte[]{bytes[i], bytes[i - 1], bytes[i - 2], bytes[i - 3],
                                        bytes[i - 4], bytes[i - 5], bytes[i - 6], bytes[i - 7],
                                        bytes[i - 8], bytes[i - 9], bytes[i - 10], bytes[i - 11],
                                        bytes[i - 12], bytes[i - 13], bytes[i - 14], bytes[i - 15]
                                }));
                                stringBuffer.append(",");
                            }
                        }
                        buffer = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;
                        this.uuid = buffer.toString();
                        break;
                    }
                    //9
                    case 0x09: {
                        index += filedlen - 1;

                        // The name field is decoded even in advOnly mode, unlike the UUID lists.
                        this.bleName = ByteUtil.bytesToAscii(bytes);

                        int regexLoc = this.bleName.indexOf("-");
                        String macSnCodeStr = null;
                        if (regexLoc != -1) {
                            macSnCodeStr = this.bleName.substring(regexLoc + 1);

                            if (macSnCodeStr != null && !"".equals(macSnCodeStr.trim())
                                    && macSnCodeStr.matches("^[0-9]*$")) {
                                Long.parseLong(macSnCodeStr); // 结果未使用
                            }
                        }

                        break;
                    }
                    //255
                    case 0x0ff: {
                        index += filedlen - 1;
                        // Battery level is read only when bleName is already set and contains this
                        // marker, so the name field must come before this field in the data; the
                        // level is the last data byte, e.g. length 5 gives 4 data bytes and reads
                        // bytes[3].
                        if (bleName != null && bleName.indexOf("HW702A") != -1) {
                            if (filedlen > 1) {
                                this.batteryLevel = bytes[filedlen - 2] & 0xFF;
                            }
                        }
                        break;
                    }
                    //默认
                    default:
                        index += filedlen - 1;
                        break;
                }

                // 跳过长度和类型两个字节
                index += 2;
            } while (index < this.bleBroadcastOrgBytes.length);
        }

        // 1个字节的rssi
        int rssiIndex = this.bleBroadcastOrgBytes.length + 1;
        // RSSI sits right after the advertising data, at offset bleLen - 6, and keeps the byte's
        // sign: 0xB5 becomes -75.
        this.rssi = _bodyAdv[rssiIndex];

        // 剩余6个字节的蓝牙mac地址
        byte[] macByte = new byte[6];
        // The device MAC is formatted in received byte order, unlike the reversed hub MAC in the
        // header.
        System.arraycopy(_bodyAdv, rssiIndex + 1, macByte, 0, 6);
        this.bleMac = ByteUtil.bytesToColonHex(macByte);
    }

}
