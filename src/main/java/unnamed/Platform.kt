package unnamed

/**
 * Evaluated once at load; true when android.os.Build can be loaded.
 */
@JvmField
val isAndroid = runCatching { Class.forName("android.os.Build") }.isSuccess

/**
 * Determines between android & non-android platforms.
 */
fun isAndroid() = isAndroid
