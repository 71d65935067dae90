/*
 * Forwards messages to android.util.Log, under a tag fixed per instance or one passed on each
 * companion call.
 */
package unnamed

import android.util.Log

class TaggedLogger(@JvmField val tag: String) {
    fun debug(message: String) = Log.d(tag, message)
    fun info(message: String) = Log.i(tag, message)
    /**
     * Logs only the exception's toString text, so no stack trace is written.
     */
    fun error(error: Exception) = Log.e(tag, error.toString())
    fun error(message: String) = Log.e(tag, message)

    companion object {
        fun debug(tag: String, message: String) = Log.d(tag, message)
        fun info(tag: String, message: String) = Log.i(tag, message)
        fun error(tag: String, error: Throwable) = Log.e(tag, error.toString())
        fun warn(tag: String, message: String) = Log.w(tag, message)
    }
}
