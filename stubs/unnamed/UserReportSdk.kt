// Stand-in for the user-feedback/crash-report SDK that SdkInitializer sets up (not served by any
// registry): it remembers the identified user and sends nothing.
package unnamed

import android.app.Application

object UserReportSdk {
    var userId: String? = null
        private set

    fun setup(application: Application) {}

    fun identify(userId: String, email: String, name: String) {
        this.userId = userId
    }
}
