/*
 * Replaces RecyclerView's recycled pool with unbounded first-in-first-out queues keyed by view
 * type. putRecycledView appends to the queue for that type, which getScrapHeap creates on first
 * use, and getRecycledView takes the oldest holder.
 */
package unnamed

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.LinkedList
import java.util.Queue

class ViewHolderPool : RecycledViewPool() {
    val scrapHeaps = SparseArray<Queue<ViewHolder?>?>()

    fun getScrapHeap(viewType: Int): Queue<ViewHolder?> {
        return scrapHeaps.get(viewType) ?: LinkedList<ViewHolder?>().also {
            scrapHeaps.put(viewType, it)
        }
    }

    override fun getRecycledView(viewType: Int): ViewHolder? {
        // This call never creates a queue, so a type that has never been put returns null and
        // RecyclerView builds a new holder.
        return scrapHeaps.get(viewType)?.poll()
    }

    override fun putRecycledView(scrap: ViewHolder) {
        val heap = getScrapHeap(scrap.itemViewType)
        heap.add(scrap)
    }

    override fun clear() {
        // Drops every queue along with its holders, and later puts create the queues again.
        scrapHeaps.clear()
    }
}
