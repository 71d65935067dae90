/*
 * Keeps only the checked items from a state snapshot and launches their deletion through the
 * fragment.
 */
package com.quaravex.prinevex.feature.feeds.github

import unnamed.FlowGithubState
import unnamed.launch

class CheckedImagesHandler(
    private val fragment: FlowGithubDirFragment
) : (FlowGithubState) -> Unit {
    override fun invoke(it: FlowGithubState) {
        // An empty selection still launches the loader, with an empty list.
        val checkedImages = it.items.filter { it.isChecked }
        fragment.launch(loader = deleteCheckedImages(fragment, checkedImages))

    }
}
