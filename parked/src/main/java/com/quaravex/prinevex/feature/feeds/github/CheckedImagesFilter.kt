/*
 * Keeps only the checked images that are not directories from a FlowGithubState, then launches a
 * CheckedImagesUpload coroutine on the fragment with that list and returns the launch result.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.CosClient
import unnamed.Coroutines
import unnamed.FlowGithubState
import unnamed.Function1
import unnamed.LambdaBase

class CheckedImagesFilter(
  private val flowFragment: FlowGithubFragment
):
  Function1<FlowGithubState, CosClient>,
  LambdaBase<CosClient?>(1) {
  override fun invoke(state: FlowGithubState): CosClient {
    val images = state.images
    val destination = ArrayList<ImageModel>()
    for(element in images) {
      // Both flags must hold, so checked directories and unchecked files are dropped; if nothing
      // qualifies, the upload still launches with an empty list.
      if (element.isChecked) {
        if (!element.isDir) {
          destination.add(element)
        }
      }
    }
    val images2 = flowFragment
    val images3 = destination
    // mask 3: context and start take their defaults
    return Coroutines.launch(images2, null, null, CheckedImagesUpload(images2, images3, null), 3, null)
  }
}
