package unnamed

/**
 * A [ValueFlow] whose values are collected by a [SuspendSink].
 * @param T the type of values in this flow
 */
public interface CollectableFlow<T> : ValueFlow<T> {
	/**
	 * Collect this flow with the given [SuspendSink]
	 * @param collector the given [SuspendSink] to collect with
	 */
	public override suspend fun collect(collector: SuspendSink<T>)
}
