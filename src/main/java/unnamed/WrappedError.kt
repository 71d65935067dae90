/*
 * Wraps a throwable as an Error with a message, keeping it as the cause.
 */
package unnamed

class WrappedError(m: String, e: Throwable) : Error(m, e)
