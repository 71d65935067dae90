/*
 * Opens the fragment's delete dialog when the flow state holds at least one checked item that is
 * not a directory, and does nothing otherwise.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FunctionBase
import unnamed.OSSFlowState
import unnamed.Transformer2

class DeleteCheckedAction(
    private val fragment: OSSFlowRootFragment
) : FunctionBase(1), Transformer2<OSSFlowState, Unit> {
  override fun invoke(state: OSSFlowState) {
    // Checked directories are left out, so a selection of only folders keeps the dialog closed.
    val imgList = state.items.asSequence().map { it as ImageModel }.filter {
      !it.isDir && it.isChecked
    }.toList()
    if (imgList.isEmpty()) {
      return
    }
    OSSFlowRootFragment.callShowDeleteDialog(fragment)
  }
}
