package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.quaravex.prinevex.feature.base.LCRecyclerView

/**
 * The list page's states: a pull-to-refresh layout around the list that shows loading while a
 * request runs; [keyword] is the text shown when a request fails with nothing listed, a tap on
 * the list then runs the retry action.
 */
class StateLayout(context: Context, private var keyword: String) {

    val recyclerView = LCRecyclerView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val refreshLayout = SwipeRefreshLayout(context).apply { addView(recyclerView) }

    private var retryAction: () -> Unit = {}

    fun setKeyword(value: String) {
        keyword = value
    }

    fun setRetryAction(value: () -> Unit) {
        retryAction = value
    }

    fun setLoading(value: Boolean) {
        refreshLayout.isRefreshing = value
    }

    // True when the controller should list the items; a failure with nothing listed says so.
    fun canHandle(controller: EpoxyController, items: List<*>, state: Async<*>): Boolean {
        setLoading(state is Loading)
        if (state is Fail<*> && items.isEmpty()) {
            recyclerView.contentDescription = keyword
            recyclerView.setOnClickListener { retryAction() }
            return false
        }
        return true
    }

    fun observe(owner: LifecycleOwner, result: LiveData<Pair<Int, String>>, onResult: (Int, String) -> Unit) {
        result.observe(owner) { onResult(it.first, it.second) }
    }

    fun release() {
        recyclerView.clear()
    }
}
