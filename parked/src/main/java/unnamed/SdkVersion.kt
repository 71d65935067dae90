/*
 * Chooses the random provider by Android SDK level, using a thread-local provider from level 24
 * upward.
 */
package unnamed

open class SdkVersion : SdkVersionBase() {

    object Holder {
        // Android SDK level read reflectively; null when unavailable or not positive
        @JvmField
        val sdkInt: Int?

        init {
            // A failed lookup, such as when not running on Android, gives null, and a level of
            // zero or below also becomes null.
            sdkInt = try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (e: Throwable) {
                null
            }?.let { if (it > 0) it else null }
        }
    }

    /**
     * An unknown level counts as new enough, so a null sdkInt passes every check; level 23 against
     * 24 gives false.
     */
    private fun isAtLeast(version: Int) = Holder.sdkInt?.let { it >= version } ?: true

    override fun randomProvider(): IntRanges {
        return when {
            isAtLeast(24) -> ThreadLocalRandomProvider()
            else -> super.randomProvider()
        }
    }
}
