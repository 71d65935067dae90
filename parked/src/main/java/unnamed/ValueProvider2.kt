/*
 * Declares a nullable CoroutineScope2 getter and an apply that takes a callback on a nullable
 * TransformResult.
 */
package unnamed

public interface ValueProvider2 {
    public fun get(): CoroutineScope2?

    public fun apply(transform: (TransformResult?) -> Unit): TransformResult?
}
