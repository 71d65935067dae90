/*
 * Opens the gallery for an image model with only the non-directory items of a list state, and can
 * be called as a plain function through invoke.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FragmentNavigation
import unnamed.GalleryNavigator
import unnamed.ModelListState

class GalleryNavigation(
    private val fragment: FlowGiteeFragment,
    private val model: ImageModel
) : (ModelListState) -> Unit {
    override fun invoke(model: ModelListState) = showGallery(model)

    fun showGallery(model: ModelListState) {
        val navController = FragmentNavigation.findNavController(fragment)
        val galleryArgs = GalleryFragment.GalleryArgs(
            this@GalleryNavigation.model.id,
            model.items.filterNot { it.isDir }
        )
        GalleryNavigator.navigate(navController, args = galleryArgs)
    }
}
