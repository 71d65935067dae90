/*
 * Routes gestures on cloud list items to the dialog fragment's adapter: a click selects the item's
 * key, a long click unselects it, and a move refreshes the span between old and new positions.
 */
package com.quaravex.prinevex.feature.home.optionalcloud

import android.view.View
import unnamed.CloudItem
import unnamed.ItemListeners

class OptionalCloudsDialogFragmentCallback(
    private val fragment: OptionalCloudsDialogFragment
) : ItemListeners.ItemCallback<CloudItem>() {
    override fun onItemClick(item: CloudItem, view: View, position: Int) {
        // The base handler runs first, then the adapter's selection change is applied.
        super.onItemClick(item, view, position)
        fragment.cloudAdapter.onSelected(item.key())
    }

    override fun onItemLongClick(item: CloudItem, view: View) {
        super.onItemLongClick(item, view)
        fragment.cloudAdapter.onUnselected(item.key())
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int, item: CloudItem, view: View) {
        fragment.cloudAdapter.notifyRangeChanged(fromPosition, toPosition)
    }
}
