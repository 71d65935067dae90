/*
 * Handles a click on an image item by toggling its selection in the view model's active state, or
 * otherwise passing its link to copyText and showing the link_copied message.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.Transformer2
import unnamed.copyText

class OSSFlowDirFragment10Click2(private val fragment: OSSFlowDirFragment,
                                   private val model: ImageModel): FunctionBase(1), Transformer2 {
    override fun invoke(view: View) {
        // Selection takes priority, so the link is copied only when the view model is not active.
        if (OSSFlowDirFragment.getViewModelFrom(fragment).isActive) {
            OSSFlowDirFragment.getViewModelFrom(fragment).toggleSelection(model)
        } else {
            copyText(model.link)
            fragment.showMessage(fragment.getString(R.string.link_copied))
        }
    }
}
