/*
 * Provides AES/CBC/PKCS5Padding encryption with a key derived from a text password, plus SHA-256
 * hex hashing and random hex generation. encrypt hashes the key with SHA256 and takes the first 32
 * hex characters as key bytes. It uses 16 random hex characters as the IV and prepends another 16
 * random characters to the text. The output is the Base64 ciphertext only. Each call overwrites
 * the instance's _key and iv arrays and re-initialises the shared cipher, so calls on one instance
 * should not overlap.
 */
package velrato.android.common.domain.encryption

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptLib {

    internal val cipher: Cipher
    /**
     * Filled from 32 ASCII hex characters, so each byte is the character code of a hex digit.
     */
    internal val _key = ByteArray(32) //256 bit key space
    internal val iv = ByteArray(16)  //128 bit IV

    internal enum class EncryptMode {
        ENCRYPT,
        DECRYPT
    }

    init {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    }

    companion object {

        @Throws(Exception::class)
        fun SHA256(text: String, length: Int): String {

            val md: MessageDigest
            md = MessageDigest.getInstance("SHA-256")

            md.update(text.toByteArray(StandardCharsets.UTF_8))
            val digest = md.digest()

            val result = StringBuilder()
            for (b in digest) {
                // Formatting a Byte with %02x gives two lowercase digits even for negative values,
                // so -1 becomes "ff".
                result.append(String.format("%02x", b))
            }

            // A SHA-256 digest gives 64 hex characters, so a length of 32 keeps the first 32 and
            // any length above 64 returns all 64.
            return if (length > result.toString().length) {
                result.toString()
            } else {
                result.toString().substring(0, length)
            }
        }
    }

    /**
     *
     * Generates a random hex string of 16 characters which can be used as IV or salt.
     *
     * @return String   Random string of 16 characters
     *
     */
    fun generateRandomHex(): String {
        val sr = SecureRandom()
        val initVector = ByteArray(16)
        sr.nextBytes(initVector)

        val builder = StringBuilder()
        for (b in initVector) {
            builder.append(String.format("%02x", b))
        }
        // The 16 random bytes give 32 hex characters, cut to 16, so only the first 8 bytes end up
        // in the result.
        return builder.toString().substring(0, 16)
    }

    /**
     *
     * Encrypts the text with AES-256 CBC. The input key is hashed with SHA-256 so AES-256 can be applied.
     * A random IV string is used for the CBC mode and a random string is prepended to the text
     * before it is encrypted.
     *
     * @param text : String   String to be encrypted
     * @param key : String   Cipher key
     * @return String  Encrypted text in base64 encoding
     *
     */
    fun encrypt(text: String, key: String): String {
        // The 16-character prefix fills exactly one AES block, and in CBC the IV only affects that
        // first block on decryption.
        val plainText = generateRandomHex() + text

        val myKey = CryptLib.SHA256(key, 32) //32 bytes = 256 bit
        val ivString = generateRandomHex()

        val keyBytes = myKey.toByteArray(StandardCharsets.UTF_8)
        val ivBytes = ivString.toByteArray(StandardCharsets.UTF_8)
        // Both copies fill the arrays fully, because 32 and 16 ASCII characters encode to 32 and
        // 16 bytes.
        System.arraycopy(keyBytes, 0, _key, 0, minOf(keyBytes.size, _key.size))
        System.arraycopy(ivBytes, 0, iv, 0, minOf(ivBytes.size, iv.size))

        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(_key, "AES"), IvParameterSpec(iv))
        val encryptedBytes = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))

        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
    }

    fun encodeId(id: Long): String {
        // Example: id 1 gives (66 × 754 × 1) + 9476221 = 9525985. The math is in Long, so very
        // large ids wrap around instead of throwing.
        return ((65 + id) * 754 * id + 9476221).toString()
    }
}
