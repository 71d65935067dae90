/*
 * Navigates to the gallery from a feed state: invoking it with a CollectFeedState resolves the
 * host fragment, then its NavController, and opens the gallery with the model's id and the state's
 * non-directory items.
 */
package com.quaravex.prinevex.feature.collect.feed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel

import unnamed.GalleryNavigator
import unnamed.CollectFeedState
import unnamed.NavControllerHolder

class CollectFeedOpenGalleryAction(
    private val fragment: CollectFeedFragment,
    private val model: ImageModel
) : ((CollectFeedState) -> Unit) {
    override fun invoke(state: CollectFeedState) {
        // If either the host fragment or the controller lookup yields null, the call returns
        // without navigating or reporting anything.
        val hostFragment: Fragment = fragment.findHostFragment() ?: return
        val controller: NavController =
            NavControllerHolder.findNavControllerOrNull(hostFragment) ?: return
        // Only files are shown in the gallery, directories are skipped.
        GalleryNavigator.openGallery(
            controller,
            GalleryFragment.GalleryArgs(
                model.id,
                state.items.filter { !it.isDir }
            )
        )
    }
}
