package unnamed

import com.quaravex.prinevex.model.BmobPointer
import com.quaravex.prinevex.model.BmobQueryResult
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.Webdav
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.flowOf

class BackupViewModel(initialState: BackupState) :
    BaseViewModel2<BackupState>(initialState) {

    companion object

    private val stateStore: BmobUserRepository by ServiceLocator.inject(BmobUserRepository::class.java)
    private var running: Boolean = false
    private lateinit var pullState: Deferred<State>
    private lateinit var pushState: Deferred<State>

    fun isRunning(): Boolean {
        return running
    }

    fun setRunning(running: Boolean) {
        this.running = running
    }


    suspend fun queryWebdav(): Pair<BmobQueryResult<Webdav>?, State> {
        return stateStore.queryWebdav(
            username = UserRegistry.username
        )
    }

    fun buildSyncConfigItems() {
        withState {
            // The list order here is the order the rows appear in state.items.
            flowOf(
                listOf(
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_URL),
                        value = maskIfPassword(BackupRegistry.buWebdavBaseUrl),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_ACCOUNT),
                        value = maskIfPassword(BackupRegistry.buWebdavAccount),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_PASSWORD),
                        value = maskIfPassword(BackupRegistry.buWebdavPwd, isPwd = true),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_UPDATE_WEBDAV_TIME),
                        value = formatSyncTime(BackupRegistry.buSyncConfigTimestamp),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_PULL_CLOUD_CONFIGURATION),
                        value = formatPullTime(BackupRegistry.buSyncConfigPullTimestamp),
                    )
                )
            ).execute { copy(items = it) }
        }
    }

    /**
     * 从云端拉取 webdav 配置
     */
    suspend fun pullCloudConfigs(): State {
        // The handle is kept in a field before awaiting, so it is assigned before this call
        // suspends.
        pullState = runAsync {
            BackupManager.pullCloudConfigs()
        }
        return pullState.await()
    }

    /**
     * 保存 webdav 配置 到云端
     */
    suspend fun pushCloudConfigs(): State {
        pushState = runAsync {
            BackupManager.pushCloudConfigs(true)
        }
        return pushState.await()
    }

    /**
     * 运行测试
     */
    suspend fun runConnectionTest(): State {
        // Unlike pull and push, the test is started on the IO dispatcher explicitly.
        return runAsyncOn(Globals.ioDispatcher) {
            BackupManager.test()
        }.await()
    }

    /**
     * 上传 webdav 配置
     */
    suspend fun uploadWebdav() {
        // Built once from the registry values read here. The query below does not re-read them.
        val webdav = Webdav(
            url = BackupRegistry.buWebdavBaseUrl,
            username = UserRegistry.username,
            account = BackupRegistry.buWebdavAccount,
            pwd = BackupRegistry.buWebdavPwd,
            user = BmobPointer("_User", UserRegistry.objectId)
        )
        launch {
            val (queryResult, state) = stateStore.queryWebdav(UserRegistry.username)
            // A failed lookup stops here, so neither the update nor the create call runs.
            if (state.isFailed) return@launch
            // 云端已有记录则更新，否则新建
            if (state.isCancelled && queryResult != null && queryResult.results.isNotEmpty()) {
                stateStore.updateUserLoginDevice(
                    queryResult.results.first().objectId ?: "",
                    webdav
                )
                return@launch
            }
            stateStore.updateUserLoginDevice(webdav)
        }
    }

    /**
     * 0 means the config was never synced. It shows the not-set text instead of a formatted epoch
     * date.
     */
    private fun formatSyncTime(time: Long): String {
        val value =
            if (time == 0L) stringRes(R.string.ID_BACKUP_NOT_SET_WEBDAV_TIME)
            else appContext().getString(
                R.string.ID_BACKUP_FORMAT_WEBDAV_TIME,
                Globals.dateFormat.format(time)
            )
        return value
    }

    /**
     * 0 means a pull never happened. It shows the not-set text instead of a formatted epoch date.
     */
    private fun formatPullTime(time: Long): String {
        val value =
            if (time == 0L) stringRes(R.string.ID_BACKUP_NOT_SET_PULL_WEBDAV_TIME)
            else appContext().getString(
                R.string.ID_BACKUP_FORMAT_PULL_WEBDAV_TIME,
                Globals.dateFormat.format(time)
            )
        return value
    }


    /**
     * Empty values show the empty tip, even for the password. A non-empty password becomes one
     * asterisk per character, e.g. "abc" shows "***", so its length still shows.
     */
    private fun maskIfPassword(value: String, isPwd: Boolean = false): String {
        val masked = if (value.isNotEmpty()) {
            if (isPwd) {
                buildString {
                    repeat(value.length) {
                        append("*")
                    }
                }
            } else {
                value
            }
        } else {
            stringRes(R.string.ID_EMPTY_TIP)
        }
        return masked
    }
}
