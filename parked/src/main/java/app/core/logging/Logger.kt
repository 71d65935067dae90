/*
 * Filters messages by level before passing them to a subclass's log method; info, debug and error
 * all go through logIfEnabled, which checks minLevel.
 */
package app.core.logging

abstract class Logger(@JvmField var minLevel: LogLevel = LogLevel.INFO) {
    abstract fun log(level: LogLevel, message: String)

    fun info(message: String) {
        logIfEnabled(LogLevel.INFO, message)
    }

    // A level is logged when it is at or above minLevel.
    fun isLoggable(level: LogLevel): Boolean = level.ordinal >= minLevel.ordinal
    /**
     * Alias of isLoggable; minLevel is read on every call, so changing it affects later messages.
     */
    fun isEnabled(level: LogLevel): Boolean = isLoggable(level)

    fun logIfEnabled(level: LogLevel, message: String) {
        if (isLoggable(level)) {
            log(level, message)
        }
    }

    fun debug(message: String) {
        logIfEnabled(LogLevel.DEBUG, message)
    }

    fun error(message: String) {
        logIfEnabled(LogLevel.ERROR, message)
    }
}
