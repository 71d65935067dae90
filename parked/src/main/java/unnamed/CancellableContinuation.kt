/*
 * Declares how a suspended caller is resumed: by raw result, by a value with an optional
 * cancellation callback, or undispatched within a CancelScope.
 */
package unnamed

interface CancellableContinuation<in T> : ResultHandler<T> {

    fun resumeWith(result: Any?)

    fun resume(value: T, onCancellation: Transformer2<Throwable, KotlinUnit>?)

    fun CancelScope.resumeUndispatched(value: T)

    /**
     * The two tryResume overloads differ only in the optional cancellation callback.
     */
    fun tryResume(value: T, idempotent: Any?, onCancellation: Transformer2<Throwable, KotlinUnit>?): Any

    fun invokeOnCancellation(onCancellation: Transformer2<Throwable, KotlinUnit>)

    fun tryResume(value: T, idempotent: Any?): Any

}
