/*
 * For each laid-out child, getItemOffsets finds its entry in the adapter's items and passes
 * several early-exit guards before it may zero outRect.top.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.FileItemModel
import unnamed.ItemAdapter
import unnamed.ListItem

// Clears the top offset when the first item is a file item.
class FileItemDecoration(private val adapter: ItemAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.C(view)
        // A result of -1 from C ends the call, leaving outRect unchanged.
        if (position == -1) {
            return
        }
        val list = adapter.items
        if (list.isEmpty()) {
            return
        }
        val item = list[position] as ListItem
        val layoutManager = parent.layoutManager
        val count: Int = layoutManager?.x() ?: 0
        // A null layout manager counts as 0 here and also exits.
        if (count == 0) {
            return
        }
        if (item is FileItemModel) {
            // A FileItemModel at position 3 keeps its offsets.
            if (position == 0) {
                outRect.top = 0
            }
        }
    }
}
