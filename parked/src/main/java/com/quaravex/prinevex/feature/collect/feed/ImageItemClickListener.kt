/*
 * Handles a tap on one image item by toggling its selection in select mode, or otherwise offering
 * to delete it through a dialog.
 */
package com.quaravex.prinevex.feature.collect.feed

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogUtils

class ImageItemClickListener(
    private val fragment: CollectFeedFragment,
    private val model: ImageModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Select mode takes precedence, so no delete dialog appears while a selection is in
        // progress.
        if (fragment.feedViewModel().isSelectMode()) {
            fragment.feedViewModel().toggleSelect(model)
        } else {
            DialogUtils.showDeleteDialog(
                fragment.feedViewModel(),
                ImageDeleteAction(fragment, model)
            )
        }
    }
}
