/*
 * Shows the images in the view model's state as a checkable Epoxy list, skipping directory
 * entries, and lets the user open one image in selection mode, sort, or delete the checked images.
 * Commands arrive from an activity-scoped MainViewModel: its state LiveData carries integer action
 * codes, and liveCloud names a platform whose page scrolls back to the top. Paging goes through a
 * loading row that calls onPostLoad when it is bound, while scroll listeners pass load-more hints
 * to the main view model. Mavericks calls invalidate after each state change, which rebuilds the
 * models.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import com.quaravex.prinevex.R
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.MavericksView
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import unnamed.BaseListFragment
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import unnamed.ImageItemModel
import unnamed.LinkStyle
import com.toolkit.core.list.loadmore.LoadMoreItemModel as LoadingItemModel
import unnamed.MainViewModel
import com.airbnb.mvrx.args
import com.toolkit.core.mvrx.epoxy.simpleController as epoxyController
import com.airbnb.mvrx.fragmentViewModel
import kotlin.lazy as lazyValue
import com.toolkit.core.utils.getResString as stringOf
import com.toolkit.core.util.throttleClick
import unnamed.withArgs
import com.airbnb.mvrx.withState
import unnamed.ImageSelectionViewModel as LskyFlowViewModel

// The lines of the first commit's page not in the build stay in parked/ (LskyFlowRootFragment.kt).
class LskyFlowRootFragment : BaseListFragment(), MavericksView {

    override fun isBottomInsetEnabled(): Boolean = true

    override fun isTopInsetEnabled(): Boolean = true

    override fun invalidate() {
        controller.requestModelBuild()
    }

    /**
     * Holds the list size for which a next page was last requested; -1 means none yet, so the
     * first size always gets a loading row.
     */
    private val listHelper = object { var lastSize = -1 }

    override fun createController(): BaseEpoxyController {
        return epoxyController(viewModel) { state ->
            if (!canHandle(state.images, state.request)) return@epoxyController
            // Each non-directory image becomes a row whose id joins the class name, the platform
            // and the image id, so rows stay distinct across platforms.
            state.images.forEach { model ->
                if (!model.isDir) {
                    val item = ImageItemModel()
                    item.id("LskyFlowRootFragment" + args.platform + model.id)
                    item.item(model)
                    // The checkbox and a row tap both go through toggleChecked; the tap flips the
                    // model's current isChecked.
                    item.onCheckedChange { _, isChecked ->
                        viewModel.toggleChecked(model, isChecked)
                    }
                    item.onItemClick(lifecycleScope.throttleClick {
                        viewModel.toggleChecked(model, !model.isChecked)
                    })
                    // Returns false while the main view model reports loading, so the long click
                    // is not consumed and no image opens.
                    item.onLongClick {
                        if (mainViewModel.isLoading()) {
                            return@onLongClick false
                        }
                        openImage(model.id)
                        true
                    }
                    add(item)
                }
            }
            // Paging rows are added only when more than one image is listed.
            if (state.images.size > 1) {
                val listHelper = listHelper
                val size = state.images.size
                // A nextPage above 1 counts as more to load; with nextPage 1 the loading row still
                // shows, but binding it requests nothing.
                val hasMore = state.nextPage > 1
                // Add a loading item once per list size to trigger the next page
                if (listHelper.lastSize != size) {
                    val loading = LoadingItemModel()
                    loading.id("LskyFlowRootFragment_ListHelperLoading_$size")
                    loading.onBind { _, _, _ ->
                        if (hasMore) {
                            listHelper.lastSize = size
                            onPostLoad()
                        }
                    }
                    add(loading)
                }
            }
        }
    }

    val viewModel: LskyFlowViewModel by fragmentViewModel()

    private val args: Args by args()

    /**
     * Fetched from the activity's ViewModelProvider, so every page in that activity shares one
     * instance.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    private fun openImage(id: String) {
        // Does nothing on an empty list. Otherwise it enters selection mode, clears the recycled
        // pool so rows are re-created rather than reused, and disables pull-to-refresh;
        // finishRefresh undoes these last steps.
        withState(viewModel) { state ->
            if (state.images.isEmpty()) return@withState
            mainViewModel.startSelection()
            recyclerView.recycledViewPool.clear()
            refreshLayout.isEnabled = false
            viewModel.setSelectedImage(true, id)
        }
    }

    private fun showSortDialog() {
        withState(viewModel) { state ->
            if (state.images.none { it.isChecked }) return@withState
            val builder = AlertDialogBuilder(requireContext())
            // Titles and the which index both come from sortOptions, so the tapped position maps
            // to the same LinkStyle.
            val sortItemTitleArray = sortOptions.map { it.displayName }.toTypedArray()
            builder.setItems(sortItemTitleArray) { _, which ->
                viewModel.selectStyle(sortOptions[which])
                showMessage(getString(R.string.success_complete))
                // After a style is chosen, selection mode ends and the main view model refreshes.
                finishRefresh()
                mainViewModel.refresh()
            }.show()
        }
    }

    private val sortOptions: Array<LinkStyle> = LinkStyle.values()

    private fun showDeleteConfirmDialog() {
        val builder = AlertDialogBuilder(requireContext())
        val positiveText = stringOf(R.string.feed_dir_delete)
        val negativeText: CharSequence = stringOf(R.string.login_cancel)
        // State is read when the button is tapped, so only the images checked at that moment,
        // minus directories, are deleted before the refresh.
        builder.setPositiveButton(positiveText) { _, _ ->
            withState(viewModel) { state ->
                launch {
                    batchDeleteImages(this@LskyFlowRootFragment, state.images.filter { !it.isDir && it.isChecked })
                    mainViewModel.refresh()
                }
            }
        }
        builder.setNegativeButton(negativeText) { _, _ -> }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { _, _ -> }
        }
        builder.setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    /**
     * The platform goes into row ids and is compared with liveCloud's platform.
     */
    @Parcelize
    class Args(
        val savePath: String = "",
        val platform: String = "platform_lsky",
    ) : Parcelable

    companion object {
        fun newInstance(): LskyFlowRootFragment = LskyFlowRootFragment().withArgs(Args())
    }

    /**
     * Built once, on first access: a vertical LinearLayout that fills its parent and holds
     * refreshLayout; contentView returns this same instance.
     */
    private val rootViewLazy by lazyValue {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    override val contentView: View? get() = rootViewLazy

    private fun finishRefresh() {
        recyclerView.recycledViewPool.clear()
        viewModel.setSelectedImage(false)
        refreshLayout.isEnabled = true
    }

    // Actions come from the shared main view model; only the visible page handles them
    private fun onRefreshState(it: Int?) {
        // Code -1, or a page that is not visible, is ignored. 0 ends selection, 2 toggles every
        // check, 3 asks for delete confirmation only if a checked non-directory image exists, and
        // 4 opens the sort dialog. Null and any other code do nothing.
        if (it == -1 || !isVisible) return
        when (it) {
            0 -> finishRefresh()
            2 -> viewModel.toggleCheckAll()
            3 -> withState(viewModel) { state ->
                val checked = state.images.filter { model -> !model.isDir && model.isChecked }
                if (checked.isEmpty()) return@withState
                showDeleteConfirmDialog()
            }
            4 -> showSortDialog()
        }
    }

    private fun onPlatformCloud(cloud: XbtcCloud) {
        // Only the page whose platform matches scrolls to the top.
        if (cloud.platform != args.platform) return
        recyclerView.scrollToPosition(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeyword(stringOf(R.string.feedsc_empty))
        mainViewModel.state.observe(this) { onRefreshState(it) }
        mainViewModel.liveCloud.observe(this) { onPlatformCloud(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun initViews(rootView: View) {
        recyclerView.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Skipped when there are no rows or when the first row's height times
                            // the row count is below the list height; for example, 5 rows of 100px
                            // in a 600px list return early. Otherwise loadMore gets canLoadMore's
                            // value, with null counting as false.
                            if (recyclerView.childCount == 0) return
                            if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) return
                            mainViewModel.loadMore(mainViewModel.canLoadMore.value == true, true)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (recyclerView.childCount == 0) return
                    if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) return
                    // A downward scroll of more than 10px while the list can still scroll down
                    // calls loadMore(false, false); any upward scroll calls loadMore(true, false).
                    if (dy > 10 && recyclerView.canScrollVertically(10)) {
                        mainViewModel.loadMore(false, false)
                    } else if (dy < 0) {
                        mainViewModel.loadMore(true, false)
                    }
                }
            })
        }
        recyclerView.addItemDecoration(DecorationItem(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The divider drawable is set only when the resource resolves to a drawable.
            ContextCompat.getDrawable(requireContext(), R.drawable.feedsc_divider)?.let { setDrawable(it) }
        })
    }

    /**
     * Called from the loading row's onBind for the next page; loadData passes false instead for
     * the first load.
     */
    override fun onPostLoad() {
        viewModel.loading(true)
    }

    override fun loadData() {
        viewModel.loading(false)
    }

}
