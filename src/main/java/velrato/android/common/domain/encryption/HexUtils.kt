/*
 * Converts a byte array to uppercase hex with two characters per byte, so an empty array gives an
 * empty string.
 */
package velrato.android.common.domain.encryption

object HexUtils {
    val hexChars = "0123456789ABCDEF".toCharArray()

    fun toHexString(bs: ByteArray): String {
        val cs = CharArray(bs.size * 2)
        for (i in bs.indices) {
            // Masking turns a signed byte into 0–255, so -1 becomes 255 and maps to "FF".
            val ub = bs[i].toInt() and 0xff
            // The high nibble comes first, so 0x3C yields '3' then 'C'.
            cs[i * 2] = hexChars[ub ushr 4]
            cs[i * 2 + 1] = hexChars[ub and 0xF]
        }
        return String(cs)
    }
}
