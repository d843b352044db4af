package velrato.android.features.devices.domain.model.onyx.request.write

/**
 * A packet contains a set of the most recent user's data to be synchronized with scale's app.
 *
 * The packet is represented by payload in hexadecimal notation: FE 01 $age $height $weight
 * $gender $unit $checksum. The checksum is the result of the XOR operation of the bytes with
 * each other, starting with the second byte (01) up to and including $unit.
 */
class NeoHealthOnyxUserProfilePacket(
        age: Int,
        height: Int,
        weight: Int,
        gender: Int,
        unit: Int
) {

    val payload: ByteArray = ByteArray(8)

    /**
     * Byte layout is fixed: header FE, command 01, five profile fields, then the checksum in the
     * last slot.
     */
    init {
        payload[0] = 0xFE.toByte()
        payload[1] = 0x01
        payload[2] = age.toByte()
        payload[3] = height.toByte()
        // Only the low byte of the weight is sent, so values above 255 wrap, e.g. 300 becomes 0x2C
        // (44).
        payload[4] = (weight and 0xFF).toByte()
        payload[5] = gender.toByte()
        payload[6] = unit.toByte()
        // XOR over bytes 1 to 6 skips the FE header. Example: 01^1E^B4^50^01^00 = FA.
        var checksum = 0
        for (i in 1 until 7) {
            checksum = checksum xor payload[i].toInt()
        }
        // Bytes sign-extend when turned into Int, so the XOR can go negative; masking keeps only
        // the low 8 bits.
        payload[7] = (checksum and 0xFF).toByte()
    }
}
