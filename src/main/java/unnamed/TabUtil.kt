package unnamed

import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Written from its callers: the first commit's InitAllTabsCoroutine (the suspend lambda behind initAllTabs, ending in a
// List<XbtcCloud>) and AddedTabsRepository.readAddedTabs, which waited for the tabs that this stores.
object TabUtil {
    /**
     * The upload page's tabs, stored as the added tabs: each host of XbtcCloud.all() that is configured, a git host or
     * UCloud once per stored configuration (by its id, with its alias), the others when their settings hold a bucket,
     * token, account or host; the history tab last.
     */
    suspend fun initAllTabs(): List<XbtcCloud> = withContext(Dispatchers.IO) {
        XbtcCloud.all().flatMap { cloud ->
            val ifSet = { setting: String -> if (setting.isEmpty()) emptyList() else listOf(cloud) }
            when (cloud.platform) {
                "platform_github" -> DB_CLOUD.githubDao().githubList.map { cloud.copy(id = it.id, alia = it.alia) }
                "platform_gitee" -> DB_CLOUD.giteeDao().getList().map { cloud.copy(id = it.id, alia = it.alia) }
                "platform_coding" -> DB_CLOUD.codingDao().getList().map { cloud.copy(id = it.id, alia = it.alia) }
                "platform_ucloud" -> DB_CLOUD.ucloudDao().getList().map { cloud.copy(id = it.ucloudId, alia = it.ucloudAlia) }
                "platform_qiniu" -> ifSet(QiniuConfigurationRegistry.bucket)
                "platform_cos" -> ifSet(CosConfigurationRegistry.bucket)
                "platform_alioss" -> ifSet(AliossConfigurationRegistry.bucket)
                "platform_upyun" -> ifSet(UpyunRegistry.bucket)
                "platform_smms_register" -> ifSet(SmmsConfigurationRegistry.token)
                "platform_hello" -> ifSet(HelloRegistry.name)
                "platform_lsky" -> ifSet(LskyRegistry.host)
                else -> listOf(cloud)
            }
        }.also { AddedTabsRepository.saveAddedTabs(it) }
    }
}
