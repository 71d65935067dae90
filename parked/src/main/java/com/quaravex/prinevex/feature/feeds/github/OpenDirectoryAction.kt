/*
 * Click handler that opens an entry's directory screen, built from the host fragment's arg id and
 * the model's path and sha.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.findNavController
import unnamed.toBundle

class OpenDirectoryAction(
    private val fragment: FlowGithubFragment,
    private val model: ImageModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // While selection mode is on, a tap here does nothing; it neither navigates nor changes
        // the selection.
        if (fragment.viewModel.isSelectionMode()) return
        fragment.findNavController().navigate(
            R.id.flowGithubDirFragment,
            FlowGithubDirFragment.Arg(
                fragment.arg.id, model.path, model.sha, false
            ).toBundle()
        )
    }
}
