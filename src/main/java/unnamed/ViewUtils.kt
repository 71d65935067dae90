package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.GiteeRegistry

// Written from its caller (FlowGiteeFragment.loadData): whether [platform] is configured, and the message when not.
object ViewUtils {
    fun checkPlatform(platform: String): Pair<Boolean, String> =
        if (platform != "platform_gitee") platform.isValidImagePlatform()
        else if (GiteeRegistry.id.isNotEmpty()) true to "" else false to appContext().getString(R.string.gitee_feed_no_configuration)
}
