package unnamed

import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.BackupRegistry

class BackupConfigRestorer {

    fun restoreWebDav() {
        // Skips configuring unless all three saved fields are non-empty, so a partly saved setup
        // never reaches the manager.
        if (!isWebDavConfigured()) return
        // Arguments go in the order account, password, then base URL.
        getWebDavManager().configure(
            BackupRegistry.buWebdavAccount,
            BackupRegistry.buWebdavPwd,
            BackupRegistry.buWebdavBaseUrl
        )
    }

    fun getState(): State = getWebDavManager().getState()

    fun isWebDavConfigured(): Boolean {
        return BackupRegistry.buWebdavBaseUrl.isNotEmpty() &&
            BackupRegistry.buWebdavAccount.isNotEmpty() &&
            BackupRegistry.buWebdavPwd.isNotEmpty()
    }

    fun getWebDavManager(): WebDavManager = webDavManagerHolder.value

    fun getMoshi(): com.squareup.moshi.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplm = moshiHolder.value
}
