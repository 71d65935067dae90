// Replaces the maker's unpublished com.toolkit.core library: a logger with a fixed tag.
package com.toolkit.core.utils

import android.util.Log

class Logger(private val tag: String) {
    /** Logs [message] at debug level under this logger's tag. */
    fun log(message: String) {
        Log.d(tag, message)
    }
}
