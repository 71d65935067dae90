/*
 * Adapts SharedPreferences to KeyValueStore. The runtime type of the default or value selects the
 * typed getter or setter.
 */
package unnamed

import android.content.SharedPreferences
import java.util.Objects

open class PreferenceStore(val sp: SharedPreferences) : KeyValueStore {
    /**
     * A null stored string comes back as "". A Set is read as a string set and must be non-null.
     * Any other default type throws IllegalAccessError.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: String, default: T): T? = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Float -> sp.getFloat(key, default)
        is Long -> sp.getLong(key, default)
        is String -> sp.getString(key, default).orEmpty()
        is Set<*> -> Objects.requireNonNull(
            sp.getStringSet(
                key,
                default as Set<String>?
            ),
            ""
        )
        else -> throw IllegalAccessError("")
    } as T
    /**
     * Each call opens its own editor and saves with asynchronous Editor.apply(). A null value
     * reaches the else branch, where value!! throws NullPointerException.
     */
    override fun <T : Any> put(key: String, value: T?) {
        sp.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Set<*> -> putStringSet(key, value as Set<String>?)
                else -> throw IllegalArgumentException("unSupport ${value!!::class.simpleName}")
            }
        }.apply()
    }
}
