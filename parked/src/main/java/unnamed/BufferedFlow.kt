/*
 * A Flow whose fuse returns a flow with another context, buffer capacity and overflow policy.
 */
package unnamed

interface BufferedFlow<T> : Flow<T> {
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND
    ): Flow<T>
}
