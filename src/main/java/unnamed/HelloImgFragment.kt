/*
 * Shows the non-directory images from HelloImgViewModel as a selectable list, and rebuilds the
 * Epoxy models whenever Mavericks reports a state change. The activity-scoped MainViewModel drives
 * the list through observed state codes, cloud updates and events, and the scroll listener asks it
 * to page more items. loadData raises a one-shot flag, so the next finished model build scrolls
 * back to the top. Taps and long presses toggle selection while the host is selecting; otherwise
 * they preview the image or copy its link.
 */
package unnamed

import com.quaravex.prinevex.R
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter as ModelAdapter
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.getResString
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

class HelloImgFragment : BaseListFragment(), MavericksView {

    /**
     * Set by loadData and cleared by onModelBuilt, so only the first model build after each load
     * scrolls to the top.
     */
    private var needsRefresh = false
    private val viewModel: HelloImgViewModel by fragmentViewModel()
    /**
     * Taken from the activity's ViewModelProvider, so this instance is shared with the activity
     * and anything else that asks it for MainViewModel.
     */
    private val hostViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * The dialog lists these in this order, so the clicked index maps straight back into this
     * array.
     */
    private val sortTypes = LinkStyle.values()

    private val rootView: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    companion object {
        fun newInstance(): HelloImgFragment {
            return HelloImgFragment()
        }
    }

    /**
     * Mavericks calls this on each state change; requestModelBuild reruns the builder in
     * createController.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeyword(getResString(R.string.feedsc_empty))
        // These observers are bound to the fragment's own lifecycle, not to its view's.
        hostViewModel.state.observe(this) { onStateChanged(it) }
        hostViewModel.liveCloud.observe(this) { onCloudUpdated(it) }
        hostViewModel.events.observe(this) { onHelloEvent(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The listener is added before loadData so that the build caused by the refresh already
        // sees needsRefresh set.
        controller.addModelBuildListener { onModelBuilt(it) }
        loadData()
    }

    override fun initViews(view: View) {
        if (recyclerView.adapter is ModelAdapter) {
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {})
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (view.childCount == 0) return
                // Paging is skipped when the rows don't fill the list, judged by the first child's
                // height: three 200 px rows in an 800 px view give 600 < 800, so nothing loads.
                if (view.childCount * view.getChildAt(0).height < view.height) return
                // Only a downward move of more than 10 px, while more content is below, pages
                // forward; any upward move calls loadMore(true, false).
                if (dy > 10 && view.canScrollVertically(10)) {
                    hostViewModel.loadMore(false,false)
                } else if (dy < 0) {
                    hostViewModel.loadMore(true, false)
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.childCount == 0) return
                    if (recyclerView.childCount * recyclerView.getChildAt(0).height < recyclerView.height) return
                    // A null canLoadMore counts as false.
                    hostViewModel.loadMore(hostViewModel.canLoadMore.value == true, true)
                }
            }
        })
        recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).apply {
                // If the drawable can't be resolved, the divider keeps its default look.
                ContextCompat.getDrawable(requireContext(), R.drawable.feedsc_divider)?.let(::setDrawable)
            }
        )
    }

    override fun loadData() {
        needsRefresh = true
        viewModel.refresh(false)
    }

    override val contentView: View? get() = rootView
    override fun isBottomInsetEnabled() = true
    override fun isTopInsetEnabled() = true
    /**
     * When canHandle rejects the state, no models are added and the list renders empty.
     */
    override fun createController(): BaseEpoxyController = simpleController(viewModel) { state ->
        if (!canHandle(state.items, state.request)) return@simpleController
        for (model in state.items) {
            if (!model.isDir) {
                ImageItemModel().apply {
                    // The id is built from model.id, so two items sharing an id would collide.
                    id("smms_LskyFlowRootFragment${model.id}")
                    item(model)
                    onCheckedChange { _, isChecked -> viewModel.toggleSelection(model, isChecked) }
                    // ImageClickHandler's body: a tap toggles the image while selecting, else opens the gallery.
                    onItemClick(lifecycleScope.throttleClick {
                        if (hostViewModel.isSelecting()) viewModel.toggleSelection(model) else previewImage(model, state.items)
                    })
                    // ImageLinkAction's body: a long press toggles the image while selecting, else copies its link.
                    onLongClick { _ ->
                        if (hostViewModel.isSelecting()) viewModel.toggleSelection(model) else copyImageLink(model)
                        // Returning true marks the long press as handled.
                        true
                    }
                    add(this)
                }
            }
        }
    }

    private fun onModelBuilt(model: Any?) {
        if (!needsRefresh) return
        needsRefresh = false
        // The scroll is posted 500 ms later; requireView throws if the fragment has no view at
        // that moment.
        requireView().postDelayed({
            recyclerView.scrollToPosition(0)
        }, 500L)
    }

    private fun onStateChanged(state: Int?) {
        // Null, -1 and any detached moment are ignored; codes not listed below also do nothing,
        // and code 3 only reads the state.
        if (state == null || state == -1 || !isAdded) return
        when(state) {
            0 -> resetRefreshState()
            2 -> viewModel.clear()
            3 -> withState(viewModel) { }
            4 -> showSortDialog()
        }
    }

    private fun onCloudUpdated(cloud: XbtcCloud) {
        // Updates for any other platform are ignored.
        if (cloud.platform != "platform_hello") return
        recyclerView.scrollToPosition(0)
    }

    private fun onHelloEvent(event: Any?) {
        // Anything that is not a Pair with "platform_hello" as its first value is ignored.
        if ((event as? Pair<*, *>)?.first != "platform_hello") return
        loadData()
    }

    private fun resetRefreshState() {
        // Dropping the pooled views makes rows inflate fresh after the reload.
        recyclerView.recycledViewPool.clear()
        viewModel.reload(false)
        refreshLayout.isEnabled = true
    }

    private fun showSortDialog() {
        withState(viewModel) { state ->
            // The link style can only be changed while at least one image is selected.
            if (state.items.none { it.isChecked }) return@withState
            DialogBuilder(requireContext())
                .setItems(sortTypes.map(LinkStyle::displayName).toTypedArray()) { _, index ->
                    sortTypes[index].let {
                        // The style is saved first; the list then reloads, and selection mode ends
                        // only after that.
                        viewModel.setLinkStyle(it)
                        showMessage(getString(R.string.success_complete))
                        resetRefreshState()
                        hostViewModel.exitSelectMode()
                    }
                }
                .show()
        }
    }
}
