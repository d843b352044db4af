/*
 * Gives request subclasses the fixed 16-byte frame and the decimal-digit encoding of their values.
 */
package velrato.android.libraries.bluetooth.request

/**
 * A command for a device, framed in 16 bytes: the command, its values padded with zeros, and last
 * the sum of the 15 bytes before it as a check.
 */
abstract class RequestPacket {

    protected fun buildData(command: Byte, vararg values: Byte): ByteArray {
        val data = ByteArray(16)
        data[0] = command
        System.arraycopy(values, 0, data, 1, values.size)
        // Bytes are summed as signed Ints and only the low 8 bits are kept: 0x0B + 0x27 + 0x10 =
        // 66, stored as 0x42.
        data[15] = data.take(15).sum().toByte()
        return data
    }

    /**
     * Binary-coded decimal, so that 24 is sent as 0x24.
     */
    protected fun encodeValue(value: Int): Byte = ((value / 10 shl 4) or (value % 10)).toByte()
}
