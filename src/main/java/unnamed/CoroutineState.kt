/*
 * Lists three coroutine states; their ordinals follow declaration order, starting at zero.
 */
package unnamed

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;
}
