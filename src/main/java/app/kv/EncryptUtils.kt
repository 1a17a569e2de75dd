/*
 * Hashes bytes with MD5 and writes digests as upper-case hex.
 */
package app.kv

import java.security.MessageDigest

object EncryptUtils {
    /** Upper-case hex MD5 of the data. */
    fun encryptMD5ToString(data: ByteArray): String {
        return toHex(MessageDigest.getInstance("MD5").digest(data))
    }

    /**
     * A 16-byte digest gives 32 characters.
     */
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it) }
}
