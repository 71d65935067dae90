/*
 * Routes a click on one link-settings row to the editor for that row. It matches the bound
 * preference's name against string-resource keys, then opens an input dialog, an in-app web page
 * or a choice list. Each dialog is seeded with the current value from AppConfigurationRegistry and
 * gets a callback object built around the fragment. The handler is itself a function of View, so
 * it can be passed wherever a click callback is expected.
 */
package com.quaravex.prinevex.feature.setting.link

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.ImageTagDialog
import unnamed.InputDialog
import unnamed.MarkdownLinkInputFragment
import unnamed.navigate
import unnamed.StoreDefaults
import unnamed.TextPreference
import unnamed.ThemedDialog
import unnamed.VariableInputDialog

class LinkStyleClickHandler(
    private val settings: StoreDefaults,
    private val fragment: LinkSettingFragment,
) : (View) -> Unit {
    fun onItemClicked(view: View) {
        // Only TextPreference settings work here; any other StoreDefaults fails this cast with
        // ClassCastException before a branch is chosen.
        val preference = (settings as TextPreference).name
        // Branches are tested top to bottom and the first matching key wins; a name that matches
        // no key does nothing.
        when {
            preference.equals(fragment.getString(R.string.setting_key_link_upload_url)) -> {
                // The dialog shows the row name and the stored value; UploadUrlSpliteratorSetter
                // receives the confirmed input.
                fragment.showDialog(
                    InputDialog(
                        (settings as TextPreference).name,
                        AppConfigurationRegistry.uploadUrlSpliterator,
                        onClickConfrim = UploadUrlSpliteratorSetter(fragment),
                    ),
                )
            }

            preference.equals(fragment.getString(R.string.setting_key_link_doc)) -> {
                // Opens the web view destination with the row name and a fixed guide address
                // instead of a dialog.
                navigate(
                    fragment,
                    R.id.webViewFragment,
                    WebViewArgs(
                        (settings as TextPreference).name,
                        url = "https://www.yuque.com/example-user/guide/link-style",
                    ),
                )
            }

            preference.equals(fragment.getString(R.string.setting_key_link_style_diy_file_name)) -> {
                fragment.showDialog(
                    VariableInputDialog(
                        (settings as TextPreference).name,
                        AppConfigurationRegistry.linkDiyFileName,
                        LinkDiyFileNameSetter(fragment),
                    ),
                )
            }

            preference.equals(fragment.getString(R.string.setting_key_link_style_diy_markdown)) -> {
                fragment.showDialog(
                    MarkdownLinkInputFragment(
                        (settings as TextPreference).name,
                        AppConfigurationRegistry.linkDiyMarkdown,
                        LinkDiyMarkdownSetter(fragment),
                    ),
                )
            }

            preference.equals(fragment.getString(R.string.setting_key_link_style_diy_html)) -> {
                fragment.showDialog(
                    ImageTagDialog(
                        (settings as TextPreference).name,
                        AppConfigurationRegistry.linkDiyHtml,
                        LinkSettingFragmentCallback(fragment),
                    ),
                )
            }

            preference.equals(fragment.getString(R.string.setting_key_link_style)) -> {
                // The entries come from R.array.link_style_entries, so their order must match the
                // indexes below.
                ThemedDialog(fragment.requireContext()).setItems(
                    fragment.resources.getStringArray(R.array.link_style_entries),
                ) { _, which ->
                    when (which) {
                        // For example, tapping the third entry (index 2) stores link_style_html,
                        // and any index above 2 falls through to bbcode.
                        0 -> AppConfigurationRegistry.linkStyle = "link_style_url"
                        1 -> AppConfigurationRegistry.linkStyle = "link_style_markdown"
                        2 -> AppConfigurationRegistry.linkStyle = "link_style_html"
                        else -> AppConfigurationRegistry.linkStyle = "link_style_bbcode"
                    }
                    // The registry is refreshed after the write and the fragment then reloads, so
                    // the rows are rebuilt after the new style is stored.
                    AppConfigurationRegistry.refresh()
                    fragment.loadData()
                }.show()
            }
        }
    }

    /**
     * Lets the handler be used directly as a (View) -> Unit click listener.
     */
    override fun invoke(view: View) {
        onItemClicked(view)
    }
}
