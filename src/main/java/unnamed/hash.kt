package unnamed

import java.security.MessageDigest

/**
 * MD5 of the UTF-8 bytes as 32 lower-case hex digits. Configuration and collection ids are made
 * from it, so equal inputs give equal ids.
 */
fun String.hash(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
