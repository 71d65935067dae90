/*
 * A writable CreationExtras that starts with a copy of the given extras' entries, then stores and
 * reads values through keys.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasBundle
constructor(initialExtras: CreationExtras = Empty) : CreationExtras()
{
    init
    {
        map.putAll(initialExtras.map)
    }
    
    operator fun <T> set(key: Key<T>, t: T)
    {
        map.put(key = key, value = t)
    }
    
    override fun <T> get(key: Key<T>): T?
    {
        val value = map[key]
        // Unchecked, because set pairs a Key<T> only with a T.
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }
}
