package unnamed

/**
 * Asynchronous stream of values that are handed to a collector.
 */
interface ValueStream<T> {
    /**
     * The collector may accept any supertype of T.
     */
    suspend fun collect(collector: SuspendSink<in T>)
}
