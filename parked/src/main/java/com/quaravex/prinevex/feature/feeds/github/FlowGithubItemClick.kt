package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogUtils
import unnamed.GalleryNavigator
import unnamed.NavControllerHolder
import unnamed.SelectionUtils

/**
 * Click handler for an image item in FlowGithubFragment: while selecting it passes the item on,
 * otherwise it shows the actions, from which the gallery opens on the non-directory images.
 */
class FlowGithubItemClick(
    private val fragment: FlowGithubFragment,
    private val model: ImageModel,
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (fragment.selectionState.selecting) {
            SelectionUtils.onItemClick(fragment.controller, model)
            // Returning here keeps a selection click from also opening the actions dialog.
            return
        }
        // The gallery list comes from the state handed to the provider when an action runs, with
        // directories dropped, and startId picks this item within it.
        DialogUtils.showActions(
            controller = fragment.controller,
            viewStateProvider = { state ->
                val navController = NavControllerHolder.navControllerOf(fragment)
                GalleryNavigator.openGallery(
                    navController,
                    GalleryFragment.GalleryArgs(
                        startId = model.id,
                        images = state.images.filterNot { it.isDir },
                    ),
                )
            },
        )
    }
}
