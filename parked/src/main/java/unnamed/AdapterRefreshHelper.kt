/*
 * Marks each model of a ModelAdapter-backed list as changed, then, via a zero-delay post, queues
 * an idle handler that swaps in a fresh DecorationItem.
 */
package unnamed

import android.os.Looper
import com.quaravex.prinevex.feature.base.LCRecyclerView
import com.quaravex.prinevex.utils.AppUtil

object AdapterRefreshHelper {

    @JvmStatic
    fun refreshDecorations(epoxyRecyclerView: LCRecyclerView, controller: EpoxyController) {
        val adapter = epoxyRecyclerView.adapter
        // Other adapters get no notifications and no decoration rebuild.
        if (adapter !is ModelAdapter) {
            return
        }
        adapter.models.forEachIndexed { index, _ ->
            controller.notifyModelChanged(index)
        }
        val appUtil = AppUtil
        // Rebuild the decoration once the main looper has gone idle
        MainThread.handler.postDelayed({
            // Passing false makes the queue drop this handler after one run.
            Looper.myQueue().addIdleHandler(DecorationIdleHandler(false, epoxyRecyclerView))
        }, 0)
    }
}
