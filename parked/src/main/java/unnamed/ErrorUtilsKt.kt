/*
 * Wraps a throwable as Result.Failure, and rethrows it when a value is such a failure.
 */
package unnamed

fun Any?.throwOnFailure() {
    if (this is Result.Failure) throw exception
}

fun createFailure(exception: Throwable): Any = Result.Failure(exception)
