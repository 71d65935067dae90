/*
 * Turns an Lsky flow state into navigation from the root fragment to the gallery, passing the
 * image model's id and the state's items, as a one-argument function over that state.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.LskyFlowState
import unnamed.Transformer2
import unnamed.navController
import unnamed.navigate

internal class ImageGalleryOpener(
    private val fragment: LskyFlowRootFragment,
    private val model: ImageModel,
) : FunctionBase(1), Transformer2<LskyFlowState, Unit> {
    override fun invoke(state: LskyFlowState) {
        // Opens the gallery with only the non-directory items
        fragment.navController().navigate(
            GalleryFragment.GalleryArgs(
                model.id,
                state.items.filterNot(ImageModel::isDir),
            ),
        )
    }
}
