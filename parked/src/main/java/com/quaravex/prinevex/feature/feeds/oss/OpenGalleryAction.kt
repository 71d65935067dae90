/*
 * Opens the gallery when invoked with the current flow state: it gets the fragment's navigation
 * controller, builds gallery arguments from the chosen image's id and the state's non-directory
 * items, then navigates.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.GalleryNavigator
import unnamed.NavControllerHolder
import unnamed.OSSFlowState
import unnamed.Transformer2

class OpenGalleryAction(private val fragment: OSSFlowDirFragment, private val model: ImageModel) :
    FunctionBase(1), Transformer2<OSSFlowState, Unit> {
    override fun invoke(state: OSSFlowState) {
        val navController = NavControllerHolder.navControllerOf(fragment)
        // Only files are shown in the gallery, directories are skipped
        val galleryArgs = GalleryFragment.GalleryArgs(
            model.id,
            ArrayList(state.items().filterNot { item -> item.isDir })
        )
        GalleryNavigator.navigate(navController, galleryArgs)
    }
}
