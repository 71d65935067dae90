/*
 * Adjusts RecyclerView item offsets: getItemOffsets maps a view to its model in the adapter's item
 * list and zeroes only the top offset when an ImageItemViewModel sits at position 0.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.Change
import unnamed.ImageItemViewModel
import unnamed.UpdatableModelAdapter

// Clears the top offset of an image item shown at the first position.
class FirstImageTopOffsetDecoration(private val modelAdapter: UpdatableModelAdapter<Change>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.C(view)
        if (position == RecyclerView.NO_POSITION) return

        val items = modelAdapter.getItems()
        if (items.isEmpty()) return

        // Indexes the list by the position reported for the view, so the adapter's items must line
        // up with the RecyclerView's positions.
        val changeModel = items[position]
        val layoutManager = parent.layoutManager
            ?: return
        val spanCount = layoutManager.x()
        if (spanCount == 0) return

        if (changeModel is ImageItemViewModel && position == 0) {
            outRect.top = 0
        }
    }
}
