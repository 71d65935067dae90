package unnamed

import java.security.MessageDigest

// Written from CopyCdKeysCoroutine. A key's type is stored as the SHA-256 (hex) of its type code ("1" buy_out,
// "3" year, "5" season), as CdKey.type256 names it; the first commit's key encoding is not in the tree, so a key is
// stored as generated.
object CdKeyUtil {
    fun typeOf(type: String): String =
        MessageDigest.getInstance("SHA-256").digest(type.toByteArray()).joinToString("") { "%02x".format(it) }

    fun encode(key: String): String = key
}
