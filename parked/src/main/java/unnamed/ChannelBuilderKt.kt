/*
 * Builds a producer: a new channel with the given capacity and overflow policy is owned by a
 * ProducerCoroutine in a context merged from this scope and the given context, and that coroutine
 * is returned as the channel.
 */
package unnamed

public fun <E> CoroutineScope.produceChannel(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: Transformer2<in Throwable, KotlinUnit?>? = null,
    block: Function2<in ProducerScope<in E?>, in ResultHandler<in KotlinUnit?>, out Any?>
): ElementChannel<E?> {
    val channel: Channel<E?> = Channel<E?>(capacity, onBufferOverflow)
    val newContext: CoroutineContext = newCoroutineContext(this, context)
    val coroutine: ProducerCoroutine<E?> = ProducerCoroutine<E?>(newContext, channel)
    if (onCompletion != null) {
        // Attached before the coroutine is started, so the handler is set before block can run.
        coroutine.invokeOnCompletion(onCompletion)
    }
    coroutine.startChannelCoroutine(start, coroutine, block)
    return coroutine
}

public fun <E> CoroutineScope.produceChannel(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: Function2<in ProducerScope<in E?>, in ResultHandler<in KotlinUnit?>, out Any?>
): ElementChannel<E?> {
    // Uses SUSPEND overflow, default start and no completion handler.
    return produceChannel(
        context,
        capacity,
        OverflowPolicy.SUSPEND,
        CoroutineStart.DEFAULT,
        null,
        block
    )
}
