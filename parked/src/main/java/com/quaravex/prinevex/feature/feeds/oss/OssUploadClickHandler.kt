/*
 * Handles a click for one image model. Signed-in users have the model passed straight to the
 * fragment's page controller. Everyone else gets a confirmation dialog whose callback holds the
 * same fragment and model.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.DialogUtils
import unnamed.FunctionBase
import unnamed.PageControllers
import unnamed.Transformer2
import unnamed.UnitValue

class OssUploadClickHandler(
    @JvmField val fragment: OSSFlowRootFragment,
    @JvmField val model: ImageModel
) : FunctionBase(1), Transformer2 {

    fun invoke(view: View) {
        if (OSSFlowRootFragment.getViewModelOf(fragment).isSignedIn()) {
            PageControllers.handleModel(OSSFlowRootFragment.getPageControllerOf(fragment), model, null, 2, null)
            return
        }
        DialogUtils.showConfirmDialog(OSSFlowRootFragment.getPageControllerOf(fragment), OssUploadDialogCallback(fragment, model))
    }

    // Untyped entry point that forwards to the view handler.
    override fun invoke(o: Any?): Any? {
        // An argument that is not a View makes this cast throw ClassCastException.
        invoke(o as View)
        return UnitValue.INSTANCE
    }
}
