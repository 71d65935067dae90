/*
 * Sets item offsets in a RecyclerView: only an ImageItemViewModel at adapter position 0 gets its
 * top offset forced to zero, and only when the layout manager's x() is non-zero.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageItemOffsetDecoration(@JvmField val adapter: ModelAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val pos = parent.C(view)
        // A view being removed or not yet bound reports NO_POSITION (-1), and items[-1] would
        // throw.
        if (pos == RecyclerView.NO_POSITION) return

        val items = adapter.getItems()
        if (items.isEmpty()) return

        // This assumes the adapter's item list is indexed the same way as the RecyclerView's
        // positions.
        val item = items[pos]

        val layoutManager = parent.layoutManager ?: return
        if (layoutManager.x() == 0) return

        if (item is ImageItemViewModel) {
            if (pos == 0) {
                outRect.top = 0
            }
        }
    }
}
