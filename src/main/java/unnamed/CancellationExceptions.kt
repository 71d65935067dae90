/*
 * Builds a CancellationException with the given message and attaches the given throwable as its
 * cause.
 */
package unnamed

import java.util.concurrent.CancellationException

object CancellationExceptions {
    @JvmStatic
    fun create(message: String, cause: Throwable): CancellationException =
        CancellationException(message).also { it.initCause(cause) }
}
