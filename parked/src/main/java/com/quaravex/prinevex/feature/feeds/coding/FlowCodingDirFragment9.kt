/*
 * Item decoration that sets the top offset to zero for the first list entry when it is a
 * FileItemModel, leaving other offsets as given.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.FileItemModel
import unnamed.ItemAdapter

class FileItemDecoration(val adapter: ItemAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        // An empty adapter list gives null here and skips decoration.
        val item = adapter.items.takeIf { it.isNotEmpty() }?.get(itemPosition) ?: return
        // A missing layout manager counts as zero items, which also skips decoration.
        val count = parent.layoutManager?.itemCount ?: 0
        if (count == 0) return

        // For example, a FileItemModel at position 3 keeps its offset.
        if (item is FileItemModel && itemPosition == 0) {
            outRect.top = 0
        }
    }
}
