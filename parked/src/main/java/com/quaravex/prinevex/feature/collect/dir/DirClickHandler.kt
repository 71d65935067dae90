/*
 * Reacts to a click on a directory: it does nothing while the state is loading, launches a
 * DirSelectionAction for this dir in add-to-dir mode, and otherwise navigates to the feed screen
 * with the dir's id.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.model.CollectDir
import unnamed.findNavController
import unnamed.launchTask
import unnamed.toBundle

class DirClickHandler(private val fragment: CollectDirFragment, private val dir: CollectDir) :
    (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.state().isLoading) {
            return
        }
        if (fragment.getSelection().isAddToDir) {
            // Add-to-dir mode also ignores the click while the state has no pages.
            if (fragment.state().pages.isEmpty()) {
                return
            }
            fragment.launchTask(block = DirSelectionAction(fragment, dir, null))
        } else {
            fragment.d()?.findNavController()
                ?.navigate(R.id.CollectDirFragment2CollectFeedFragment, CollectFeedFragment.Arg(dir.id).toBundle())
        }
    }

}
