/*
 * Provides a base fragment for list screens, where an Epoxy controller renders into the recycler
 * view of a lazily built StateLayout that also owns the swipe-refresh layout. During onCreate it
 * restores the controller's state and sets the hint keyword. During onViewCreated it wires the
 * recycler and the refresh listener, then hands off to the subclass's initViews and initData. A
 * swipe refresh turns loading on and calls loadData. Results fed to observeResults turn loading
 * off, show messages or rebuild models.
 */
package unnamed

import com.quaravex.prinevex.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.feature.base.LCRecyclerView
import com.airbnb.epoxy.EpoxyController as BoundHolderState
import com.airbnb.mvrx.Async as Resource2

abstract class BaseListFragment : BaseContentFragment() {

    val controller by lazy { createController() }
    var isBlocked = false
    val scrollHelper by lazy { ScrollHelper() }
    val recyclerView: LCRecyclerView
        get() = stateView.recyclerView

    val refreshLayout: SwipeRefreshLayout
        get() = stateView.refreshLayout

    /**
     * Uses requireContext, so first access must come after the fragment is attached; recyclerView
     * and refreshLayout both read through this property and trigger its creation.
     */
    val stateView by lazy { StateLayout(requireContext(), requireContext().getString(R.string.list_state_hint)) }

    /**
     * Caches the refresh layout from the first access, and contentView returns this same instance.
     */
    private val refreshLayoutHolder: SwipeRefreshLayout by lazy { refreshLayout }

    private var keyword: String = ""
    private var retryAction: () -> Unit = {}

    open fun onPostLoad() {}

    abstract fun createController(): BoundHolderState

    override fun applyBackground(inited: Boolean, value: Boolean) {
        super.applyBackground(inited, value)
        // Rebinds the recycler to the controller on every background application, not only the
        // first.
        ListHelper.bind(recyclerView, controller)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.onRestoreInstanceState(savedInstanceState)
        // Resets the keyword to the same hint string that the StateLayout is constructed with.
        setKeyword(requireContext().getString(R.string.list_state_hint))
    }

    override fun onDestroyView() {
        // Cancels pending model builds before the state view is released and super runs.
        controller.cancelPendingModelBuild()
        scrollHelper.unbind(recyclerView)
        stateView.release()
        super.onDestroyView()
    }

    fun setupRecycler() {
        recyclerView.setController(controller)
        // Turns loading on here; it stays on until observeResults receives code 1.
        refreshLayout.setOnRefreshListener {
            setLoading(true)
            loadData()
        }
        scrollHelper.bind(recyclerView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller.onSaveInstanceState(outState)
    }

    fun setKeyword(value: String) {
        stateView.setKeyword(value)
        keyword = value
    }

    fun setRetryAction(value: () -> Unit) {
        stateView.setRetryAction(value)
        retryAction = value
    }

    abstract fun initViews(refreshLayout: View)
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun loadData()

    /**
     * Does nothing when the controller is not a BaseEpoxyController.
     */
    fun setSpanSizeLookup(spanSizeLookup: GridLayoutManager.SpanSizeLookup) {
        (controller as? BaseEpoxyController)?.setLookup(spanSizeLookup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        // Runs after setupRecycler, so the controller and refresh listener are already attached
        // when subclasses set up views and data.
        initViews(this.refreshLayout)
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the controller only if no adapter is set, but requests a rebuild on every
        // resume.
        if (recyclerView.adapter == null) {
            recyclerView.setController(controller)
        }
        recyclerView.requestModelBuild()
    }

    open fun BoundHolderState.canHandle(
        items: List<*>,
        state: Resource2<*>
    ): Boolean {
        // Returns false whenever isBlocked is true, whatever the state view decides.
        return stateView.canHandle(this, items, state) && !isBlocked
    }

    fun observeResults(result: LiveData<Pair<Int, String>>) {
        // 1 stops the loading indicator, 2 carries a message to show, 4 asks for a model rebuild
        stateView.observe(this, result) { code, message ->
            when (code) {
                1 -> setLoading(false)
                // Drops messages that arrive once the fragment is no longer added.
                2 -> if (isAdded) {
                    showMessage(message)
                }
                4 -> controller.requestModelBuild()
            }
        }
    }

    // Named apart from BaseFragment's isLoading setter on the JVM.
    @JvmName("setListLoading")
    fun setLoading(value: Boolean) {
        stateView.setLoading(value)
    }

    override val contentView: View? get() = refreshLayoutHolder
}
