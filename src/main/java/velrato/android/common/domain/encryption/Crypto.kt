/*
 * Builds password-based DES ciphers and MD5 hex digests. createCipher derives the key and
 * initialises the cipher with one salt and iteration count, and decrypting needs the same
 * password, salt and count as encrypting.
 */
package velrato.android.common.domain.encryption

import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

object Crypto {

    fun createCipher(password: String, mode: Int): Cipher {
        val salt = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00) // placeholder salt
        // The iteration count of 19 here must match the PBEParameterSpec below.
        val keySpec = PBEKeySpec(password.toCharArray(), salt, 19)
        val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
        val key = factory.generateSecret(keySpec)

        val paramSpec = PBEParameterSpec(salt, 19)

        // The cipher algorithm is taken from the generated key, so it always matches the key
        // factory.
        val c = Cipher.getInstance(key.algorithm)
        // mode is one of the Cipher mode constants, such as Cipher.ENCRYPT_MODE or
        // Cipher.DECRYPT_MODE.
        c.init(mode, key, paramSpec)

        return c
    }

    fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        // The digest is read as a positive BigInteger, so the sign bit never adds a minus sign.
        return BigInteger(1, md.digest(input.toByteArray())).toString(16).take(32)
    }

}
