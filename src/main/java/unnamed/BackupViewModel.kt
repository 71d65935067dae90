/*
 * Backs the WebDAV backup settings screen as a Mavericks view model. It turns the WebDAV values in
 * BackupRegistry into display rows held in BackupState. It runs cloud pull, push and the
 * connection test through BackupConfigRestorer on the IO dispatcher. It also uploads the local
 * WebDAV settings as a cloud record for the current user, and updates the existing record when the
 * query finds one.
 */
package unnamed

import com.quaravex.prinevex.model.BmobPointer
import com.quaravex.prinevex.model.BmobQueryResult
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.model.Webdav
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.flowOf
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel2
import com.quaravex.prinevex.R
import com.toolkit.core.utils.getResString as stringRes
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent as ServiceLocator
import unnamed.BackupConfigRestorer as BackupManager
import unnamed.TextPreference as SettingItem

class BackupViewModel(initialState: BackupState) :
    BaseViewModel2<BackupState>(initialState) {

    companion object

    /**
     * Resolved through Koin on first access, not when the view model is constructed.
     */
    private val stateStore: BmobUserRepository by ServiceLocator.inject<BmobUserRepository>(BmobUserRepository::class.java)
    private var running: Boolean = false
    /**
     * Holds the Deferred of the latest pull and is replaced on each call; reading it before the
     * first pullCloudConfigs call throws UninitializedPropertyAccessException, and pushState
     * behaves the same way.
     */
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
            // flowOf emits the whole list once. Mavericks execute passes each Async state of that
            // emission to the reducer, which hands it to withRequest on the current state.
            flowOf(
                listOf(
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_URL),
                        subName = maskIfPassword(BackupRegistry.buWebdavBaseUrl),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_ACCOUNT),
                        subName = maskIfPassword(BackupRegistry.buWebdavAccount),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_WEBDAV_PASSWORD),
                        subName = maskIfPassword(BackupRegistry.buWebdavPwd, isPwd = true),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_UPDATE_WEBDAV_TIME),
                        subName = formatSyncTime(BackupRegistry.buSyncConfigTimestamp),
                    ),
                    SettingItem(
                        name = stringRes(R.string.ID_BACKUP_PULL_CLOUD_CONFIGURATION),
                        subName = formatPullTime(BackupRegistry.buSyncConfigPullTimestamp),
                    )
                )
            ).execute { withRequest(it) }
        }
    }

    /**
     * 从云端拉取 webdav 配置
     */
    suspend fun pullCloudConfigs(): State {
        // The restore runs on the IO dispatcher within viewModelScope, so clearing the view model
        // cancels it, while the caller suspends until it returns its State.
        pullState = viewModelScope.async(Globals.ioDispatcher) {
            BackupManager.restore()
        }
        return pullState.await()
    }

    /**
     * 保存 webdav 配置 到云端
     */
    suspend fun pushCloudConfigs(): State {
        pushState = viewModelScope.async(Globals.ioDispatcher) {
            BackupManager.backupConfigs(true)
        }
        return pushState.await()
    }

    /**
     * 运行测试
     */
    suspend fun runConnectionTest(): State {
        // Unlike pull and push, this Deferred is not kept in a field.
        return viewModelScope.async(Globals.ioDispatcher) {
            BackupManager.getState()
        }.await()
    }

    /**
     * 上传 webdav 配置
     */
    suspend fun uploadWebdav() {
        // Registry values are read here, before the coroutine starts, so later edits to the
        // registries do not change this upload.
        val webdav = Webdav(
            url = BackupRegistry.buWebdavBaseUrl,
            userName = UserRegistry.username,
            account = BackupRegistry.buWebdavAccount,
            pwd = BackupRegistry.buWebdavPwd,
            user = BmobPointer("_User", UserRegistry.objectId)
        )
        // The work runs in a separate coroutine, so this function returns before the query and
        // write finish, and callers cannot await the outcome.
        viewModelScope.launch {
            val (queryResult, state) = stateStore.queryWebdav(UserRegistry.username)
            // An error result stops the upload without writing anything.
            if (state.state == State.ERROR) return@launch
            // 云端已有记录则更新，否则新建
            if (state.isSuccess && queryResult != null && queryResult.results.isNotEmpty()) {
                // Only the first matching record is updated; a null objectId is passed on as an
                // empty string.
                stateStore.updateUserLoginDevice(
                    queryResult.results.first().objectId ?: "",
                    webdav
                )
                return@launch
            }
            // Reached when the query is not an error but is unsuccessful, null or empty; this
            // calls the overload that takes only the Webdav.
            stateStore.updateUserLoginDevice(webdav)
        }
    }

    private fun formatSyncTime(time: Long): String {
        // A timestamp of 0 means the time was never set: 0L gives the not-set text, and any other
        // value is formatted with the shared date format.
        val value =
            if (time == 0L) stringRes(R.string.ID_BACKUP_NOT_SET_WEBDAV_TIME)
            else appContext().getString(
                R.string.ID_BACKUP_FORMAT_WEBDAV_TIME,
                Globals.dateFormat.format(time)
            )
        return value
    }

    private fun formatPullTime(time: Long): String {
        val value =
            if (time == 0L) stringRes(R.string.ID_BACKUP_NOT_SET_PULL_WEBDAV_TIME)
            else appContext().getString(
                R.string.ID_BACKUP_FORMAT_PULL_WEBDAV_TIME,
                Globals.dateFormat.format(time)
            )
        return value
    }


    private fun maskIfPassword(value: String, isPwd: Boolean = false): String {
        // An empty value shows the empty tip. A password "abc" becomes "***", keeping its length,
        // and any other value is shown unchanged.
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

    /** Results the backup screen shows (BaseListFragment.observeResults: 1 loaded, 2 a message, 4 rebuild). */
    val message = androidx.lifecycle.MutableLiveData<Pair<Int, String>>()

    /** The connection test as the backup screen reads it: code 1 connected, code 0 refused (msg says why). */
    suspend fun checkConnection(): State = runConnectionTest().let { State(it.state, it.msg, if (it.isSuccess) 1 else 0) }

    /** Forgets the WebDAV account and password that the server refused. */
    fun clearWebdavConfig() {
        // Only the account and password are cleared and the base URL stays. After
        // buildSyncConfigItems runs again, those two rows show the empty tip.
        BackupRegistry.buWebdavAccount = ""
        BackupRegistry.buWebdavPwd = ""
    }
}
