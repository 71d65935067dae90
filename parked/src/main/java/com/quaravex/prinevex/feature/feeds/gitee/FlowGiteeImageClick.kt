/*
 * Click handler for an image entry in the Gitee feed: unless the view model's argDelegate flag is
 * set, it navigates to the directory screen for the clicked entry.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import kotlin.jvm.internal.Lambda
import unnamed.navigateTo

class FlowGiteeImageClick(
    private val fragment: FlowGiteeFragment,
    private val model: ImageModel
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {

        val argDelegate = fragment.viewModel.argDelegate
        // When argDelegate is true the click is simply ignored and no navigation happens.
        if (argDelegate) return

        // The destination argument combines the fragment's own arg id with the entry's path and
        // sha; the last field is always passed as false.
        fragment.navigateTo(
            R.id.action_flowGiteeFragment_to_flowGiteeDirFragment,
            FlowGiteeDirFragment.Arg(
                fragment.arg.id,
                model.path,
                model.sha,
                false
            )
        )

    }
}
