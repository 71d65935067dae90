/*
 * Sets grid span sizes by item: MoreTabView items take one span and other valid items take four.
 */
package com.quaravex.prinevex.feature.edit_tab

import androidx.recyclerview.widget.GridLayoutManager
import unnamed.ModelAdapter
import unnamed.MoreTabView
import unnamed.isPositionValid

class EditTabFragment4(private val adapter: ModelAdapter, private val manager: GridLayoutManager)
    : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val items = adapter.items()
        // A position outside the adapter's item list is never indexed and takes the span from the
        // manager's x2.
        return if (!items.isPositionValid(position)) {
            manager.x2()
        } else if (items[position] is MoreTabView) 1
        else 4

    }
}
