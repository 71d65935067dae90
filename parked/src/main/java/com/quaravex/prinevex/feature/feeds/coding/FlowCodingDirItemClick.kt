/*
 * Click handler, usable as a plain (View) -> Unit function, that opens a new FlowCodingDirFragment
 * for a child entry of the current directory, keeping the same id.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.Navigation
import unnamed.Routes

class FlowCodingDirItemClick(
    private val fragment: FlowCodingDirFragment,
    private val model: ImageModel,
) : (View) -> Unit {
    // Opens the clicked sub-directory, unless the view model is still busy.
    override fun invoke(view: View) {
        // Clicks made while busy are dropped, not queued, and the clicked view itself is never
        // read.
        if (fragment.viewModel.isBusy) {
            return
        }
        // The child path is the current dirName plus "/" and the model name, so dirName "src" and
        // name "main" give "src/main".
        Navigation.from(fragment).open(
            R.id.flowCodingDirFragment,
            Routes.flowCodingDir(
                FlowCodingDirFragment.Arg(
                    id = fragment.arg.id,
                    dirName = "${fragment.arg.dirName}/${model.name}",
                    false,
                )
            )
        )
    }
}
