/*
 * Handles a click on an image item: in the view model's active state the click toggles the item's
 * selection, otherwise a confirmation dialog opens with a listener bound to this fragment and
 * item.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogUtils
import unnamed.FunctionBase
import unnamed.Transformer2

class OSSFlowDirFragment10Click1(private val fragment: OSSFlowDirFragment,
                                   private val model: ImageModel): FunctionBase(1), Transformer2 {
    /**
     * The clicked view is ignored; only the stored fragment and model decide what happens.
     */
    override fun invoke(view: View) {
        if (OSSFlowDirFragment.getViewModelFrom(fragment).isActive) {
            OSSFlowDirFragment.getViewModelFrom(fragment).toggleSelection(model)
        }else{
            DialogUtils.showConfirmDialog(OSSFlowDirFragment.getViewModelFrom(fragment), OSSFlowDirFragment10Click1Listener(fragment, model), model)
        }
    }
}
