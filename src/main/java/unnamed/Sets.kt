/*
 * Returns an immutable one-element set via Collections.singleton, callable statically from Java.
 */
package unnamed

import java.util.Collections

object Sets {
    @JvmStatic
    fun <T> singleton(element: T): Set<T> {
        return Collections.singleton(element)
    }
}
