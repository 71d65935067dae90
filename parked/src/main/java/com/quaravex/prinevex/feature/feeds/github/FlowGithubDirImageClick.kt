/*
 * Routes a click on an image entry: when the view model's isAllChecked is true, the click toggles
 * that image's checked mark; otherwise it reads the current FlowGithubState and navigates to the
 * gallery starting at the clicked image's id.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FlowGithubState
import unnamed.GalleryNavigator
import unnamed.NavControllerHolder
import unnamed.StateUtils

/**
 * Implementing Function1 lets an instance be used as a (View) -> Unit function.
 */
internal class FlowGithubDirImageClick(private val fragment: FlowGithubDirFragment, private val model: ImageModel) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        val viewModel = fragment.viewModel

        // The clicked View is never read; only this flag picks the branch.
        if (viewModel.isAllChecked) {
            fragment.viewModel.toggleChecked(model)
        } else {
            // Opens the gallery with every non-directory entry of the current state
            StateUtils.withState(fragment.viewModel) { state: FlowGithubState ->
                GalleryNavigator.navigateToGallery(
                    NavControllerHolder.findNavController(fragment),
                    GalleryFragment.GalleryArgs(
                        model.id,
                        state.images.filter { image -> !image.isDir }
                    )
                )
            }
        }
    }
}
