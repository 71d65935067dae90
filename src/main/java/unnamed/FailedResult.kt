/*
 * A sink that throws the stored exception on every emitted value.
 */
package unnamed

/**
 * Failed result
 */
class FailedResult(
    private val e: Throwable
): SuspendSink<Any?> {
    override suspend fun emit(value: Any?) = throw e
}
