/*
 * Click handler for an image entry: when the main view model reports a login, the image opens in
 * the host activity; otherwise DialogShower shows a FlowCodingDialogAction for the same fragment
 * and model.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.feature.history.ImageModel
import kotlin.jvm.internal.Lambda
import unnamed.DialogShower
import unnamed.openImage

class FlowCodingFragmentAction(val fragment:FlowCodingFragment,val model:ImageModel) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(p1: View) {
      val isLoggedIn = fragment.mainViewModel.isLoggedIn
      if(isLoggedIn) {
        fragment.hostActivity.openImage(model)
        return
      }
      DialogShower.show(fragment.hostActivity, FlowCodingDialogAction(fragment, model))
    }
  }
