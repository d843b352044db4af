package velrato.android.libraries.bluetooth.model

/**
 * The bytes of one packet sent to or received from a device.
 */
class Packet(val data: ByteArray) {

    /**
     * The bytes in hex, e.g. "0B 00 27 10".
     */
    override fun toString(): String = data.joinToString(" ") { "%02X".format(it) }
}
