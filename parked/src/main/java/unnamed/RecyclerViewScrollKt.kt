/*
 * Smooth-scrolls this RecyclerView to a position through its layout manager, then calls P0 with
 * the offset; does nothing without a layout manager and swallows any exception.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

public fun RecyclerView.smoothScrollToPosition(position: Int, offset: Int = 0) {
    if (this.layoutManager == null) {
        return
    }
    try {
        val layoutManager: RecyclerView.LayoutManager = this.layoutManager!!
        val topScroller = AccelerateItemAnimator(this.context)
        topScroller.setTargetPosition(position)
        layoutManager.startSmoothScroll(topScroller)
        this.P0(0, offset)
    } catch (err: Exception) {
        // Scrolling failures are ignored.
    }
}
