/*
 * Read-only property delegate that runs the initializer on first read, caches the result, and
 * reports every read, cached or not, to DelegateAccessRecorder.
 */
package app.cloud.cos.upload

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CachedValueGetter<in T, V>(
    @JvmField val initializer: (T, KProperty<*>) -> V
) : ReadOnlyProperty<T, V> {

    @JvmField
    var _value: Any? = UNINITIALIZED_VALUE

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        DelegateAccessRecorder.recordAccess(thisRef!!, this)
        // Comparing against the sentinel instead of null means a null result is cached too.
        if (_value == UNINITIALIZED_VALUE) {
            _value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return _value as V
    }

    // Marks a value that has not been computed yet
    object UNINITIALIZED_VALUE
}
