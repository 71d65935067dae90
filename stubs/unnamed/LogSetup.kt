// Stand-in for the log-reporting SDK that AppInitializer starts (not served by any registry):
// it keeps the settings it is started with and reports nothing.
package unnamed

data class LogSettings(val debug: Boolean, val applicationId: String, val versionName: String, val channel: String)

object LogSetup {
    var settings: LogSettings? = null
        private set

    fun begin(debug: Boolean, settings: LogSettings) {
        this.settings = settings
    }
}
