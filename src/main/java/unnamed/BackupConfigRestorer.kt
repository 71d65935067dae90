/*
 * Copies the app and image-host settings to and from a WebDAV folder as encrypted JSON files, one
 * file per settings group. backupConfigs reads each registry or database list, serializes it with
 * Moshi, encrypts it with BackupRegistry.buEncryptRule and uploads it. restore goes the other way,
 * section by section, and writes what it parses back into the same registries and DAOs.
 * BackupRegistry is the shared store for the WebDAV URL, account, password, encryption rule and
 * both sync timestamps. The WebDavManager and Moshi instances are resolved through Koin on first
 * use, and syncRunning guards backupConfigs against overlapping runs.
 */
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
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import android.util.Log as AppLogger
import android.util.Log as LogUtil
import com.squareup.moshi.Types as JsonTypes
import com.squareup.moshi.Types as TypeHelper
import com.toolkit.core.utils.getResString as getStringRes
import org.koin.java.KoinJavaComponent as LazyProvider
import unnamed.StringCipher as BackupCrypto

/*
 * Reads each backup config file, decrypts it, parses it and writes it into its
 * registry, then returns the resulting state.
 */
object BackupConfigRestorer {
    /**
     * Koin's inject returns a Lazy, so the Moshi instance is looked up only on the first
     * getMoshi() call, not when the object is initialized.
     */
    val moshiLazy = LazyProvider.inject<Moshi>(Moshi::class.java)
    /**
     * Resolved on the first getWebDavManager() call. Every WebDAV operation in this object goes
     * through that one lazily obtained manager.
     */
    val webDavManagerLazy = LazyProvider.inject<WebDavManager>(WebDavManager::class.java)
    @Volatile var syncRunning = false

    // Fall back to the default WebDAV URL and always apply the backup encryption rule.
    init {
        val reg = BackupRegistry
        // Only an empty URL is replaced, so a base URL the user has already stored survives every
        // initialization of this object.
        if (reg.buWebdavBaseUrl.isEmpty()) reg.buWebdavBaseUrl = getStringRes(R.string.webdav_default_url)
        reg.buEncryptRule = "YOUR_BACKUP_ENCRYPT_RULE"
    }

    /**
     * Returns silently when any of the three WebDAV fields is empty; otherwise it hands the stored
     * account, password and URL to the manager in that argument order.
     */
    fun restoreWebDav() {
        if (!isWebDavConfigured()) return
        getWebDavManager().setup(
            BackupRegistry.buWebdavAccount,
            BackupRegistry.buWebdavPwd,
            BackupRegistry.buWebdavBaseUrl
        )
    }

    /**
     * Reports whatever state the WebDAV manager holds; nothing in this object changes it directly.
     */
    fun getState(): State = getWebDavManager().getState()

    /**
     * All three of URL, account and password must be non-empty. For example, a stored URL and
     * account with an empty password gives false, and backupConfigs and restore then both stop
     * before any network call.
     */
    fun isWebDavConfigured(): Boolean {
        return BackupRegistry.buWebdavBaseUrl.isNotEmpty() &&
            BackupRegistry.buWebdavAccount.isNotEmpty() &&
            BackupRegistry.buWebdavPwd.isNotEmpty()
    }

    fun getWebDavManager(): WebDavManager = webDavManagerLazy.value

    fun getMoshi(): Moshi = moshiLazy.value

    /**
     * The parent folder, which backupConfigs creates before creating the nested config folder.
     */
    private const val BACKUP_PATH = "XBTC_Backups"
    /**
     * The file-name constants below begin with "/", so joining this path and a name needs no
     * separator. restore uses the same joined paths as literal strings, so a change here must be
     * repeated there.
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
    /**
     * Written only to the debug log, never placed in a returned State.
     */
    private const val PushMsg = "push success"
    private const val ErrorPushMsg = "push error "

    /**
     * Serializes the app and image host configurations, encrypts each with the backup
     * encryption rule and uploads it as its own file under [BACKUP_CONFIG_PATH].
     * [force] clears a sync flag that was left set by an earlier run.
     */
    fun backupConfigs(force: Boolean): State {
        // force only clears the flag. The running check and configuration check that follow still
        // apply, so a forced call with no WebDAV credentials still returns the init error.
        if (force) {
            syncRunning = false
        }
        // A second call made while a backup is in progress returns this error at once and does not
        // touch syncRunning, so the first run still owns the flag and clears it itself.
        if (syncRunning) return State.error(msg = getStringRes(R.string.BackupSyncRunning))
        // Checked before the flag is set, so returning here leaves no sync marked as running.
        if (!isWebDavConfigured()) return State.error(msg = getStringRes(R.string.BackupSyncInit))
        syncRunning = true
        return try {
            // The parent is checked and created before the nested Configs folder, because WebDAV
            // collection creation does not create missing parent folders.
            if (!getWebDavManager().exists(BACKUP_PATH, true)) {
                getWebDavManager().mkdir(BACKUP_PATH)
            }
            if (!getWebDavManager().exists(BACKUP_CONFIG_PATH, true)) {
                getWebDavManager().mkdir(BACKUP_CONFIG_PATH)
            }
            // Failures in the folder checks above reach the catch below, which clears
            // syncRunning.
            // Files are written one after another. The first failing write jumps to the catch, so
            // the files already written stay in place and the later ones keep their older
            // contents.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(AppConfiguration::class.java).toJson(AppConfigurationRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_SYSTEM_FILE_NAME"
            )
            // Chevereto and Lsky, like the app settings, are serialized from their registry's
            // toModel() snapshot. The groups further down build their configuration objects from
            // registry fields instead.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(CheveretoConfiguration::class.java).toJson(CheveretoRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_CHE_FILE_NAME"
            )
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(LskyConfiguration::class.java).toJson(LskyRegistry.toModel())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_LSKY_FILE_NAME"
            )
            // The Hello configuration is built only from the registry's name and password, so
            // these two fields are all that a restore can bring back for it.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(HelloConfiguration::class.java)
                        .toJson(HelloConfiguration(HelloRegistry.name, HelloRegistry.password))
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_HELLO_FILE_NAME"
            )
            // Generic type arguments are erased at runtime, so Moshi needs this explicit
            // List<GithubConfiguration> type to build a list adapter. The list is read straight
            // from the githubDao, not from a registry.
            val type = TypeHelper.newParameterizedType(List::class.java, GithubConfiguration::class.java)
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter<List<GithubConfiguration>>(type)
                        .toJson(DB_CLOUD.githubDao().githubList)
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_GITHUB_FILE_NAME"
            )
            // Same list-adapter pattern for the DIY configurations. Their source is
            // diyCloudDao().getList(), and restore writes them back through the same DAO.
            val type1 = TypeHelper.newParameterizedType(List::class.java, DiyCloudConfiguration::class.java)
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter<List<DiyCloudConfiguration>>(type1)
                        .toJson(DB_CLOUD.diyCloudDao().getList())
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_DIY_FILE_NAME"
            )
            // Only the token is stored for SMMS, which matches restore, where the token is the
            // single field copied back.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(SmmsConfiguration::class.java)
                        .toJson(SmmsConfiguration(SmmsConfigurationRegistry.token))
                ).toByteArray(),
                "$BACKUP_CONFIG_PATH$BACKUP_SMMS_FILE_NAME"
            )
            // The constructor arguments are positional, so their order must match
            // QiniuConfiguration's parameter order. restore copies the same eight fields back by
            // property name.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(QiniuConfiguration::class.java).toJson(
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
            // Seven positional fields. restore assigns each one back by name and fills an empty
            // savePaths from savePath.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(AliossConfiguration::class.java).toJson(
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
            // Here host comes before secretId in the constructor call. restore assigns fields by
            // name, so that ordering has no effect on it.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(CosConfiguration::class.java).toJson(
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
            // This is the last upload. Reaching the lines after it means all eleven files were
            // written without an exception.
            getWebDavManager().upload(
                BackupCrypto.encrypt(
                    BackupRegistry.buEncryptRule,
                    getMoshi().adapter(UpyunConfiguration::class.java).toJson(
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
            LogUtil.d("BackupUtil", PushMsg)
            // The push timestamp is recorded only after every upload has succeeded, so a failed
            // run leaves the previous value in place.
            BackupRegistry.buSyncConfigTimestamp = System.currentTimeMillis()
            syncRunning = false
            State.ok()
        } catch (e: java.lang.Exception) {
            // The flag is cleared before the error is logged and returned, so a later call can
            // start a new backup without passing force.
            syncRunning = false
            LogUtil.d("BackupUtil", ErrorPushMsg + e.message)
            // An exception with a null message produces an error State with an empty message.
            State.error(msg = e.message ?: "")
        }
    }

    /**
     * Reads the eleven backup files from fixed paths, in an order that differs from the upload
     * order. Each one is handled in its own try block, so a missing, undecryptable or unparsable
     * file skips only that section and the rest still run. A read that returns null is skipped the
     * same way and adds no label. Unlike backupConfigs, missing credentials or a failure yield an
     * IDLE State with a message rather than State.error.
     */
    fun restore(): State {
        if (!isWebDavConfigured()) {
            // The check runs before any read, so with incomplete credentials no registry is
            // touched and the pull timestamp keeps its old value.
            return State(State.IDLE, getStringRes(R.string.bu_common_data_required_hint))
        }
        return try {
            // Each section that is applied in full adds one label here, and the joined labels
            // become the success message.
            val restoreTypesList = mutableListOf<String>()
            // Tracked on its own because the DIY section adds no label, so without this flag a
            // restore where only the DIY list succeeded would be reported as "no backup data".
            var diyRestored = false
            //系统配置
            try {
                // These literal paths are the same strings that backupConfigs builds from
                // BACKUP_CONFIG_PATH and the file-name constants. If one side changes and the
                // other does not, the restore finds nothing.
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupSystem.xbb")
                if (content != null) {
                    // Decryption uses the rule currently held in BackupRegistry. If it differs
                    // from the rule used when the file was uploaded, decrypt or the JSON parse
                    // fails, and only this section is skipped.
                    val systemContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "systemContent decrypted")
                    // fromJson returns null for a JSON null literal. The elvis throw turns that
                    // into an exception, which the section's catch swallows, so no fields are
                    // assigned.
                    val configuration = getMoshi().adapter(AppConfiguration::class.java).fromJson(systemContent)
                        ?: throw IllegalStateException("parse json failed")
                    // Only the properties assigned below are restored. A new property added to
                    // AppConfiguration stays at its current local value until a matching
                    // assignment is added here.
                    val registry = AppConfigurationRegistry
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
                    // This label is a literal string, while every other section takes its label
                    // from a string resource.
                    restoreTypesList.add("\u7cfb\u7edf\u8bbe\u7f6e")
                }
            } catch (e: Exception) {
            }

            //Chevereto cloud
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupChe.xbb")
                if (content != null) {
                    val cheContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "cheContent decrypted")
                    val configuration = getMoshi().adapter(CheveretoConfiguration::class.java).fromJson(cheContent)
                        ?: throw IllegalStateException("parse json failed")
                    // Which Chevereto fields get written is decided inside
                    // CheveretoRegistry.update, not in this file.
                    CheveretoRegistry.update(configuration)
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_che_cloud))
                }
            } catch (e: Exception) {
            }

            //Lsky cloud
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupLsky.xbb")
                if (content != null) {
                    val lskyContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "lskyContent decrypted")
                    val configuration = getMoshi().adapter(LskyConfiguration::class.java).fromJson(lskyContent)
                        ?: throw IllegalStateException("parse json failed")
                    LskyRegistry.update(configuration)
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_lsky_cloud))
                }
            } catch (e: Exception) {
            }
            //Hello cloud
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupHello.xbb")
                if (content != null) {
                    val helloContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "helloContent decrypted")
                    val configuration = getMoshi().adapter(HelloConfiguration::class.java).fromJson(helloContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = HelloRegistry
                    registry.name = configuration.name
                    registry.password = configuration.password
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_hello_cloud))
                }
            } catch (e: Exception) {
            }
            //Diy Cloud Configs
            try {
                // The parameterized type is built before the read, so it is created even when the
                // file is absent.
                val type: ParameterizedType =
                    JsonTypes.newParameterizedType(List::class.java, DiyCloudConfiguration::class.java)
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupDiy.xbb")
                if (content != null) {
                    val diyContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "diyContent decrypted")
                    // Passing the parsed list to addToDBAndSp with true happens before diyRestored
                    // is set, so a DAO failure leaves the flag false.
                    val list = getMoshi().adapter<List<DiyCloudConfiguration>>(type).fromJson(diyContent)
                        ?: throw IllegalStateException("parse json null")
                    // This section adds no label to restoreTypesList; diyRestored records that
                    // the list was written.
                    DB_CLOUD.diyCloudDao().addToDBAndSp(list, true)
                    diyRestored = true
                }
            } catch (e: Exception) {
            }
            //GitHub Configs
            try {
                val type: ParameterizedType = JsonTypes.newParameterizedType(
                    List::class.java,
                    GithubConfiguration::class.java
                )
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupGithub.xbb")
                if (content != null) {
                    val githubContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "githubContent decrypted")
                    try {
                        // Covers both parsing and writing. An exception from writeToDbAndSp on the
                        // list path also drops into the single-object fallback below.
                        val list = getMoshi().adapter<List<GithubConfiguration>>(type).fromJson(githubContent)
                            ?: throw IllegalStateException("parse json null")
                        GithubConfiguration.writeToDbAndSp(list, true)
                    } catch (e: Exception) {
                        // older backups hold a single configuration instead of a list
                        val configuration = getMoshi().adapter(GithubConfiguration::class.java).fromJson(githubContent)
                            ?: throw IllegalStateException("parse json failed")
                        // A single legacy configuration is wrapped into a one-item list. It gets a
                        // fresh createTime, isCheck set to true, and an id generated from its
                        // repo, owner, branch and token, so the same four values always give the
                        // same id.
                        GithubConfiguration.writeToDbAndSp(
                            listOf(
                                configuration.copy(
                                    createTime = System.currentTimeMillis(),
                                    isCheck = true,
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
                    // The label is added whichever parse path succeeded. If the fallback also
                    // throws, control skips this line and reaches the section's catch.
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_github_cloud))
                }
            } catch (e: Exception) {
            }

            //SMMS cloud
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupSmms.xbb")
                if (content != null) {
                    val smmscontent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "smmscontent decrypted")
                    val configuration = getMoshi().adapter(SmmsConfiguration::class.java).fromJson(smmscontent)
                        ?: throw IllegalStateException("parse json failed")
                    // Only the token is restored, so a successful SMMS section changes exactly one
                    // registry field.
                    SmmsConfigurationRegistry.token = configuration.token
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_images_cloud))
                }
            } catch (e: Exception) {
            }
            //qn cloud
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupQiniu.xbb")
                if (content != null) {
                    val qiniuContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "qiniuContent decrypted")
                    val configuration = getMoshi().adapter(QiniuConfiguration::class.java).fromJson(qiniuContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = QiniuConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.accessKey = configuration.accessKey
                    registry.secretKey = configuration.secretKey
                    registry.token = configuration.token
                    registry.host = configuration.host
                    registry.savePath = configuration.savePath
                    // Worked case: a backup whose savePaths is empty and whose savePath holds
                    // "img/" leaves both registry fields set to "img/". If both are empty,
                    // savePaths stays empty.
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_qn_cloud))
                }
            } catch (e: Exception) {
            }
            //ali oss
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupAlioss.xbb")
                if (content != null) {
                    val aliossContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "aliossContent decrypted")
                    val configuration = getMoshi().adapter(AliossConfiguration::class.java).fromJson(aliossContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = AliossConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.accessKeyID = configuration.accessKeyID
                    registry.accessKeySecret = configuration.accessKeySecret
                    registry.host = configuration.host
                    registry.savePath = configuration.savePath
                    // Same savePaths fallback as the Qiniu section, applied to the Alioss
                    // registry.
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_ali_oss_cloud))
                }
            } catch (e: Exception) {
            }
            //tx cos
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupTxcos.xbb")
                if (content != null) {
                    val txcosContent =
                        BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "txcosContent decrypted")
                    val configuration = getMoshi().adapter(CosConfiguration::class.java).fromJson(txcosContent)
                        ?: throw IllegalStateException("parse json failed")
                    val registry = CosConfigurationRegistry
                    registry.region = configuration.region
                    registry.bucket = configuration.bucket
                    registry.secretId = configuration.secretId
                    registry.secretKey = configuration.secretKey
                    registry.savePath = configuration.savePath
                    registry.host = configuration.host
                    // Same savePaths fallback for COS. savePath is assigned before host here,
                    // which makes no difference because each assignment is independent.
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_tx_cos_cloud))
                }
            } catch (e: Exception) {
            }
            //UpYun
            try {
                val content = getWebDavManager().read("XBTC_Backups/Configs/XBTCBackupUpyun.xbb")
                if (content != null) {
                    val upyunContent = BackupCrypto.decrypt(BackupRegistry.buEncryptRule, content)
                    AppLogger.d("BackupUtil", "upyunContent decrypted")
                    val configuration = getMoshi().adapter(UpyunConfiguration::class.java).fromJson(upyunContent)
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
                    // Same savePaths fallback for the Upyun registry, applied after the other
                    // eight fields have been copied.
                    registry.savePaths =
                        if (configuration.savePaths.isEmpty()) configuration.savePath else configuration.savePaths
                    restoreTypesList.add(getStringRes(R.string.bu_restore_types_upyun_cloud))
                }
            } catch (e: Exception) {
            }
            // An empty list without diyRestored means no section both existed and applied
            // cleanly. This covers both "no files" and "every file failed".
            if (restoreTypesList.isEmpty() && !diyRestored) {
                // IDLE with an explanatory message, rather than an error, reports that nothing was
                // applied.
                State(State.IDLE, getStringRes(R.string.bu_no_backup_data))
            } else {
                // The pull timestamp is stamped only when at least one section was restored, so a
                // fully failed restore leaves the previous timestamp in place.
                BackupRegistry.buSyncConfigPullTimestamp = System.currentTimeMillis()
                // joinToString uses ", " as its separator. If only the Lsky and SMMS sections
                // succeed, the message is their two labels joined by ", ". If only the DIY list
                // was restored, the message is empty.
                State.ok(restoreTypesList.joinToString())
            }
        } catch (e: Exception) {
            // Every section catches its own exceptions, so this outer catch handles only failures
            // from the code outside those blocks, such as the final label joining or the timestamp
            // write. A null message becomes an empty string.
            State(State.IDLE, e.message ?: "")
        }
    }
}
