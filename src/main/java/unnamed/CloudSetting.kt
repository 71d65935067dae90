package unnamed

/**
 * One image host of the host list (PlatformCatalog.cloudSettings()): [selected] when it is the upload
 * platform, [checked] when it is enabled in the list, [order] its place among the enabled ones.
 */
data class CloudSetting(
    val recommended: Boolean,
    val name: String,
    val id: String,
    val description: String,
    val logo: Int,
    val selected: Boolean,
    val configurable: Boolean = false,
    val linkEncode: Boolean,
    val checked: Boolean = true,
    val order: Int = 0,
)
