package unnamed

import com.quaravex.prinevex.persistence.UCloudConfiguration

/**
 * Written from its one caller (`UcloudConfigSave`): the rows a checked UCloud configuration is
 * stored as through `UcloudDao.addToDBAndSp`; the tree defines no defaults to add, so it is the
 * configuration itself.
 */
object GithubConfigDefaults {
    fun withDefaults(config: UCloudConfiguration): List<UCloudConfiguration> = listOf(config)
}
