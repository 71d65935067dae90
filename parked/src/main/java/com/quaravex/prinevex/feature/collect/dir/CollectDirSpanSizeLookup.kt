/*
 * Sets how many grid columns each list position spans: CollectDirItem entries take one, other
 * items take four, and out-of-range positions take the manager's full span count.
 */
package com.quaravex.prinevex.feature.collect.dir

import androidx.recyclerview.widget.GridLayoutManager
import unnamed.CollectDirItem
import unnamed.ItemListHolder
import unnamed.ListUtils

class CollectDirSpanSizeLookup(
    private val holder: ItemListHolder,
    val mManager: GridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val data = holder.getMList()
        // Positions outside the holder's current list get the full row instead of being used as an
        // index.
        return if (!ListUtils.isPositionValid(data, position)) {
            mManager.spanCount
        } else (if (data[position] is CollectDirItem) 1 else 4)
    }
}
