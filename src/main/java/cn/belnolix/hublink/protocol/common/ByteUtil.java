/*
 * Provides the byte-level helpers for the hub protocol: number and string conversions, hex text
 * parsing and printing, frame escaping with 7E and 7F markers, and an XOR of a frame body.
 * Outgoing frames are built, XORed after their first five bytes, and then escaped. unescapeFrame
 * reverses the escaping, and isEscapeValid checks the escape pairs.
 */
package cn.belnolix.hublink.protocol.common;

import java.util.ArrayList;
import java.util.List;

public class ByteUtil {

    //异或密钥（占位值）
    public static final byte[] xorKey={
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00,
            (byte)0x00
    } ;
    //00:00:00:00:00:00转byte数组
    public static byte[] colonHexToBytes(String hexString) {
        // Each colon-separated group is parsed as base 16, so 0a:FF gives 0x0a and 0xFF; values
        // above 7F become negative bytes, and a non-hex group throws NumberFormatException.
        String[] hexStr = hexString.split(":");
        byte[] bytes = new byte[hexStr.length];
        for(int i=0;i<hexStr.length;i++){
            byte high = (byte)Integer.parseInt(hexStr[i],16);
            bytes[i] = high;
        }
        return bytes;
    }

    //转16进制，带冒号 00:00:00:00:00:00:00:00:00:00:00:00
    public static String bytesToColonHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from printing with a long sign extension, and
            // single digits get a leading zero.
            String tmp = Integer.toHexString(b & 0xff);
            if (tmp != null) {
                sb.append(tmp.length() == 1 ? "0" + tmp + ":" : tmp + ":");
            }
        }
        // Cutting at the last colon expects a non-empty array.
        return sb.toString().substring(0, sb.toString().lastIndexOf(":"));
    }

    /**
     * 字节数组（高位在前）转int
     */
    public static int bytesToInt(byte... bytes) {
        int result = 0;
        // Reads big-endian, so {0x01, 0x02} gives 258; lengths other than 1 to 4 fall through and
        // return 0.
        switch (bytes.length) {
            case 4:
                result += ((bytes[0] & 0xff) << 24) + ((bytes[1] &
                        0xff) << 16) + ((bytes[2] & 0xff) << 8) +
                        (bytes[3] & 0xff);
                break;
            case 3:
                result += ((bytes[0] & 0xff) << 16) + ((bytes[1] &
                        0xff) << 8) + (bytes[2] & 0xff);
                break;
            case 2:
                result += ((bytes[0] & 0xff) << 8) + (bytes[1] &
                        0xff);
                break;
            case 1:
                result = bytes[0] & 0xff;
                break;
        }
        return result;
    }

    //short转换字节数组
    public static byte[] shortToBytes(int s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            // Offsets 8 and then 0 put the high byte first, so 300 gives 01 2C; bits above the low
            // 16 are dropped.
            int offset = (buf.length - 1 - i) * 8;
            buf[i] = (byte) ((s >> offset) & 0xff);
        }
        return buf;
    }
    //int转换字节数组
    public static byte[] intToBytes(int s) {
        byte[] buf = new byte[4];
        for (int i = 0; i < buf.length; i++) {
            // Uses the same big-endian order, with offsets 24, 16, 8 and 0.
            int offset = (buf.length - 1 - i) * 8;
            buf[i] = (byte) ((s >> offset) & 0xff);
        }
        return buf;
    }

    //long转换字节数组（低位在前）
    public static byte[] longToBytes(long s) {
        byte[] buf = new byte[8];
        for (int i = 0; i < buf.length; i++) {
            // Offsets grow with the index, so this one puts the low byte first, unlike the int and
            // short versions.
            int offset = i * 8;
            buf[i] = (byte) ((s >> offset) & 0xff);
        }
        return buf;
    }

    //字符串转byte数组
    public static byte[] stringToBytes(String s) {
        byte[] buf = new byte[s.toCharArray().length];
        char[] cArray = s.toCharArray();

        for (int i = 0; i < cArray.length; i++) {
            // Each char is cast to byte, keeping only its low 8 bits, so the output is always one
            // byte per char.
            buf[i] = (byte) cArray[i];
        }
        return buf;
    }

    //16进制，byte转换为string（没带冒号的16进制字符串）
    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xff);
            // A one-character hex string means a value below 16, which gets a leading zero so
            // every byte prints as two digits.
            switch (hex) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                case "f":
                    sb.append("0");
                    break;

            }
            sb.append(hex);
        }
        return sb.toString();
    }

    //byte转换为ascii
    public static String bytesToAscii(byte[] bytes) {
        String str = null;
        // Returns null if decoding throws.
        try {
            str = new String(bytes, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



    public static byte[] hexToBytes(String hexString) {
        StringBuffer sb = new StringBuffer("");

        // j tracks the position within a pair: the first char waits in tmp and the second
        // completes a group followed by a colon, so a1b2 becomes a1:b2: before the trailing colon
        // is removed. An odd last char is dropped, and the input needs at least two chars.
        int j = 1;
        String tmp = "";
        for (char c : hexString.toCharArray()) {
            if (j == 2) {
                sb.append("");
                sb.append(tmp);
                sb.append(c);
                sb.append(":");
                j = 1;
            } else {
                tmp = "" + c;
                j++;
            }
        }
        return colonHexToBytes(sb.deleteCharAt(sb.length()-1).toString());
    }



    /**
     * 转义帧数据
     *
     * 转换规则：
     * 7e-》7d 02
     * 7f-》7d 03
     * 7D-》7D 01
     */
    public static  byte[] escapeFrame(byte[] packet){
        // 7D is escaped too, because it starts escape pairs; a literal 7D followed by 01 to 03
        // would otherwise decode as a different byte.
        List<Byte> escapePacket = new ArrayList<>();
        //起始帧标识7E
        escapePacket.add((byte) (0x7e));
        for (int i=0;i<packet.length;i++){
            byte tmp;
            switch (packet[i]){
                case (byte) 0x7d:
                    escapePacket.add((byte) (0x7d));
                    tmp=(byte) (0x01);
                    break;
                case (byte) 0x7e:
                    escapePacket.add((byte) (0x7d));
                    tmp=(byte) (0x02);
                    break;
                case (byte) 0x7f:
                    escapePacket.add((byte) (0x7d));
                    tmp=(byte) (0x03);
                    break;
                default:
                    tmp=(packet[i]);
                    break;
            }
            escapePacket.add(tmp);
        }
        //结束帧标识7F
        escapePacket.add((byte) (0x7f));

        //将List<Byte>转为byte[]
        byte[] tempArray = new byte[escapePacket.size()];
        // For example, 11 7E 22 becomes 7E 11 7D 02 22 7F.
        for (int i = 0; i < escapePacket.size(); i++) {
            tempArray[i] = escapePacket.get(i);
        }
        return tempArray;
    }

    /**
     * 反转义帧数据
     *
     * 转换规则：
     * 7d 01-》7d
     * 7d 02-》7e
     * 7d 03-》7f
     */
    public static  byte[] unescapeFrame(byte[] packet){
        List<Byte> unescapePacket = new ArrayList<>();
        boolean needEscape=false;

        // Frame markers are not stripped here, so a leading 7E or a trailing 7F is copied as an
        // ordinary byte.
        for (int i=0;i<packet.length;i++){
            if (needEscape){
                // Skips the second byte of a pair that has already been decoded.
                needEscape=false;
                continue;
            }
            if (packet[i]==(byte)0x7d){
                needEscape=true;
                byte tempByte;
                switch (packet[i+1]){
                    case 0x01:
                        tempByte=(byte) (0x7d);
                        break;
                    case 0x02:
                        tempByte=(byte) (0x7e);
                        break;
                    case 0x03:
                        tempByte=(byte) (0x7f);
                        break;
                    default:
                        // Because needEscape stays set, an unknown pair drops both the 7D and the
                        // byte after it.
                        continue;
                }
                unescapePacket.add(tempByte);
            }else{
                unescapePacket.add(packet[i]);
            }
        }

        byte[] tempArray = new byte[unescapePacket.size()];
        for (int i = 0; i < unescapePacket.size(); i++) {
            tempArray[i] = unescapePacket.get(i);
        }
        return tempArray;
    }


    public static boolean isEscapeValid(byte[] packet){
        // 0x7D 之后必须是 0x01、0x02 或 0x03
        boolean isValid=false;
        boolean needEscape=false;
        for (int i=0;i<packet.length;i++){
            if (needEscape){
                needEscape=false;
                continue;
            }
            if (packet[i]==(byte)0x7d){
                // A 7D as the last byte, or followed by anything other than 01 to 03, makes the
                // data invalid; an empty array counts as valid.
                if (i+1>=packet.length){
                    return isValid;
                }
                needEscape=true;
                switch (packet[i+1]){
                    case (byte) 0x01:
                    case (byte) 0x02:
                    case (byte) 0x03:
                        break;
                    default:
                        return isValid;
                }
            }
        }
        return true;
    }

    //异或payload加密
    public static byte[] xorPayload(byte[] srcArray){
        // The first five bytes, which are the retry count and group ID in buildPacket's layout,
        // are copied unchanged; input shorter than five bytes throws.
        byte[] headArray=new byte[5];
        byte[] bodyArray=new byte[srcArray.length-5];
        byte[] catArray=new byte[srcArray.length];
        System.arraycopy(srcArray,0,headArray,0,5);
        System.arraycopy(srcArray,5,bodyArray,0,srcArray.length-5);
        for (int i=0;i<bodyArray.length;i++){
            // Each body byte is XORed with every key byte in turn, which equals a single XOR with
            // the XOR of all key bytes, so applying this twice restores the input.
            for (int j=0;j<xorKey.length;j++){
                bodyArray[i]^=xorKey[j];
            }
        }
        System.arraycopy(headArray,0,catArray,0,5);
        System.arraycopy(bodyArray,0,catArray,5,bodyArray.length);
        return catArray;
    }

}
