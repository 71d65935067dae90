package unnamed

import java.util.ArrayDeque

/**
 * Holders rotate, so one handed out is cleared again after maxPreload more acquires; with
 * maxPreload 0, poll gives null and offer throws.
 */
class RequestPool<P : Clearable>(
    maxPreload: Int,
    requestHolderFactory: () -> P
) {
    @JvmField
    val pool = ArrayDeque((0 until maxPreload).map { requestHolderFactory() })

    // Takes the head holder, puts it back at the tail and hands it out cleared.
    fun acquire(): P = pool
        .poll()
        .also(pool::offer)
        .apply { clear() }


    fun clearAll() {
        pool.forEach(Clearable::clear)
    }
}
