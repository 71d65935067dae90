/*
 * Builds the rows of the link settings screen from the current AppConfigurationRegistry values and
 * places them into Mavericks state. registerActions is the entry point: it calls
 * buildSettingItems, wraps the resulting list in a one-value flow, and hands it to execute. The
 * template-based rows are passed through TemplateFormatter highlighting before they are shown. The
 * values are read only when the list is built, so registerActions has to run again for the rows to
 * pick up changed settings.
 */
package unnamed

import com.airbnb.mvrx.MavericksViewModel as NeedStoragePermissionViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.toolkit.core.utils.getResString as getStringRes
import org.koin.java.KoinJavaComponent as Injector
import unnamed.TemplateFormatter as LinkFormat
import unnamed.TemplateFormatter as LinkTemplate
import kotlinx.coroutines.flow.flowOf

class LinkSettingsViewModel(initState: SettingState) : NeedStoragePermissionViewModel<SettingState>(
    initState
) {
    /**
     * Resolved lazily from Koin on first access.
     */
    private val appConfigRepository: AppConfigRepository by Injector.inject(AppConfigRepository::class.java)

    /**
     * Turns the stored HTML template into two display lines, "alt=…" and "title=…".
     */
    fun buildAltTitle(): String {
        // With "x{,}y" this gives alt=x and title=y. Without the separator, both lines show the
        // whole string. With three or more parts, the middle ones are dropped.
        val tags = AppConfigurationRegistry.linkDiyHtml.split("{,}")
        val alt = "alt=" + tags.first()
        return alt + "\n" + "title=" + tags.last()
    }

    /**
     * The list order is the order in which the rows are shown on screen.
     */
    private fun buildSettingItems(): List<StoreDefaults> {
        return listOf(
            TextPreference(
                name = getStringRes(R.string.app_config_old_link_handling), subName = LinkFormat.findLinkStyle().displayName,
                image = R.drawable.ic_link
            ),
            TextPreference(
                getStringRes(R.string.app_config_upload_link_splice), subName = AppConfigurationRegistry.uploadUrlSpliterator,
                image = R.drawable.ic_splice
            ),
            SwitchTextPreference(
                name = getStringRes(R.string.app_config_auto_copy),
                subName = getStringRes(R.string.app_config_auto_copy_description),
                image = R.drawable.ic_copy,
                checked = AppConfigurationRegistry.isAutoCopy
            ),
            SwitchTextPreference(
                name = getStringRes(R.string.app_config_diy_link),
                subName = getStringRes(R.string.app_config_diy_link_description),
                image = R.drawable.ic_link_cog,
                checked = AppConfigurationRegistry.isDiyLink
            ),
            TextPreference(
                name = getStringRes(R.string.app_config_diy_filename),
                subName = LinkTemplate.buildHighlightedText(AppConfigurationRegistry.linkDiyFileName),
                image = R.drawable.ic_edit,
            ),
            TextPreference(
                name = getStringRes(R.string.app_config_diy_markdown),
                subName = LinkTemplate.buildHighlightedText(AppConfigurationRegistry.linkDiyMarkdown),
                image = R.drawable.ic_edit,
            ),
            TextPreference(
                name = getStringRes(R.string.app_config_diy_html),
                subName = LinkTemplate.buildHighlightedText(buildAltTitle()),
                image = R.drawable.ic_edit,
            ),
            TextPreference(
                name = getStringRes(R.string.app_config_diy_url),
                subName = "",
                image = R.drawable.ic_edit,
            ),
        )
    }

    fun registerActions() {
        withState {
            // execute calls the reducer with each async state of the flow, first loading and then
            // success holding the list, so state changes only through fromRequest.
            flowOf(buildSettingItems()).execute { fromRequest(it, false) }
        }
    }

    companion object
}
