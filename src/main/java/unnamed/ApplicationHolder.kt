package unnamed

import com.quaravex.prinevex.utils.AppUtil

// What the app knows of its own package: id, version name and distribution channel.
class ApplicationHolder private constructor() {
    fun applicationId(): String = appContext().packageName

    fun versionName(): String =
        appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionName.orEmpty()

    fun channel(): String = AppUtil.channel

    companion object {
        private val INSTANCE = ApplicationHolder()
        fun instance(): ApplicationHolder = INSTANCE
    }
}
