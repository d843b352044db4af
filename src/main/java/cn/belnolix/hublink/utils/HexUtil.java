/*
 * Converts byte arrays to lowercase hex text and to big-endian unsigned integer values, and splits
 * an int into two bytes.
 */
package cn.belnolix.hublink.utils;

public class HexUtil {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    public static String toHexString(byte[] b) {
        if (b == null || HEX_DIGITS.length != 16) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The high nibble comes first and then the low one: byte 0xA7 gives "a7", and byte -1
            // gives "ff" because masking removes the sign.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static int bytesToInt(byte... bytes) {
        int val = 0;
        // Big-endian, with each byte masked to unsigned; {0x01, 0x02} gives 258. Empty arrays and
        // arrays longer than four bytes return 0, and four bytes whose first byte is 0x80 or more
        // give a negative int.
        switch (bytes.length) {
            case 1:
                val = (bytes[0] & 0xFF);
                break;
            case 2:
                val = ((bytes[0] & 0xFF) << 8)
                        + (bytes[1] & 0xFF);
                break;
            case 3:
                val = ((bytes[0] & 0xFF) << 16)
                        + ((bytes[1] & 0xFF) << 8)
                        + (bytes[2] & 0xFF);
                break;
            case 4:
                val = ((bytes[0] & 0xFF) << 24)
                        + ((bytes[1] & 0xFF) << 16)
                        + ((bytes[2] & 0xFF) << 8)
                        + (bytes[3] & 0xFF);
                break;

        }
        return val;
    }

    public static long bytesToLong(byte... bytes) {
        long val = 0;
        // Empty arrays and arrays longer than eight bytes return 0; otherwise byte i is shifted
        // left by 8*(length-1-i), so {0x01, 0x00} gives 256.
        if (bytes.length != 0 && bytes.length <=8) {
            for (int i = 0; i < bytes.length; i++) {
                val += (long) (bytes[i] & 0xFF) << (8 * (bytes.length - 1 - i));
            }

        }
        return val;
    }

    /**
     * Keeps only the low 16 bits, high byte first: 0x1234 gives {0x12, 0x34}, and any higher bits
     * of value are dropped.
     */
    public static byte[] shortToBytes(int value) {
        byte[] dst = new byte[2];
        dst[0] = (byte) ((value >> 8) & 0xFF);
        dst[1] = (byte) (value & 0xFF);
        return dst;
    }
}
