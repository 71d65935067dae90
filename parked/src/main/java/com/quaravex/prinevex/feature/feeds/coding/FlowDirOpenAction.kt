/*
 * Click handler that navigates to the directory screen for the clicked item's path, passing along
 * the coding fragment's argument id.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.NavigationHost
import unnamed.NavigationRequests

// Opens the clicked directory unless the fragment's view model is busy.
class FlowDirOpenAction(
  private val fragment: FlowCodingFragment,
  private val model: ImageModel,
) : (View) -> Unit {

  override fun invoke(view: View) {
    // A click while the view model is busy is dropped, not queued, so that click never navigates.
    if (FlowCodingFragment.viewModelOf(fragment).isBusy()) {
      return
    }
    NavigationHost.navigatorOf(fragment).navigate(
      R.id.flowCodingDirFragment,
      NavigationRequests.open(
        FlowCodingDirFragment.Arg(
          FlowCodingFragment.argOf(fragment).id,
          model.path,
          false
        )
      )
    )
  }
}
