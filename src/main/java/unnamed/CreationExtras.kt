package unnamed

/**
 * A typed map from key to value.
 */
abstract class CreationExtras internal constructor() {
    /**
     * Values may be null.
     */
    internal val map = mutableMapOf<CreationExtras.Key<*>, Any?>()

    /**
     * Key for the elements of [CreationExtras]. It provides the type of the element's value.
     */
    interface Key<T>

    /**
     * Returns the value for the given [key] or `null`.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * The empty [CreationExtras]
     */
    object Empty : CreationExtras() {
        // Never stores entries, so every key, of any type, yields null.
        override fun <T> get(key: Key<T>): T? = null
    }
}
