/*
 * Item decoration that looks up the adapter item for each view's position but never writes to
 * outRect, so every view keeps the offsets it was passed.
 */
package com.quaravex.prinevex.feature.collect.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.AdapterItem
import unnamed.ModelAdapter

class CollectFeedFragment11(val adapter: ModelAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.C(view)
        // Views without an adapter position get no lookup.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val list = adapter.items
        // Guards the index below, since list[position] on an empty list would throw.
        if (list.isEmpty()) return
        // Every entry is expected to be an AdapterItem; any other type throws ClassCastException.
        val item = list[position] as AdapterItem
        parent.layoutManager?.x()
    }
}
