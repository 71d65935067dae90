/*
 * Sets the top offset to zero for an ImageItemViewModel at position 0; every other item keeps the
 * offsets already in the rect.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.ImageItemViewModel
import unnamed.ModelAdapter

/**
 *
 * 自定义 ItemDecoration 来管理顶部间距
 * - 位于位置 0 的 ImageItemViewModel 顶部边距设为 0
 *
 */
class LskyFlowTopSpacingDecoration(
    private val modelAdapter: ModelAdapter
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.C(view)
        // A position of -1 returns at once, before it could be used as an index into the item
        // list.
        if (position == -1) return

        val items = modelAdapter.items
        if (items.isEmpty()) return

        // This index assumes the position lies within the model adapter's items, which are only
        // checked for emptiness.
        val currentCheck = items[position]

        // 布局管理器为空或计数为 0 时不处理
        val layoutManager = parent.layoutManager
        // A null layout manager counts as 0, so it takes the same early return as a zero count.
        val isLayoutEmpty = (layoutManager?.x() ?: 0) == 0

        if (isLayoutEmpty) return

        // 判断是否为位置 0 的 ImageItemViewModel
        if (currentCheck is ImageItemViewModel) {
            val isFirstImageItem = position == 0

            if (isFirstImageItem) {
                // 顶部边距设为 0
                rect.top = 0
            }
        }
    }
}
