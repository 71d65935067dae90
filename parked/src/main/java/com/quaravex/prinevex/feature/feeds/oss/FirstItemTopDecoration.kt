/*
 * Item decoration that sets a zero top offset for an ImageItemViewModel at adapter position 0 and
 * leaves other offsets as they arrive.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.ImageItemViewModel
import unnamed.ModelAdapter

class FirstItemTopDecoration(val adapter: ModelAdapter) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.C(view)
        // These early returns run before items[position] is read: no position, an empty adapter
        // list, or a zero count.
        if (position == RecyclerView.NO_POSITION) return
        val items = adapter.items
        if (items.isEmpty()) return
        val item = items[position]
        val layoutManager = parent.layoutManager
        // A missing layout manager counts as zero items.
        val itemCount = layoutManager?.x() ?: 0
        if (itemCount == 0) return

        when (item) {
            is ImageItemViewModel -> {
                val isFirstItem = position == 0
                // For other positions or item types, outRect is not changed.
                if (isFirstItem) {
                    outRect.top = 0
                    return
                }
            }
        }
    }
}
