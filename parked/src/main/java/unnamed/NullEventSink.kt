/*
 * Logger whose log override drops every message at any level.
 */
package unnamed

class NullEventSink : LoggerBase(LogLevel.NONE) {
    override fun log(level: LogLevel, s: String) {
        // ignore
    }
}
