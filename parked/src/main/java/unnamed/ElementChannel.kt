package unnamed

import java.util.concurrent.CancellationException

/**
 * Receiving side of a channel of [E] elements.
 */
internal interface ElementChannel<E: Any?> {
    val onReceive: SelectClause1<E>

    /**
     * Select clause that yields a ChannelResult instead of the bare element.
     */
    val onReceiveCatching: SelectClause1<ChannelResult<E>>

    suspend fun receiveCatching(): ChannelResult<E>

    fun cancel(cause: CancellationException? = null): Unit
}
