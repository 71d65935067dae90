/*
 * Sets the top offset of the adapter's first item to zero when that item is an ImageItemViewModel;
 * other items keep their offsets.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Removes the top offset of the first item when it is an
 * [ImageItemViewModel].
 */
class ItemTopOffsetDecoration(

    val modelAdapter: ModelAdapter

) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(

        rect: Rect,

        view: View,

        parent: RecyclerView,

        state: RecyclerView.State

    ) {

        val position = parent.C(view)

        // A position of -1 returns here before it can be used to index the list.
        if (position == -1) return

        val items = modelAdapter.currentList

        if (items.isEmpty()) return

        val item = items[position]

        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager

        val count = layoutManager?.x() ?: 0

        // A missing layout manager also gives a count of 0, so it returns here too.
        if (count == 0) return

        val isFirst = position == 0

        if (item is ImageItemViewModel && isFirst) {
            rect.top = 0
        }
    }
}
