/*
 * Sets up a user-report SDK and an API-key SDK for the user held in UserRegistry, then refreshes
 * cloud repository tables in the background. init runs the steps in order: report setup and
 * identify, API-key setup, then a coroutine that clears two DAOs and adds one upload configuration
 * if it is missing.
 */
package unnamed

import android.app.Application
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.launch

class SdkInitializer {

    fun init(application: Application) {
        // Setup comes before identify so the user details go to a configured SDK.
        UserReportSdk.setup(application)
        UserReportSdk.identify(UserRegistry.objectId, UserRegistry.email, UserRegistry.username)
        setupObjectId()
        initRepoData()
    }

    fun setupObjectId() {
        ApiKeySdk.setup("YOUR_API_KEY")
        ApiKeySdk.setUserId(UserRegistry.objectId)
    }

    // Resets cached repository data and makes sure the Telegra.ph upload target exists
    fun initRepoData() {
        // The coroutine runs on appScope, so init returns before the clears and the insert finish.
        appScope.launch {
            DB_CLOUD.codingDao().clear()
            DB_CLOUD.giteeDao().clear()
            // The host must match exactly, so an entry that differs only by a trailing slash does
            // not count as a match.
            DB_CLOUD.diyCloudDao().getList().find {
                it.host == "https://telegra.ph/upload"
            } ?: run {
                DB_CLOUD.diyCloudDao().add(
                    DiyCloudConfiguration(
                        responseImg = "[]/src",
                        alia = "Telegra.ph (最大5M)",
                        headers = "referer:https://telegra.ph/",
                        host = "https://telegra.ph/upload",
                        imageField = "file",
                        method = "POST",
                        mediaType = "multipart/form-data"
                    )
                )
            }
        }
    }

    companion object
}
