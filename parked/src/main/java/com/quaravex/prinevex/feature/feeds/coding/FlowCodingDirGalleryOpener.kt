/*
 * Opens the gallery through the fragment's navigation controller whenever a list state arrives,
 * passing the model's id and only the list's non-directory items.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.navigation.NavController
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.ImageListState
import unnamed.findNavController
import unnamed.open

class FlowCodingDirGalleryOpener(
    private val fragment: FlowCodingDirFragment,
    private val model: ImageModel,
) : (ImageListState) -> Unit {
    override fun invoke(p1: ImageListState) {
        val controller: NavController = fragment.findNavController()
        // Each item is cast to ImageModel, so a list holding any other item type throws
        // ClassCastException.
        controller.open(
            GalleryFragment.GalleryArgs(
                model.id,
                p1.items.filter { !(it as ImageModel).isDir }),
        )
    }
}
