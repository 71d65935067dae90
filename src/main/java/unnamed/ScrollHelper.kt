package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Keeps the list's scroll offset while the list is unbound, and scrolls back to it on bind. */
class ScrollHelper {
    private var position = 0

    fun bind(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(position)
    }

    fun unbind(recyclerView: RecyclerView) {
        val child = recyclerView.getChildAt(0) ?: return
        position = recyclerView.getChildAdapterPosition(child).coerceAtLeast(0)
    }
}
