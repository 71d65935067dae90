/*
 * Wraps an already known value as a serializable Lazy that always reports itself initialized.
 */
package unnamed

import java.io.Serializable

// single value immutable Lazy implementation.
class ValueHolder<T> (@JvmField val storedValue: T) : Lazy<T>, Serializable {
    override val value: T get() = storedValue
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
