/*
 * Handles a click on one ImageModel: with argDelegate set it defers to handleModelClick, otherwise
 * it passes the model's fields and a mode chosen by link style to ViewUtils.showDetail, then shows
 * a message.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.ViewUtils
import unnamed.handleModelClick

class FlowGiteeItemSortClick(
    private val fragment: FlowGiteeFragment,
    private val model: ImageModel
): (View ) -> Unit {
    override fun invoke(p1: View) {
        onViewClick(p1)
    }

    fun onViewClick(p1: View?) {
        if (fragment.getViewModelOf().argDelegate) {
            fragment.feedController.handleModelClick(model)
        } else {
            // Uses the option matching the configured link style; nothing happens if none matches.
            val sortOption = fragment.getModesOf().find { it.style == AppConfigurationRegistry.linkStyle } ?: return
            // The model's url is passed in two argument positions.
            ViewUtils.showDetail(model.id, model.url, model.name, model.url, sortOption)
            // Runs only after showDetail returns, and is skipped along with it when no mode
            // matches the link style.
            fragment.showMessage(fragment.getString(R.string.copy_url_with_compression))
        }
    }
}
