package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.AliossConfiguration
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfiguration
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.CheveretoConfiguration
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.prinevex.persistence.CosConfiguration
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.HelloConfiguration
import com.quaravex.prinevex.persistence.HelloRegistry
import com.quaravex.prinevex.persistence.LskyConfiguration
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfiguration
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.SmmsConfiguration
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunConfiguration
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

/**
 * Holds the backup file layout and a single upload routine. Each file name starts with "/" so it
 * joins the folder directly, e.g. "XBTC_Backups/Configs" + "/XBTCBackupSmms.xbb" gives
 * "XBTC_Backups/Configs/XBTCBackupSmms.xbb".
 */
object BackupConfigRestorer {
    private const val BACKUP_PATH = "XBTC_Backups"
    /**
     * Must stay a child of BACKUP_PATH, because the parent folder is created first and this one
     * inside it.
     */
    private const val BACKUP_CONFIG_PATH = "XBTC_Backups/Configs"
    private const val BACKUP_SYSTEM_FILE_NAME = "/XBTCBackupSystem.xbb"
    private const val BACKUP_CHE_FILE_NAME = "/XBTCBackupChe.xbb"
    private const val BACKUP_LSKY_FILE_NAME = "/XBTCBackupLsky.xbb"
    private const val BACKUP_HELLO_FILE_NAME = "/XBTCBackupHello.xbb"
    private const val BACKUP_GITHUB_FILE_NAME = "/XBTCBackupGithub.xbb"
    private const val BACKUP_DIY_FILE_NAME = "/XBTCBackupDiy.xbb"
    private const val BACKUP_SMMS_FILE_NAME = "/XBTCBackupSmms.xbb"
    private const val BACKUP_QINIU_FILE_NAME = "/XBTCBackupQiniu.xbb"
    private const val BACKUP_ALIOSS_FILE_NAME = "/XBTCBackupAlioss.xbb"
    private const val BACKUP_TXCOS_FILE_NAME = "/XBTCBackupTxcos.xbb"
    private const val BACKUP_UPYUN_FILE_NAME = "/XBTCBackupUpyun.xbb"
    private const val PushMsg = "push success"
    private const val ErrorPushMsg = "push error "

    /**
     * Serializes the app and image host configurations, encrypts each with the backup
     * encryption rule and uploads it as its own file under [BACKUP_CONFIG_PATH].
     * [force] clears a sync flag that was left set by an earlier run.
     */
    fun backupConfigs(force: Boolean): State {
        if (force) {
            syncRunning = false
        }
        if (syncRunning) return State.error(message = CommonUtils.getStringRes(R.string.BackupSyncRunning))
        syncRunning = true
        // Returning here leaves syncRunning set, so later calls report a running sync until one
        // passes force.
        if (!isReady()) return State.error(message = CommonUtils.getStringRes(R.string.BackupSyncInit))
        // Parent before child: the config folder is only created once BACKUP_PATH exists.
        if (!backupFileWriter().exists(BACKUP_PATH, true)) {
            backupFileWriter().mkdir(BACKUP_PATH)
        }
        if (!backupFileWriter().exists(BACKUP_CONFIG_PATH, true)) {
            backupFileWriter().mkdir(BACKUP_CONFIG_PATH)
        }
        // Failures in the folder checks above are outside this try, so they propagate with
        // syncRunning still set.
        return try {
            // Files are written one after another. The first failing write jumps to the catch, so
            // the files already written stay in place and the later ones keep their older
            // contents.
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(AppConfiguration::class.java).toJson(AppConfigurationRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_SYSTEM_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(CheveretoConfiguration::class.java).toJson(CheveretoRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_CHE_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(LskyConfiguration::class.java).toJson(LskyRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_LSKY_FILE_NAME"
            )
            // Only name and password go into the Hello backup.
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(HelloConfiguration::class.java)
                        .toJson(HelloConfiguration(HelloRegistry.name, HelloRegistry.password))
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_HELLO_FILE_NAME"
            )
            // The element type is passed explicitly because List::class.java alone carries no
            // element type at runtime.
            val type = TypeHelper.parameterized(List::class.java, GithubConfiguration::class.java)
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter<List<GithubConfiguration>>(type)
                        .toJson(DB_CLOUD.githubDao().getGithubList())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_GITHUB_FILE_NAME"
            )
            val type1 = TypeHelper.parameterized(List::class.java, DiyCloudConfiguration::class.java)
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter<List<DiyCloudConfiguration>>(type1)
                        .toJson(DB_CLOUD.diyCloudDao().getList())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_DIY_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(SmmsConfiguration::class.java)
                        .toJson(SmmsConfiguration(SmmsConfigurationRegistry.token))
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_SMMS_FILE_NAME"
            )
            // Arguments are positional, so their order must match the QiniuConfiguration
            // constructor. Swapping two String fields would compile and silently store values
            // under the wrong keys. The same holds for the Alioss, Cos and Upyun blocks below.
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(QiniuConfiguration::class.java).toJson(
                        QiniuConfiguration(
                            QiniuConfigurationRegistry.region,
                            QiniuConfigurationRegistry.bucket,
                            QiniuConfigurationRegistry.accessKey,
                            QiniuConfigurationRegistry.secretKey,
                            QiniuConfigurationRegistry.token,
                            QiniuConfigurationRegistry.host,
                            QiniuConfigurationRegistry.savePath,
                            QiniuConfigurationRegistry.savePaths
                        )
                    )
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_QINIU_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(AliossConfiguration::class.java).toJson(
                        AliossConfiguration(
                            AliossConfigurationRegistry.region,
                            AliossConfigurationRegistry.bucket,
                            AliossConfigurationRegistry.accessKeyID,
                            AliossConfigurationRegistry.accessKeySecret,
                            AliossConfigurationRegistry.host,
                            AliossConfigurationRegistry.savePath,
                            AliossConfigurationRegistry.savePaths
                        )
                    )
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_ALIOSS_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(CosConfiguration::class.java).toJson(
                        CosConfiguration(
                            CosConfigurationRegistry.region,
                            CosConfigurationRegistry.bucket,
                            CosConfigurationRegistry.host,
                            CosConfigurationRegistry.secretId,
                            CosConfigurationRegistry.secretKey,
                            CosConfigurationRegistry.savePath,
                            CosConfigurationRegistry.savePaths
                        )
                    )
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_TXCOS_FILE_NAME"
            )
            backupFileWriter().write(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    jsonMapper().adapter(UpyunConfiguration::class.java).toJson(
                        UpyunConfiguration(
                            UpyunRegistry.token,
                            UpyunRegistry.bucket,
                            UpyunRegistry.contentSecret,
                            UpyunRegistry.userName,
                            UpyunRegistry.password,
                            UpyunRegistry.intervalId,
                            UpyunRegistry.savePath,
                            UpyunRegistry.host,
                            UpyunRegistry.savePaths
                        )
                    )
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_UPYUN_FILE_NAME"
            )
            LogUtil.log("BackupUtil", PushMsg)
            // Reached only after all eleven files were written, so the timestamp never marks a
            // partial upload.
            BackupRegistry.buSyncConfigTimestamp = System.currentTimeMillis()
            // Cleared before returning so the next call is not refused as already running.
            syncRunning = false
            State.ok()
        } catch (e: java.lang.Exception) {
            // Cleared here too, so a failed upload does not block the next attempt.
            syncRunning = false
            LogUtil.log("BackupUtil", ErrorPushMsg + e.message)
            // A null exception message becomes an empty string rather than null.
            State.error(message = e.message ?: "")
        }
    }

}
