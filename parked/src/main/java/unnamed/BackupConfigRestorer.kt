package unnamed

import com.quaravex.prinevex.persistence.BackupRegistry
import com.squareup.moshi.Moshi

object BackupConfigRestorer {
    val moshiLazy = LazyProvider.createLazy(Moshi::class.java)
    val webDavManagerLazy = LazyProvider.createLazy(WebDavManager::class.java)
    /**
     * Volatile makes a write visible to other threads at once.
     */
    @Volatile var configLoaded = false

    // Fall back to the default WebDAV URL and always apply the backup encryption rule.
    init {
        val reg = BackupRegistry
        // A non-empty saved URL is never overwritten.
        if (reg.buWebdavBaseUrl.isEmpty()) reg.buWebdavBaseUrl = KeyStore.resolveString(R.string.webdav_default_url)
        reg.buEncryptRule = "YOUR_BACKUP_ENCRYPT_RULE"
    }

}
