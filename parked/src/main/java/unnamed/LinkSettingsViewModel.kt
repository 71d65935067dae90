package unnamed

import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlinx.coroutines.flow.flowOf

class LinkSettingsViewModel(initState: SettingState) : NeedStoragePermissionViewModel<SettingState>(
    initState
) {
    private val appConfigRepository: AppConfigRepository by Injector.inject(AppConfigRepository::class.java)

    /**
     * Splits the stored HTML template on "{,}". Text before the first marker becomes alt and text
     * after the last becomes title, so "a{,}b" gives "alt=a\ntitle=b". Without a marker, both
     * lines repeat the whole string, and any parts between extra markers are dropped.
     */
    fun buildAltTitle(): String {
        val tags = AppConfigurationRegistry.linkDiyHtml.split("{,}")
        val alt = "alt=" + tags.first()
        return alt + "\n" + "title=" + tags.last()
    }

    /**
     * Reads the registry values at call time, so each item's data is a snapshot, not a live
     * binding.
     */
    private fun buildSettingItems(): List<StoreDefaults> {
        return listOf(
            TextPreference(
                title = getStringRes(R.string.app_config_old_link_handling), data = LinkFormat.current(),
                preferenceIcon = R.drawable.ic_link
            ),
            TextPreference(
                getStringRes(R.string.app_config_upload_link_splice), data = AppConfigurationRegistry.uploadUrlSpliterator,
                preferenceIcon = R.drawable.ic_splice
            ),
            SwitchTextPreference(
                title = getStringRes(R.string.app_config_auto_copy),
                description = getStringRes(R.string.app_config_auto_copy_description),
                preferenceIcon = R.drawable.ic_copy,
                data = AppConfigurationRegistry.isAutoCopy
            ),
            SwitchTextPreference(
                title = getStringRes(R.string.app_config_diy_link),
                description = getStringRes(R.string.app_config_diy_link_description),
                preferenceIcon = R.drawable.ic_link_cog,
                data = AppConfigurationRegistry.isDiyLink
            ),
            TextPreference(
                title = getStringRes(R.string.app_config_diy_filename),
                data = LinkTemplate.handleOldLinkAsMd(AppConfigurationRegistry.linkDiyFileName),
                preferenceIcon = R.drawable.ic_edit,
            ),
            TextPreference(
                title = getStringRes(R.string.app_config_diy_markdown),
                data = LinkTemplate.handleOldLinkAsMd(AppConfigurationRegistry.linkDiyMarkdown),
                preferenceIcon = R.drawable.ic_edit,
            ),
            TextPreference(
                title = getStringRes(R.string.app_config_diy_html),
                data = LinkTemplate.handleOldLinkAsMd(buildAltTitle()),
                preferenceIcon = R.drawable.ic_edit,
            ),
            TextPreference(
                title = getStringRes(R.string.app_config_diy_url),
                data = "",
                preferenceIcon = R.drawable.ic_edit,
            ),
        )
    }

    fun registerActions() {
        withState {
            // flowOf wraps one list that is already built, so execute sees a single emission. Call
            // again to pick up changed settings.
            flowOf(buildSettingItems()).execute { copy(it, false) }
        }
    }

    companion object
}
