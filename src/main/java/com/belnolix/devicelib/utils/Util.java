/*
 * Builds and checks device frames. It has an additive checksum, a copy of a byte range into a
 * list, a read of the packet-count flag, and half-up rounding. All methods are static and keep no
 * state.
 */
package com.belnolix.devicelib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Frame helpers of the device protocols: checksums, byte copies and rounding.
 */
public class Util {

    /** Low byte of the sum of the first length bytes. */
    public static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            // The mask adds each byte as 0 to 255, so {0x80, 0x90} sums to 272 and returns 0x10.
            // The length must not be larger than the array.
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }

    /** Low byte of the sum of all bytes; callers leave the checksum byte 0 while summing. */
    public static byte checksum(byte[] bytes) {
        return checksum(bytes, bytes.length);
    }

    public static void appendBytes(byte[] src, int from, int to, List<Byte> list) {
        // Copies src[from] up to but not including src[to]; when from is at or past to, nothing is
        // added.
        for (int i = from; i < to; i++) {
            list.add(src[i]);
        }
    }

    public static void copyToList(byte[] src, int from, int to, List list) {
        appendBytes(src, from, to, list);
    }

    /** A packet flag holds the packet count in its high nibble and the packet index in its low nibble. */
    public static boolean isLastPacket(byte flag) {
        // A flag of 0x33 compares 3 with 3, so it is the last packet; 0x31 compares 3 with 1, so
        // it is not. A negative byte sign-extends on the shift, but the mask keeps only the
        // nibble.
        return (flag >> 4 & 0xF) == (flag & 0xF);
    }

    public static double round(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 at scale 2 gives 2.67,
        // because the stored double is slightly below 2.675.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
