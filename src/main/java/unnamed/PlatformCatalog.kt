/*
 * Holds fixed catalogs for an upload app: enums that pair a display name, resolved through
 * getString when each enum class is first initialized, with a fixed identifier string for storage
 * providers, image platforms and image qualities. cloudSettings builds the list of upload
 * destinations and marks as selected the one matching the platform id stored in
 * AppConfigurationRegistry. The object also keeps two lazily created ItemList instances, a mutable
 * timestamp and date-format factories, and maps a finished UploadTask's state to a success or
 * failure code.
 */
package unnamed

import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import com.toolkit.core.utils.getResString as getString

/**
 * Kotlin creates this singleton once, on first access, so its lazy lists and timestamp are shared
 * by every caller in the process.
 */
object PlatformCatalog {
    /**
     * Each cloudName is computed once, when the enum class initializes, and then stays fixed. A
     * caller that keys lookups or storage on these values should use cloudId, because cloudName
     * depends on string resources.
     */
    enum class StorageProvider(val cloudName: String, val cloudId: String) {
        Sougou(getString(R.string.storage_sougou), "github"),
        Ali(getString(R.string.storage_ali), "oos"),
        Qiniu(getString(R.string.storage_qiniu), "qiniu"),
        Tx(getString(R.string.storage_tx), "cos"),
        Upyun(getString(R.string.storage_upyun), "upyun"),
        Ufile(getString(R.string.storage_ufile), "ufile"),
        FTP(getString(R.string.FTP), "ftp"),
        Kuaiyun(getString(R.string.zzidc), "zzidc"),
    }

    /**
     * Ids keep their mixed casing exactly as written, so Sougou's id is "SouGou" and JueJIn's is
     * "juejin". Equality checks against them are case-sensitive.
     */
    enum class ImagePlatform(val cloudName: String, val cloudId: String) {
        Ali(getString(R.string.Ali), "ali"),
        Sougou(getString(R.string.SouGou), "SouGou"),
        Xiaomi(getString(R.string.Xiaomi), "xiaomi"),
        Catbox(getString(R.string.Catbox), "Catbox"),
        Qihoo(getString(R.string.Qihoo), "Qihoo"),
        Suning(getString(R.string.SuNing), "SuNing"),
        JueJIn(getString(R.string.JueJin), "juejin"),
        NetEasy(getString(R.string.NetEasy), "Neteasy"),
        TouTiao(getString(R.string.TouTiao), "toutiao"),
        NiuPic(getString(R.string.NiuPic), "niupic"),
        BaiDu(getString(R.string.BaiDu), "BaiDu"),
        Huluxia(getString(R.string.huluxia), "Huluxia"),
        Qpic(getString(R.string.Qpic), "Qpic"),
        Imgbb(getString(R.string.Imgbb), "Imgbb"),
        Github(getString(R.string.image_platform_github), "github"),
        Sina(getString(R.string.sina), "sina")
    }

    /**
     * Declaration order gives ORIGIN ordinal 0, followed by HIGH, MID and LOW. HIGH, MID and LOW
     * carry values that fall from 100 to 80 to 60, while ORIGIN carries 0.
     */
    enum class ImageQuality(val qualityName: String, val value: Int) {
        ORIGIN(getString(R.string.quality_origin), 0),
        HIGH(getString(R.string.quality_high), 100),
        MID(getString(R.string.quality_mid), 80),
        LOW(getString(R.string.quality_low), 60)
    }

    /**
     * By default, lazy builds the instance on first read under synchronization, so concurrent
     * first reads still get a single shared instance.
     */
    val mainItemList: ItemList by lazy { ItemList() }

    /**
     * This is a separate instance from mainItemList, so changes to one never show up in the other.
     */
    val secondaryItemList: ItemList by lazy { ItemList() }

    /**
     * Returns a new list on every call, and each selected flag reads imageUploadPlatform at that
     * moment. At most one entry comes out selected because every entry compares against different
     * ids. For example, "platform_smms_anonymity" selects only the SM.MS entry, even though that
     * entry's id is "platform_smms_register". An id that matches no entry leaves every flag false.
     * Only the first two entries pass configurable, so the rest take CloudSetting's declared
     * default.
     */
    fun cloudSettings(): List<CloudSetting> = listOf(
        CloudSetting(
            recommended = true,
            name = getString(R.string.github),
            id = "platform_github",
            description = getString(R.string.github_description),
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_github",
            configurable = true,
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.self_server),
            id = "platform_diy",
            description = getString(R.string.self_server_description),
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_diy",
            configurable = true,
            linkEncode = false,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.qiniu),
            id = "platform_qiniu",
            description = "10G 免费容量，需绑定备案域名",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_qiniu",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.tx),
            id = "platform_cos",
            description = "6 个月内免费",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_cos",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.oos),
            id = "platform_alioss",
            description = "海量、安全、低成本、高可靠",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_alioss",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.upyun),
            id = "platform_upyun",
            description = "存储容量 0.0043 元/GB",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_upyun",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = true,
            name = getString(R.string.ucloud),
            id = "platform_ucloud",
            description = "对象存储 US3",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_ucloud",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.smms),
            id = "platform_smms_register",
            description = "免费的第三方图床，5G 容量",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_smms_register" ||
                    AppConfigurationRegistry.imageUploadPlatform == "platform_smms_anonymity",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.hello),
            id = "platform_hello",
            description = getString(R.string.hello_description),
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_hello",
            linkEncode = true,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.chevereto),
            id = "platform_chevereto",
            description = "chevereto是目前最好的图床之一了。其免费版和收费版的区别，在于收费版多了硬盘扩展，社交分享功能和技术支持。",
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_chevereto",
            linkEncode = false,
        ),
        CloudSetting(
            recommended = false,
            name = getString(R.string.lsky),
            id = "platform_lsky",
            description = getString(R.string.lsky_description),
            logo = R.drawable.github_octo,
            selected = AppConfigurationRegistry.imageUploadPlatform == "platform_lsky",
            linkEncode = true,
        ),
    )

    /**
     * Starts at 0 and can be reassigned by any caller. There is one value for the whole process,
     * shared through the singleton.
     */
    var timestamp: Long = 0L
    /**
     * Builds a new SimpleDateFormat on each call. SimpleDateFormat instances are not thread-safe,
     * so callers should get their own instance this way rather than share one.
     */
    fun dateTimeFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Uses the same pattern and locale as dateTimeFormat, so both produce identical text.
     */
    fun fullDateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Uses the same second-precision pattern as the two functions above it, and also returns a new
     * instance on each call.
     */
    fun timestampFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Stops at minutes, so two times within the same minute format to the same string.
     */
    fun minuteFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Calls ScopeProvider.scope().provide() again on every invocation and stores nothing on this
     * object.
     */
    fun coroutineScope() = ScopeProvider.scope().provide()

    // A finished task ("4") is reported as "1" on success and "-1" on failure
    fun UploadTask.uploadStateOf() = when (this.state) {
        "4" -> if (this.isSuccess) "1" else "-1"
        else -> this.state
    }
}
