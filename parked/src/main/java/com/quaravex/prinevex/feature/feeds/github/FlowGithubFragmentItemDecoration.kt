/*
 * Adjusts RecyclerView item offsets from a shared item list: when the holder's item at the
 * adapter's first position is ImageItemAware, its top offset becomes zero, and nothing else is
 * changed.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.ImageItemAware
import unnamed.ItemListHolder

class FlowGithubFragmentItemDecoration(
  private val holder: ItemListHolder
) : RecyclerView.ItemDecoration() {

  // Drops the top offset when the first item is an image item.
  override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    // Views being removed or not yet bound report NO_POSITION (-1), which would index the list out
    // of range.
    if (position == RecyclerView.NO_POSITION) return

    val items = holder.items
    if (items.isEmpty()) return
    val listItem = items[position]

    // A null layout manager counts as zero items.
    val itemCount = parent.layoutManager?.itemCount ?: 0
    if (itemCount == 0) return

    if (listItem is ImageItemAware) {
      if (position == 0) {
        rect.top = 0
      }
    }
  }
}
