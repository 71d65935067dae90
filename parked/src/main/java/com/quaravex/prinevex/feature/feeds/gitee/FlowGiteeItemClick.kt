/*
 * Handles a click on one ImageModel in the Gitee feed: if the fragment's view model has
 * argDelegate set, the click goes straight to handleModelClick; otherwise an action dialog built
 * from FlowGiteeItemAction opens.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.handleModelClick
import unnamed.showActionDialog

internal class FlowGiteeItemClick(
    private val fragment: FlowGiteeFragment,
    private val model: ImageModel
): (View ) -> Unit {
    override fun invoke(p1: View ) {
        onViewClick(p1)
    }

    fun onViewClick(view: View ) {
        if(fragment.getViewModelOf().argDelegate) {
            fragment.feedController.handleModelClick(model)
        }else {
            fragment.feedController.showActionDialog(FlowGiteeItemAction(fragment, model))
        }
    }
}
