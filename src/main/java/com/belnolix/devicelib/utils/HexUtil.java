/*
 * Adds byte conversions to the inherited hex helper. It turns single bytes into unsigned ints and
 * ints into four bytes. It also turns strings, hex text, int ranges and byte lists into byte
 * arrays. Each method builds a new array and shares no state with the others.
 */
package com.belnolix.devicelib.utils;

import java.util.List;

/**
 * Byte and hex conversions of the device protocols; bytesToInt, bytesToLong and toHexString come
 * from the hub-link library's HexUtil.
 */
public class HexUtil extends cn.belnolix.hublink.utils.HexUtil {

    public static int toUnsignedInt(byte b) {
        // The mask undoes sign extension, so the byte 0xF0 (which is -16) gives 240, and results
        // always fall in 0 to 255.
        return b & 0xFF;
    }

    /** Big-endian: index 3 holds the low byte. */
    public static byte[] intToBytes(int value) {
        // Each cast keeps the low eight bits of its shift, so 0x12345678 gives {0x12, 0x34, 0x56,
        // 0x78}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Each char is cut to its low byte. */
    public static byte[] stringToBytes(String text) {
        // The output has one byte per char and no charset encoding is applied, so an empty string
        // gives an empty array.
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        return bytes;
    }

    /** "E1A0" gives {0xE1, 0xA0}; an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Integer.parseInt throws NumberFormatException on a pair that is not hex, and pairs
            // above 7F come back as negative bytes, so "FF" gives -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The ints in data[offset .. offset + length - 1], each cut to a byte. */
    public static byte[] intsToBytes(int offset, int length, int[] data) {
        // A negative length gives an empty array. When offset plus length runs past the end of
        // data, ArrayIndexOutOfBoundsException is thrown.
        byte[] bytes = new byte[Math.max(length, 0)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) data[offset + i];
        }
        return bytes;
    }

    public static byte[] listToBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Unboxing throws NullPointerException if the list holds a null element.
            bytes[i] = list.get(i);
        }
        return bytes;
    }
}
