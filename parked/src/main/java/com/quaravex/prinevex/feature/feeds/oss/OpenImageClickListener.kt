/*
 * Opens a full-image screen for one image when a view is clicked, unless the fragment's view model
 * reports that it is busy. The invoke entry point forwards to onClick, which builds a save path
 * from the fragment's arguments plus the image name, then navigates with the platform and id
 * carried over unchanged.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import androidx.navigation.NavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.MavericksArgs
import unnamed.NavControllerHolder
import unnamed.Transformer2

class OpenImageClickListener(private val fragment: OSSFlowDirFragment, private val model: ImageModel) : FunctionBase(1), Transformer2<View, Unit> {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        // Ignore clicks while the view model is busy
        if(fragment.getViewModel().isBusy()){
            return
        }
        val navController: NavController = NavControllerHolder.findNavController(fragment)
        val platform = fragment.getArgs().platform
        // The image name is appended under the current directory, so a savePath of "photos/2" and
        // a name of "a.png" give "photos/2/a.png".
        val savePath = "${fragment.getArgs().savePath}/${model.name}"
        val id = fragment.getArgs().id
        navController.navigate(R.id.action_ossFlowingDirFragment_to_fullImageFragment,
            MavericksArgs.toBundle(OSSFlowDirFragment.Args(savePath = savePath, platform = platform, id = id))
        )
    }
}
