/*
 * Runs as a coroutine that is also a Channel delegating to channel; cancel turns a null cause into
 * a JobCancellationException and hands it to onCancelled, which cancels the channel first and then
 * the coroutine with the same exception.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.Channel

/**
 * Coroutine that forwards all channel operations to [channel].
 */
open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    val channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : BaseCoroutine<Unit>(parentContext, initParentJob, active), Channel<E> by channel {

    override fun onCancelled(cause: Throwable) {
        val exception = cause.toCancellationException()
        channel.cancel(exception)
        cancelCoroutine(exception)
    }

    public final override fun cancel(cause: CancellationException?) {
        // Once already cancelled, further calls do nothing.
        if (isCancelled) return
        onCancelled(cause ?: JobCancellationException(this.defaultCancellationMessage(), null, this))
    }

}
