/*
 * Suspends the calling coroutine for 200 ms, then runs the callback if it is non-null.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun preuploadDelayedCallback(
    callback: (() -> Unit)?
) {
    delay(200)
    callback?.invoke()
}
