/*
 * Handles a click for one image model. If the fragment's view model reports the user as signed in,
 * the model goes to the fragment's page controller. Otherwise the code finds the platform entry
 * whose style equals the configured link style, applies that style to the model's id, url and
 * name, and shows a success message.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.BaseContentFragment
import unnamed.Checks
import unnamed.CommonUtilsKt
import unnamed.FunctionBase
import unnamed.LinkStyle
import unnamed.PageControllers
import unnamed.Transformer2
import unnamed.UnitValue

class OssPlatformPickHandler(
    @JvmField val fragment: OSSFlowRootFragment,
    @JvmField val model: ImageModel
) : FunctionBase(1), Transformer2 {

    fun invoke(view: View) {
        val signedIn = OSSFlowRootFragment.getViewModelOf(fragment).isSignedIn()
        var current: LinkStyle? = null
        if (signedIn) {
            PageControllers.handleModel(OSSFlowRootFragment.getPageControllerOf(fragment), model, null, 2, null)
            return
        }
        // Pick the platform whose style matches the configured link style.
        for (linkStyle in OSSFlowRootFragment.getPlatformsOf(fragment)) {
            // Only the first platform whose style equals the configured one is used, because the
            // loop stops there.
            if (Checks.isEqual(linkStyle.getStyle(), AppConfigurationRegistry.INSTANCE.getLinkStyle())) {
                current = linkStyle
                break
            }
        }
        // If no platform matches the configured style, nothing is applied and no message is shown.
        if (current == null) {
            return
        }
        CommonUtilsKt.applyLinkStyle(model.getId(), model.getUrl(), model.getName(), model.getUrl(), current)
        BaseContentFragment.`showMessage$default`(fragment, fragment.getString(R.string.success_complete), false, 0, null, 14, null)
    }

    // Untyped entry point that forwards to the view handler.
    override fun invoke(o: Any?): Any? {
        // An argument that is not a View makes this cast throw ClassCastException.
        invoke(o as View)
        return UnitValue.INSTANCE
    }
}
