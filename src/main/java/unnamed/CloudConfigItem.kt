package unnamed

import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.UCloudConfiguration

/** One stored configuration of a host type that keeps several (MultiCloudFragment's rows). */
sealed class CloudConfigItem(val id: String, val name: String, val isCheck: Boolean) {
    data class UCloud(val config: UCloudConfiguration) : CloudConfigItem(config.ucloudId, config.ucloudAlia, config.ucloudIsCheck)

    data class DiyCloud(val config: DiyCloudConfiguration) : CloudConfigItem(config.id, config.alia, config.isCheck)

    data class Gitee(val config: GiteeConfiguration) : CloudConfigItem(config.id, config.alia, config.isCheck)

    data class Github(val config: GithubConfiguration) : CloudConfigItem(config.id, config.alia, config.isCheck)

    data class Coding(val config: CodingConfiguration) : CloudConfigItem(config.id, config.alia, config.isCheck)
}
