/*
 * Shows image entries from SmmsViewModel2 in an Epoxy list, and every Mavericks state change
 * rebuilds the models through invalidate. Integer commands from the activity-scoped MainViewModel
 * enter or leave selection mode, filter, delete checked items or pick a link style, and scroll
 * movement is passed back to it through loadMore. loadData sets needsReload before asking for a
 * refresh, and the model build listener then scrolls the list to the top once. A footer model asks
 * for the next page when it is bound, and listHelper.lastSize stops the same list size from asking
 * twice.
 */
package unnamed

import com.quaravex.prinevex.R
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as DrawableLoader
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.list.loadmore.LoadMoreItemModel as LoadingItemModel
import com.toolkit.core.mvrx.epoxy.simpleController as buildController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.getResString
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import unnamed.SmmsViewModel2 as SmmsViewModel

class ImageListFragment : BaseListFragment(), MavericksView {
    val viewModel: SmmsViewModel by fragmentViewModel()
    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so its LiveData carries
     * commands and events from outside this fragment.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * Set by loadData and cleared by the first model build after it, so each reload gives at most
     * one scroll to the top.
     */
    private var needsReload = false
    /**
     * Holds the image count for which the footer last requested a page; the starting -1 lets the
     * first build always add the footer.
     */
    private val listHelper = object { var lastSize = -1 }
    /**
     * The dialog's titles are mapped from this array in order, so the index it returns picks the
     * matching LinkStyle back out of it.
     */
    private val sortOptions = LinkStyle.values()

    /**
     * Built only when contentView is first read, as a full-size vertical LinearLayout that wraps
     * refreshLayout.
     */
    private val layoutLazy = lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeyword(getResString(R.string.feedsc_empty))
        // -1 means there is no pending action
        mainViewModel.state.observe(this) { action ->
            if (action == -1 || !isResumed) return@observe
            // Only codes 0, 2, 3 and 4 act, and any other value does nothing. Code 3 opens the
            // delete dialog only when at least one non-directory item is checked.
            when (action) {
                0 -> exitSelectionMode()
                2 -> viewModel.filterFiles()
                3 -> withState(viewModel) { state ->
                    val selected = state.images.filter { !it.isDir && it.isChecked }
                    if (selected.isEmpty()) return@withState
                    showDeleteDialog()
                }
                4 -> showSortDialog()
            }
        }
        // Reacts only to the cloud whose platform is "platform_smms_register".
        mainViewModel.liveCloud.observe(this) { cloud ->
            if (cloud.platform != "platform_smms_register") return@observe
            recyclerView.smoothScrollToPosition(0)
        }

        // Only a Pair whose first value is "platform_smms_register" reloads the data, and any
        // other payload, non-Pair values included, is ignored.
        mainViewModel.events.observe(this) { message ->
            if ((message as? Pair<*, *>)?.first == "platform_smms_register") {
                loadData()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        controller.addModelBuildListener {
            // after a reload, scroll back to the top once the models are built
            if (needsReload) {
                needsReload = false
                // The scroll is posted on the view to run 500 ms later instead of running inside
                // the build listener.
                requireView().postDelayed({ recyclerView.smoothScrollToPosition(0) }, 500L)
            }
        }
        loadData()
    }

    override fun initViews(view: View) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.childCount == 0) return
                // Fill is estimated as the first child's height times the child count. For
                // example, 5 children of 100 px in a 600 px list give 500 < 600, so nothing is
                // reported.
                if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // A downward scroll of more than 10 px with room left below calls loadMore(false,
                // false), and any upward scroll calls loadMore(true, false).
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    mainViewModel.loadMore(false, false)
                } else if (dy < 0) {
                    mainViewModel.loadMore(true, false)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (recyclerView.childCount == 0) return
                if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // A null canLoadMore value counts as false.
                val isLoading = mainViewModel.canLoadMore.value == true
                mainViewModel.loadMore(isLoading, true)
            }
        })
        // 1 is the vertical orientation value, so the dividers go between rows.
        val decoration = DecorationItem(requireContext(), 1)
        val drawable = DrawableLoader.getDrawable(requireContext(), R.drawable.feedsc_divider)
        // When the drawable can't be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)
    }

    override fun isTopInsetEnabled(): Boolean {
        return true
    }

    override fun isBottomInsetEnabled(): Boolean {
        return true
    }

    override fun loadData() {
        needsReload = true
        // loadData passes false and onPostLoad passes true; that flag is the only difference
        // between the two requests.
        viewModel.refreshLinkStyle(false)
    }

    override fun onPostLoad() {
        viewModel.refreshLinkStyle(true)
    }

    override fun createController(): BaseEpoxyController {
        return buildController(viewModel) { state ->
            if (!canHandle(state.images, state.request)) return@buildController
            for (model in state.images) {
                // Directory entries are skipped, so only files get item models.
                if (!model.isDir) {
                    val item = ImageItemModel()
                    item.id("smms_LskyFlowRootFragment" + model.id)
                    item.item(model)
                    item.onCheckedChange { _, isChecked -> viewModel.toggleChecked(model, isChecked) }
                    item.onClick(lifecycleScope.throttleClick { previewImage(model, state.images) })
                    item.onCopyClick(lifecycleScope.throttleClick { copyImageLink(model) })
                    // While selection is already active, returning false leaves the long press
                    // unconsumed; otherwise confirmDelete starts selection with this item's id.
                    item.onLongClick {
                        if (mainViewModel.isSelecting()) {
                            false
                        } else {
                            confirmDelete(model.id)
                            true
                        }
                    }
                    add(item)
                }
            }
            val helper = listHelper
            val size = state.images.size
            val page = state.page
            // Page 1 always gives false, so the footer never asks for more at that point.
            val hasMore = page > 1 && !viewModel.isEnd()
            // footer that requests the next page when it is bound
            if (helper.lastSize != size) {
                val loading = LoadingItemModel()
                loading.id("LskyFlowRootFragment_ListHelperLoading_" + size)
                loading.onBind { _, _, _ ->
                    if (hasMore) {
                        helper.lastSize = size
                        onPostLoad()
                    }
                }
                add(loading)
            }
        }
    }

    override val contentView: View? get() = layoutLazy.value

    private fun exitSelectionMode() {
        // Clearing the pool makes rows get fresh view holders after the mode switch instead of
        // reused ones.
        recyclerView.recycledViewPool.clear()
        viewModel.loadFiles(false)
        refreshLayout.isEnabled = true
    }

    private fun showSortDialog() {
        withState(viewModel) { state ->
            if (!state.images.any { it.isChecked }) return@withState
            val builder = ConfirmDialogBuilder(requireContext())
            val titles = sortOptions.map { it.displayName }.toTypedArray()
            builder.setItems(titles) { _, which ->
                viewModel.setLinkStyle(sortOptions[which])
                showMessage(getString(R.string.success_complete))
                exitSelectionMode()
                mainViewModel.exitSelectMode()
            }.show()
        }
    }

    private fun showDeleteDialog() {
        val builder = ConfirmDialogBuilder(requireContext())
        val positiveText = getResString(R.string.feed_dir_delete)
        val negativeText: CharSequence = getResString(R.string.login_cancel)
        // The checked items are read from state at the moment of the tap, directories included,
        // and selection mode ends right away without waiting for batchDelete.
        builder.setPositiveButton(positiveText) { _, _ ->
            withState(viewModel) { state ->
                launch { batchDelete(state.images.filter { it.isChecked }) }
            }
            mainViewModel.exitSelectMode()
        }
        builder.setNegativeButton(negativeText) { _, _ -> }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { _, _ -> }
        }
        builder.setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    private fun confirmDelete(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) return@withState
            // Pull-to-refresh is turned off while selecting, and the files are reloaded with the
            // pressed item's id.
            mainViewModel.startSelection()
            recyclerView.recycledViewPool.clear()
            refreshLayout.isEnabled = false
            viewModel.loadFiles(true, id)
        }
    }

    companion object {
        fun newInstance(): ImageListFragment {
            return ImageListFragment()
        }
    }
}
