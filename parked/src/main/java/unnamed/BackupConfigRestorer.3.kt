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

import java.lang.reflect.ParameterizedType

/*
 * Reads each backup config file, decrypts it, parses it and writes it into its
 * registry, then returns the resulting state.
 */
class BackupConfigRestorer {

    /**
     * Returns State.ok, never State.success, when there is nothing to restore, so callers can tell
     * a completed restore from a no-op by the state kind.
     */
    fun restore(): State {
        // Precondition: without restorable backup data, no file is read and no registry is
        // touched.
        if (!isRestorable()) {
            return State.ok(message = getStringRes(R.string.bu_common_data_required_hint))
        }
        return try {
            // Labels of the sections that were fully applied, kept in section order, and later
            // joined by combineResults. A section adds its label only after every write for it has
            // run.
            val restoreTypesList = mutableListOf<String>()
            //系统配置
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupSystem.xbb")
                if (content != null) {
                    val systemContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "systemContent decrypted")
                    // fromJson returns null for a JSON literal null. The throw turns that into a
                    // skipped section instead of a NullPointerException on the field reads below.
                    val configuration = moshi().adapter(AppConfiguration::class.java).fromJson(systemContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = AppConfigurationRegistry
                    // Fields are copied one at a time, so any registry field not listed here keeps
                    // its current on-device value.
                    registry.emptyTabsManual = configuration.emptyTabsManual
                    registry.addedTabsJson = configuration.addedTabsJson
                    registry.imageUploadPlatform = configuration.imageUploadPlatform
                    registry.isFirstEnterApp = configuration.isFirstEnterApp
                    registry.linkStyle = configuration.linkStyle
                    registry.imageUploadQuality = configuration.imageUploadQuality
                    registry.isAutoCopy = configuration.isAutoCopy
                    registry.isDiyLink = configuration.isDiyLink
                    registry.linkDiyFileName = configuration.linkDiyFileName
                    registry.linkDiyMarkdown = configuration.linkDiyMarkdown
                    registry.linkDiyHtml = configuration.linkDiyHtml
                    registry.homeOptionalClouds = configuration.homeOptionalClouds
                    restoreTypesList.add("\u7cfb\u7edf\u8bbe\u7f6e")
                }
            } catch (e: Exception) {
            }

            //Chevereto cloud
            try {
                // Every section reads its own fixed file under XBTC_Backups/Configs and decrypts
                // it with the same buEncryptRule. A null read means the file is absent, and the
                // section is silently skipped.
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupChe.xbb")
                if (content != null) {
                    val cheContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "cheContent decrypted")
                    val configuration = moshi().adapter(CheveretoConfiguration::class.java).fromJson(cheContent)
                        ?: throw IllegalStateException("parse json failed")
                    CheveretoRegistry.update(configuration)
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_che_cloud))
                }
            } catch (e: Exception) {
            }

            //Lsky cloud
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupLsky.xbb")
                if (content != null) {
                    val lskyContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "lskyContent decrypted")
                    val configuration = moshi().adapter(LskyConfiguration::class.java).fromJson(lskyContent)
                        ?: throw IllegalStateException("parse json failed")
                    LskyRegistry.update(configuration)
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_lsky_cloud))
                }
            } catch (e: Exception) {
            }
            //Hello cloud
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupHello.xbb")
                if (content != null) {
                    val helloContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "helloContent decrypted")
                    val configuration = moshi().adapter(HelloConfiguration::class.java).fromJson(helloContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = HelloRegistry
                    // Only name and password are restored for this registry. Any other state it
                    // holds is left as it is.
                    registry.name = configuration.name
                    registry.password = configuration.password
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_hello_cloud))
                }
            } catch (e: Exception) {
            }
            //Diy Cloud Configs
            try {
                // The parameterized List<DiyCloudConfiguration> type lets Moshi build typed
                // elements. A raw List::class adapter would produce maps instead.
                val type: ParameterizedType =
                    JsonTypes.newParameterizedType(List::class.java, DiyCloudConfiguration::class.java)
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupDiy.xbb")
                if (content != null) {
                    val diyContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "diyContent decrypted")
                    val list = moshi().adapter<List<DiyCloudConfiguration>>(type).fromJson(diyContent)
                        ?: throw IllegalStateException("parse json null")
                    // This section adds no label to restoreTypesList. When the DIY list is the
                    // only data restored, the result is the no-backup-data message, although the
                    // list was written.
                    DB_CLOUD.diyCloudDao().addToDBAndSp(list, true)
                }
            } catch (e: Exception) {
            }
            //GitHub Configs
            try {
                val type: ParameterizedType = JsonTypes.newParameterizedType(
                    List::class.java,
                    GithubConfiguration::class.java
                )
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupGithub.xbb")
                if (content != null) {
                    val githubContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "githubContent decrypted")
                    // The list format is tried first. Any exception from that parse or from the
                    // write drops to the single-object parse below.
                    try {
                        val list = moshi().adapter<List<GithubConfiguration>>(type).fromJson(githubContent)
                            ?: throw IllegalStateException("parse json null")
                        GithubConfiguration.writeToDbAndSp(list, true)
                    } catch (e: Exception) {
                        // older backups hold a single configuration instead of a list
                        val configuration = moshi().adapter(GithubConfiguration::class.java).fromJson(githubContent)
                            ?: throw IllegalStateException("parse json failed")
                        // The single configuration is stored as the default entry, stamped with
                        // the current time. Its id is regenerated from repo, owner, branch and
                        // token, so restoring the same backup twice yields the same id.
                        GithubConfiguration.writeToDbAndSp(
                            listOf(
                                configuration.copy(
                                    time = System.currentTimeMillis(),
                                    isDefault = true,
                                    id = GithubConfiguration.generateId(
                                        configuration.repo,
                                        configuration.owner,
                                        configuration.branch,
                                        configuration.token
                                    )
                                )
                            ),
                            true
                        )
                    }
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_github_cloud))
                }
            } catch (e: Exception) {
            }

            //SMMS cloud
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupSmms.xbb")
                if (content != null) {
                    val smmscontent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "smmscontent decrypted")
                    val configuration = moshi().adapter(SmmsConfiguration::class.java).fromJson(smmscontent)
                        ?: throw IllegalStateException("parse json failed")
                    // Only the token is carried over for this platform.
                    SmmsConfigurationRegistry.token = configuration.token
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_images_cloud))
                }
            } catch (e: Exception) {
            }
            //qn cloud
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupQiniu.xbb")
                if (content != null) {
                    val qiniuContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "qiniuContent decrypted")
                    val configuration = moshi().adapter(QiniuConfiguration::class.java).fromJson(qiniuContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = QiniuConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.accessKey = configuration.accessKey
                    registry.secretKey = configuration.secretKey
                    registry.token = configuration.token
                    registry.host = configuration.host
                    registry.savePath = configuration.savePath
                    // Backups where savePaths is empty fall back to the single savePath. For
                    // example, savePath "img/" with an empty savePaths gives "img/" for both
                    // fields. The same fallback is repeated for Alioss, Cos and Upyun.
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_qn_cloud))
                }
            } catch (e: Exception) {
            }
            //ali oss
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupAlioss.xbb")
                if (content != null) {
                    val aliossContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "aliossContent decrypted")
                    val configuration = moshi().adapter(AliossConfiguration::class.java).fromJson(aliossContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = AliossConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.accessKeyID = configuration.accessKeyID
                    registry.accessKeySecret = configuration.accessKeySecret
                    registry.host = configuration.host
                    registry.savePath = configuration.savePath
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_ali_oss_cloud))
                }
            } catch (e: Exception) {
            }
            //tx cos
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupTxcos.xbb")
                if (content != null) {
                    val txcosContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "txcosContent decrypted")
                    val configuration = moshi().adapter(CosConfiguration::class.java).fromJson(txcosContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = CosConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.secretId = configuration.secretId
                    registry.secretKey = configuration.secretKey
                    registry.savePath = configuration.savePath
                    registry.host = configuration.host
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_tx_cos_cloud))
                }
            } catch (e: Exception) {
            }
            //UpYun
            try {
                val content = backupStorage().readFile("XBTC_Backups/Configs/XBTCBackupUpyun.xbb")
                if (content != null) {
                    val upyunContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "upyunContent decrypted")
                    val configuration = moshi().adapter(UpyunConfiguration::class.java).fromJson(upyunContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = UpyunRegistry
                    registry.token = configuration.token
                    registry.bucket = configuration.bucket
                    registry.contentSecret = configuration.contentSecret
                    registry.userName = configuration.userName
                    registry.password = configuration.password
                    registry.intervalId = configuration.intervalId
                    registry.host = configuration.host
                    registry.savePath = configuration.savePath
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_upyun_cloud))
                }
            } catch (e: Exception) {
            }
            // An empty list means no section both existed and applied cleanly. This covers both
            // "no files" and "every file failed".
            if (restoreTypesList.isEmpty()) {
                State.ok(message = getStringRes(R.string.bu_no_backup_data))
            } else {
                // The pull timestamp is stamped only when at least one labelled section was
                // restored, so a fully failed restore leaves the previous timestamp in place.
                BackupRegistry.buSyncConfigPullTimestamp = System.currentTimeMillis()
                State.success(combineResults(restoreTypesList))
            }
        } catch (e: Exception) {
            // Only failures outside the per-section blocks reach this point, for example in
            // combineResults or in a string lookup. A null message becomes an empty string.
            State.ok(message = e.message ?: "")
        }
    }

}
