/*
 * Computes per-item offsets for a RecyclerView whose items come from the given adapter. Only a
 * FileItemModel at adapter position 0 gets its top offset set to zero, and every other case leaves
 * the rect as it was passed in. It returns early for views without a position, for an empty item
 * list and when there are no items.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FlowGiteeDirFragmentItemDecoration(private val adapter: ItemAdapter) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // the view has no adapter position
        val childPosition = parent.getChildAdapterPosition(view)
        if (childPosition == RecyclerView.NO_POSITION) {
            return
        }
        val items = adapter.items()
        if (items.isEmpty()) {
            return
        }
        // The position indexes the adapter's list directly, and every element is cast to ListItem.
        val childAdapterItem = items[childPosition] as ListItem
        val layoutManager = parent.layoutManager
        // A missing layout manager counts as zero items, so the method returns early.
        val itemCount = layoutManager?.itemCount ?: 0
        if (itemCount == 0) {
            return
        }
        when (childAdapterItem) {
            is FileItemModel -> {
                if (childPosition == 0) {
                    outRect.top = 0
                }

            }

            else -> {}
        }
    }
}
