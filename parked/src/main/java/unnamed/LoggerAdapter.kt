/*
 * Provides one shared ErrorReporter instance, and each of its seven overrides passes its arguments
 * unchanged to the interface's own default implementation.
 */
package unnamed

object LoggerAdapter : ErrorReporter {
  override fun error(s: String) {
    // The qualified super call names ErrorReporter explicitly, so each override runs that
    // interface's default body.
    super<ErrorReporter>.error(s)
  }

  override fun info(s: String) {
    super<ErrorReporter>.info(s)
  }

  override fun debug(s: String, e: Throwable) {
    super<ErrorReporter>.debug(s, e)
  }

  override fun debug(s: String) {
    super<ErrorReporter>.debug(s)
  }

  override fun info(s: String, e: Throwable) {
    super<ErrorReporter>.info(s, e)
  }

  override fun warn(s: String, e: Throwable) {
    super<ErrorReporter>.warn(s, e)
  }

  override fun warn(s: String) {
    super<ErrorReporter>.warn(s)
  }
}
