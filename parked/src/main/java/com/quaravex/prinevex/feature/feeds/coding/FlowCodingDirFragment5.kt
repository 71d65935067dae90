/*
 * Filters an image list state down to its checked items and passes them to the fragment's
 * processCheckedImages in a coroutine it launches.
 */
package com.quaravex.prinevex.feature.feeds.coding

import kotlinx.coroutines.launch
import unnamed.ImageListState
import unnamed.ModelCallback

class CheckedItemsCallbackImpl(val fragment: FlowCodingDirFragment) : ModelCallback {
    override fun invoke(obj: Any?): Any? {
        // The cast throws unless obj is an ImageListState.
        handleCheckedItems(obj as ImageListState)
        return Unit
    }

    fun handleCheckedItems(imageList: ImageListState) {
        val checkedItems = imageList.items.filter { it.isChecked }
        fragment.launch { fragment.processCheckedImages(checkedItems) }
    }
}
