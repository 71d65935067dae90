/*
 * Two RecyclerView extensions: one starts a smooth scroll toward an adapter position, and the
 * other turns gap and edge sizes into padding plus a grid item decoration. The padding is reduced
 * by half gaps that the decoration adds back on each item's sides, so together they give the
 * requested edges and full gaps between items.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Nothing happens when no layout manager is attached, and the scroller gets its target before
 * startSmoothScroll runs.
 */
fun RecyclerView.applyGridSpacing(position: Int) {
    layoutManager?.apply {
        val smoothScroller = AccelerateRecyclerView(context).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }
}

fun RecyclerView.setGridSpacing(horizontal: Int, vertical: Int, left: Int, right: Int, top: Int, bottom: Int) {
    // Integer halves drop a pixel on odd gaps. For example, horizontal 16 and left 24 give padding
    // 16, then item offsets of 8 restore the edge to 24 and make column gaps 16. Padding goes
    // negative if an edge is below half its gap.
    val halfHorizontal = horizontal / 2
    val halfVertical = vertical / 2
    this.setPadding(
        left - halfHorizontal,
        top - halfVertical,
        right - halfHorizontal,
        bottom - halfVertical
    )
    // Items are not clipped to the padding while scrolling.
    clipToPadding = false
    // Each call adds another decoration, so repeated calls stack offsets, and offsets apply only
    // under a GridLayoutManager.
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            (parent.layoutManager as? GridLayoutManager)?.let { layoutManager ->
                val position = layoutManager.H(view)
                // A view without a position keeps outRect as passed in.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val columnCount = layoutManager.x2()
                // items spanning more than one column get no offsets
                if (layoutManager.B2().getSpanSize(position) != 1) {
                    return
                }
                val column: Int = layoutManager.B2().getSpanIndex(position, columnCount)
                val row: Int = layoutManager.B2().getSpanGroupIndex(position, columnCount)
                outRect.apply {
                    // Every branch sets half of each gap on all four sides.
                    when {
                        column == 0 && row == 0 -> {
                            set(halfHorizontal, halfVertical, halfHorizontal, halfVertical)
                        }
                        column == columnCount - 1 && row == 0 -> {
                            set(halfHorizontal, halfVertical, halfHorizontal, halfVertical)
                        }
                        column == columnCount - 1 -> {
                            set(halfHorizontal, halfVertical, halfHorizontal, halfVertical)
                        }
                        row == 0 && column != 0 && column != columnCount - 1 -> {
                            set(halfHorizontal, halfVertical, halfHorizontal, halfVertical)
                        }
                        else -> {
                            set(halfHorizontal, halfVertical, halfHorizontal, halfVertical)
                        }
                    }
                }
            }
        }
    })
}
