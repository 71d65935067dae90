/*
 * Contract for a node exposing a parent and a Boolean-returning error handler.
 */
package unnamed

interface FailableNode : oo {
	val parent: i90

	fun handleError(cause: Throwable): Boolean
}
