/*
 * Subclasses implement decode over the packets of one answer and share the helpers below for
 * binary-coded decimal and three-byte counts.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

/**
 * Turns the packets of one answer of a JStyle device into its record.
 */
abstract class DataPacketDecoder {

    /**
     * decodeByte masks each nibble after the shift, so a negative byte adds no sign bits: 0x24
     * gives 2*10+4. readInt of 0x10, 0x27, 0x00 gives 0x2710, which is 10000.
     */
    companion object {
        /** Binary-coded decimal, so that 0x24 is read as 24. */
        @JvmStatic
        fun decodeByte(value: Byte): Int = (value.toInt() shr 4 and 0x0F) * 10 + (value.toInt() and 0x0F)
    }

    /** The record of the packets, or null when they hold none. */
    abstract fun decode(packets: Array<ByteArray?>): Any?

    /** A three-byte value, its low byte first, as the device sends its counts. */
    protected fun readInt(packet: ByteArray, offset: Int): Int =
        (packet[offset].toInt() and 0xff) or
            ((packet[offset + 1].toInt() and 0xff) shl 8) or
            ((packet[offset + 2].toInt() and 0xff) shl 16)
}
