/*
 * Idle-time step that swaps the list's DecorationItem for a fresh one; reset decides whether the
 * queue keeps calling it.
 */
package unnamed

import android.os.MessageQueue
import com.quaravex.prinevex.feature.base.LCRecyclerView

class DecorationIdleHandler(private val reset: Boolean, private val recyclerView: LCRecyclerView) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        var destPosition = -1
        repeat(recyclerView.itemDecorationCount) { position ->
            val decorationAt = recyclerView.getItemDecorationAt(position)
            if (decorationAt is DecorationItem) {
                destPosition = position
            }
        }
        // Skipped when no DecorationItem exists; with several, only the last one found is removed,
        // and the new one is appended at the end.
        if (destPosition >= 0) {
            recyclerView.removeItemDecorationAt(destPosition)
            recyclerView.addItemDecoration(DecorationItem(recyclerView.context))
        }
        return reset
    }
}
