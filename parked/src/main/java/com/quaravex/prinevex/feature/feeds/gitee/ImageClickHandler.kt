/*
 * Handles a click on an image entry: while the directory view model is loading it hands the image
 * to open, otherwise it navigates to the gallery using the current list state.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.view.View
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel

internal class ImageClickHandler(
    private val fragment: FlowGiteeDirFragment,
    private val model: ImageModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.dirViewModel().isLoading()) {
            fragment.dirViewModel().open(model)
        } else {
            // For example, a listing of two folders and three images gives the gallery three
            // entries, passed along with model.id.
            fragment.dirViewModel().show { listState ->
                // The gallery only pages through files, so directories are left out.
                fragment.findController().navigateToGallery(
                    GalleryFragment.GalleryArgs(
                        model.id,
                        listState.items.filterNot { it.isDir },
                    ),
                )
            }
        }
    }
}
