package unnamed

/** Whether the WebDAV backup is set up (written from BackupDialogFragment's calls). */
object BackupConfigLoader {
    var hasSyncConfig = false

    /** Hands the stored WebDAV URL, account and password to the WebDAV manager and notes whether all three are set. */
    fun validate() {
        BackupConfigRestorer.restoreWebDav()
        hasSyncConfig = BackupConfigRestorer.isWebDavConfigured()
    }
}
