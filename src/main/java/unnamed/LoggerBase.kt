/*
 * Filters messages against a minimum level fixed at construction. Every log path checks isLoggable
 * before calling the subclass's write.
 */
package unnamed

abstract class LoggerBase internal constructor(val level: LogLevel) {
    internal abstract fun write(level: LogLevel, msg: String)

    internal fun log(level: LogLevel, msg : String) {
        if (isLoggable(level)) {
            write(level, msg)
        }
    }

    /**
     * The lambda runs only when the level passes, so a costly message is never built otherwise.
     * With level ERROR, for example, a DEBUG call never invokes msg.
     */
    internal inline fun log(level: LogLevel, msg: () -> String) {
        if (isLoggable(level)) {
            log(level, msg())
        }
    }

    /**
     * True when lvl ranks at or above the configured level.
     */
    internal fun isLoggable(lvl: LogLevel) = level <= lvl

    internal fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }
    internal fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }
    internal fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }
    internal fun isDebugEnabled(level: LogLevel) = this.level <= level
}
