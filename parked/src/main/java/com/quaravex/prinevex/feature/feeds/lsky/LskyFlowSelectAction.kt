/*
 * Handles a tap on an image in the Lsky feed. While selecting, it selects the image just as
 * LskyFlowLinkAction does. Otherwise it opens the image action dialog with a callback tied to this
 * fragment and image.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogUtils
import unnamed.ImageSelectionViewModel

class LskyFlowSelectAction(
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
            DialogUtils.showImageActions(
                LskyFlowRootFragment.presenterOf(fragment),
                LskyFlowSelectCallback(fragment, model),
            )
        }
    }
}
