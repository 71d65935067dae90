/*
 * Opens the gallery from the flow state, passing the chosen image's id and the state's images with
 * directories removed.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.GalleryNavigator
import unnamed.OSSFlowState
import unnamed.navController

class OpenGalleryAction(
    val fragment: OSSFlowRootFragment, val model: ImageModel
) : Function1<OSSFlowState, Unit> {
    /**
     * The image list is read from the state given at invocation, not when the action is built.
     */
    override fun invoke(state: OSSFlowState) {
        GalleryNavigator.openGallery(
            fragment.navController(), GalleryFragment.GalleryArgs(
                model.id,
                state.images().filter { !it.isDir }
            )
        )
    }
}
