/*
 * Removes the checked items of an OSSFlowState. It hands them to CheckedImagesCoroutine on the
 * fragment, deletes their ids through imageDao, then asks the fragment to reload.
 */
package com.quaravex.prinevex.feature.feeds.oss

import unnamed.FunctionBase
import unnamed.OSSFlowState
import unnamed.Transformer2
import unnamed.launch

class CheckedImagesAction(val feedsFragment: OSSFlowDirFragment) : FunctionBase(1), Transformer2 {

    override fun invoke(state: OSSFlowState) {
        // The list is built once, so the coroutine and the delete get the same items.
        val checkedImages = state.items.filter { it.isChecked }

        feedsFragment.launch(block = CheckedImagesCoroutine(feedsFragment, checkedImages))

        feedsFragment.imageDao.deleteByIds(checkedImages.map { it.id }.toTypedArray())

        feedsFragment.onReloadRequested()
    }
}
