/*
 * Sets item offsets for a RecyclerView from the adapter's items, returning early and leaving the
 * rect untouched when parent.C(view) gives -1, the items are empty or the layout manager's x() is
 * zero or absent; otherwise it only zeroes the top offset of a FileItemModel at position 0.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.FileItemModel
import unnamed.ItemAdapter

class FlowGiteeItemDecoration(private val adapter: ItemAdapter) :
    RecyclerView.ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.C(view)
        if (pos == -1) {
            return
        }
        val items = adapter.items
        if (items.isEmpty()) {
            return
        }
        // pos indexes adapter.items directly, so it must be below items.size.
        val item = items[pos]
        val childCount = parent.layoutManager?.x() ?: 0
        if (childCount == 0) {
            return
        }
        
        // a file item at the top of the list gets no top offset
        if (item is FileItemModel && pos == 0) {
            outRect.top = 0
        }
        
    }
}
