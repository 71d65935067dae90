/*
 * Builds the Epoxy rows for upload-history state. It adds one ImageItemModel per image, each wired
 * to throttled copy-link and open clicks plus a long-click listener. It then adds a load-more row
 * while the cursor has more pages.
 */
package com.quaravex.prinevex.ui.image

import com.airbnb.epoxy.EpoxyController
import com.toolkit.core.list.image.ImageItemModel
import com.toolkit.core.list.loadmore.LoadMoreItemModel
import com.toolkit.core.util.throttleClick

class UploadHistoryStateHandler(
    val fragment: HomeFragment
) : (
    controller: EpoxyController,
    state: UploadHistoryState
) -> Unit {
    override fun invoke(controller: EpoxyController, state: UploadHistoryState) {
        // When this returns early, no models are added to the controller in this pass.
        if (!HomeFragment.shouldBuild(fragment, controller, state.list, state.request)) {
            return
        }
        fragment.logger.log("simpleController-- state.list size = ${state.list.size}")
        state.list.forEach { model ->
            ImageItemModel().also {
                // The model id is the Epoxy id, so rows are matched across rebuilds.
                it.id(model.id)
                it.model(model)
                it.copyLinkClickListener(
                    fragment.clickScope.throttleClick(block = CopyLinkClickListener(model, this, controller, state))
                )
                it.onImageClick(
                    fragment.clickScope.throttleClick(block = OnImageClick(model, this, controller, state))
                )
                it.imageLongClickListener(ImageLongClickListener(model, this, controller, state))
            }.addTo(controller)
        }

        if (state.curCursor.hasNext) {
            LoadMoreItemModel().also {
                // The id carries the list size, such as loadMore20 and then loadMore40, so each
                // new page adds a fresh row that runs UploadHistoryCallback on bind.
                it.id("loadMore${state.list.size}")
                it.onBind(UploadHistoryCallback(this, state))
            }.addTo(controller)
        }
    }
}
