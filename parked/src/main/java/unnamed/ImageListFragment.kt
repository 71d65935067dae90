package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy

class ImageListFragment : BaseListFragment() {
    private val viewModel: SmmsViewModel by fragmentViewModel()
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private var needsReload = false
    private val sortOptions = LinkStyle.values()

    /**
     * Built once per fragment, so getContentView returns the same layout each time.
     */
    private val layoutLazy = lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            orientation = LinearLayout.VERTICAL
            addView(swipeRefreshLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTitle(getResString(2131820657))
        // -1 means there is no pending action
        mainViewModel.uiState.observe(this) { action ->
            if (action == -1 || !isResumed) return@observe
            when (action) {
                0 -> exitSelectionMode()
                2 -> viewModel.selectAll()
                3 -> withState(viewModel) { state ->
                    val selected = state.images.filter { !it.isDir && it.isChecked }
                    // The delete dialog opens only when a checked item is not a directory.
                    if (selected.isEmpty()) return@withState
                    showDeleteDialog()
                }
                4 -> showSortDialog()
            }
        }
        mainViewModel.cloud.observe(this) { cloud ->
            if (cloud.key != "platform_smms_register") return@observe
            smoothScrollTo(recyclerView, 0)
        }

        mainViewModel.messages.observe(this) { message ->
            if (message.first == "platform_smms_register") {
                loadData()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeResults(viewModel.messages)
        controller.addModelBuildListener {
            // after a reload, scroll back to the top once the models are built
            if (needsReload) {
                needsReload = false
                requireView().postDelayed({ smoothScrollTo(recyclerView, 0) }, 500L)
            }
        }
        loadData()
    }

    override fun initViews(view: View) {
        val list = recyclerView
        (list.adapter as? ModelAdapter)?.let {
            list.addItemDecoration(ItemTopOffsetDecoration(it))
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.childCount == 0) return
                // Paging is skipped when the rows, judged by the first row's height times the row
                // count, do not fill the list's height.
                if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // Downward scrolls of ten pixels or less are ignored, as is a list that cannot
                // scroll further down.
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
                // The idle call passes whether a load is still running.
                val isLoading = mainViewModel.isLoading.value == true
                mainViewModel.loadMore(isLoading, true)
            }
        })
        val decoration = DecorationItem(requireContext(), 1)
        val drawable = DrawableLoader.getDrawable(requireContext(), 2131230822)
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
        // Tells the model build listener to scroll to the top once the reloaded rows are built.
        needsReload = true
        viewModel.refresh(false)
    }

    override fun onPostLoad() {
        // Unlike loadData, this passes true and leaves needsReload unset, so the list keeps its
        // position.
        viewModel.refresh(true)
    }

    override fun createController(): BaseEpoxyController {
        return buildController(viewModel) { state ->
            if (!addStateModels(this, state.images, state.request)) return@buildController
            for (model in state.images) {
                // Directories get no row.
                if (!model.isDir) {
                    val item = ImageItemModel()
                    // Prefixing the image id keeps row ids stable across rebuilds.
                    item.id("smms_LskyFlowRootFragment" + model.id)
                    item.image(model)
                    item.onCheckedChange { _, isChecked -> viewModel.setChecked(model, isChecked) }
                    item.onClick(recyclerView.debounceClick { previewImage(model) })
                    item.onCopyClick(recyclerView.debounceClick { copyImageLink(model) })
                    item.onLongClick {
                        // During selection the long press is not consumed; otherwise it starts
                        // selection on this item and is consumed.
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
            // The footer requests more only after page one and while the view model has not
            // reached the end.
            val hasMore = page > 1 && !viewModel.isEnd()
            // footer that requests the next page when it is bound
            if (helper.lastSize != size) {
                val loading = LoadingItemModel()
                loading.id("LskyFlowRootFragment_ListHelperLoading_" + size)
                loading.onBind { _, _, _ ->
                    if (hasMore) {
                        // Recording the size here stops the footer from showing again at this
                        // size, so a rebind does not request the same page twice.
                        helper.lastSize = size
                        onPostLoad()
                    }
                }
                add(loading)
            }
        }
    }

    override fun getContentView(): View {
        return layoutLazy.value
    }

    private fun exitSelectionMode() {
        recyclerView.resetScroll()
        viewModel.setSelectionMode(false)
        swipeRefreshLayout.isEnabled = true
    }

    private fun showSortDialog() {
        withState(viewModel) { state ->
            if (!state.images.any { it.isChecked }) return@withState
            val builder = ConfirmDialogBuilder(requireContext())
            val titles = sortOptions.map { it.title }.toTypedArray()
            builder.setItems(titles) { _, which ->
                viewModel.linkStyle = sortOptions[which]
                showMessage(2131820835)
                exitSelectionMode()
                mainViewModel.endSelection()
            }.show()
        }
    }

    private fun showDeleteDialog() {
        val builder = ConfirmDialogBuilder(requireContext())
        val positiveText = getResString(2131820694)
        val negativeText: CharSequence = getResString(2131820635)
        builder.setPositiveButton(positiveText) { _, _ ->
            withState(viewModel) { state ->
                viewModel.delete(state.images.filter { it.isChecked })
            }
            mainViewModel.endSelection()
        }
        builder.setNegativeButton(negativeText) { _, _ -> }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { _, _ -> }
        }
        builder.setTitle(2131820810)
            .setMessage(getString(2131820713))
            .show()
    }

    private fun confirmDelete(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) return@withState
            mainViewModel.startSelection()
            recyclerView.resetScroll()
            // Pull-to-refresh stays off during selection; exitSelectionMode turns it back on.
            swipeRefreshLayout.isEnabled = false
            viewModel.setSelectionMode(true, id)
        }
    }

    companion object {
        fun newInstance(): ImageListFragment {
            return ImageListFragment()
        }
    }
}
