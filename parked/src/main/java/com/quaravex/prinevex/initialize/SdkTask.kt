/*
 * Startup task that sets up the account and service SDKs with the current user's identity from
 * UserRegistry, then resets the cloud upload configuration tables. run calls these steps in order.
 * The database work is launched as a coroutine, so run can return before that work finishes.
 */
package com.quaravex.prinevex.initialize

import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.launch
import unnamed.AccountSdk
import unnamed.InitTask
import unnamed.ServiceSdk
import unnamed.TaskContext
import unnamed.appScope

class SdkTask : InitTask() {
    fun initSdk() {
        ServiceSdk.setKey("YOUR_SDK_KEY");
        ServiceSdk.setUserId(UserRegistry.objectId)
    }

    /**
     * Both SDKs get the same UserRegistry.objectId, so they share one user identity.
     */
    override suspend fun run(context: TaskContext) {
        AccountSdk.init(context.appContext)
        AccountSdk.bind(UserRegistry.objectId, UserRegistry.email, UserRegistry.username)
        initSdk()
        initRepoData()
    }

    /**
     * 清空 coding、gitee 配置；若 diy 中没有 telegraph 的配置，则添加。
     */
    fun initRepoData() {
        appScope().launch {
            DB_CLOUD.codingDao().clear()
            DB_CLOUD.giteeDao().clear()
            val diyRepos = DB_CLOUD.diyCloudDao().getList()
            // The match is on host only, so repeated startups add this entry once and leave an
            // existing one unchanged.
            if (diyRepos.firstOrNull { it.host == "https://telegra.ph/upload" } == null) {
                DB_CLOUD.diyCloudDao().add(
                    DiyCloudConfiguration(
                        method = "POST",
                        contentType = "multipart/form-data",
                        host = "https://telegra.ph/upload",
                        fileKey = "file",
                        header = "referer:https://telegra.ph/",
                        resultPath = "[]/src",
                        name = "Telegra.ph (最大5M)",
                    )
                )
            }
        }
    }

    companion object
}
