/*
 * Handles a tap on an image in the Lsky feed. While the fragment's view model is selecting, the
 * image goes to ImageSelectionViewModel.select with the fragment's presenter. Otherwise the
 * configured link style is looked up among the fragment's sort options, formatLink is called with
 * the image's fields and that style, and a string-resource message is shown.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.Checks
import unnamed.ImageSelectionViewModel
import unnamed.LinkStyle
import unnamed.formatLink

class LskyFlowLinkAction(
    private val fragment: LskyFlowRootFragment,
    private val model: ImageModel,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (LskyFlowRootFragment.viewModelOf(fragment).isSelecting()) {
            ImageSelectionViewModel.select(
                LskyFlowRootFragment.presenterOf(fragment),
                model,
            )
        } else {
            // Find the link style matching the configured one
            var selected: LinkStyle? = null
            val iterator = LskyFlowRootFragment.sortOptionsOf(fragment).iterator()
            while (iterator.hasNext()) {
                val option = iterator.next()
                if (Checks.matches(
                        option.styleKey,
                        AppConfigurationRegistry.getLinkStyle(),
                    )
                ) {
                    selected = option
                    // Stops at the first match, so a later option with the same style key is never
                    // used.
                    break
                }
            }
            // If no option matches, the handler returns here and shows no message.
            val style: LinkStyle = selected ?: return
            formatLink(model.id, model.url, model.name, model.url, style)
            val host = fragment
            host.showMessage(
                host.getString(2131820835),
            )
        }
    }
}
