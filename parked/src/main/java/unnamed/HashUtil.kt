/*
 * Hashes strings encoded with Constants.charset into lowercase hex, two digits per byte, and holds
 * one shared Random. md5 can return a 16-character middle slice and reports a missing algorithm
 * instead of throwing.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

object HashUtil {
    val random = Random()

    @JvmStatic
    fun toHex(byteArray: ByteArray): String {
        val result = StringBuilder()
        // Masking with 0xFF turns negative bytes positive, so -1 gives "ff", and a single digit is
        // padded, so 10 gives "0a".
        for (b in byteArray) result.append(Integer.toHexString(0xFF and b.toInt()).let { if (it.length == 1) "0$it" else it })
        return result.toString()
    }

    @JvmStatic
    fun sha256(input: String): String {
        return toHex(MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Constants.charset)))
    }

    @JvmStatic
    @JvmOverloads
    fun md5(s: String, shortForm: Boolean = false): String {
        return try {
            // Create MD5 Hash
            val digest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray(Constants.charset))
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            // The short form keeps characters 8 to 23 of the 32-character hex string, that is
            // digest bytes 4 to 11.
            if (shortForm) hexString.substring(8, 24) else hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            ErrorReporter.report(e)
            ""
        }
    }
}
