// Replaces the maker's unpublished lib.common.android library: a logger with a fixed tag.
package lib.common.android.util

import android.util.Log

class LogHelper(private val tag: String) {
    /** Logs [message] at debug level under this helper's tag. */
    fun d(message: String) {
        Log.d(tag, message)
    }

    /** Logs [message] at error level under this helper's tag. */
    fun e(message: String) {
        Log.e(tag, message)
    }
}
