/*
 * Turns a coroutine context into a scope that works with use-blocks; closing it cancels the
 * context's Job, if it has one.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ContextHolder(context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext = context
    override fun close() {
        coroutineContext.cancel()
    }
}
