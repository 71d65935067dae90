/*
 * Declares typed reads that take a default value, and nullable writes, under string keys.
 */
package unnamed

interface KeyValueStore {
    operator fun<T : Any> get(key: String, defaultValue: T): T?
    fun<T : Any> put(key: String, value: T?)
}
