/*
 * Click handler for an entry: in selection mode it toggles the entry's selection; otherwise it
 * opens the entry's url through the platform matching the configured link style, then shows a
 * message.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.openLink

class OpenLinkAction(
    private val fragment: FlowGithubFragment,
    private val model: ImageModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.viewModel.isSelectionMode()) {
            fragment.controller.toggleSelection(model)
            return
        }
        // If no platform's kind equals the configured link style, the handler returns without
        // opening anything or showing the message.
        val extra = fragment.platforms.find { platform ->
            platform.kind() == AppConfigurationRegistry.linkStyle
        } ?: return
        openLink(model.id, model.url, model.name, model.url, extra)
        fragment.showMessage(fragment.getString(2131820835))
    }
}
