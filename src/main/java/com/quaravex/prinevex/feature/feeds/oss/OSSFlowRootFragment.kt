/*
 * Shows one level of an object storage listing as a paged list of folders and images, built by an
 * Epoxy controller from the Mavericks list view model's state. initData starts the first page, and
 * each state change calls invalidate, which rebuilds the models. Binding the footer fetches the
 * next page while a next marker remains. Selection mode is shared with the host view model: a long
 * press enters it, the host's delete, batch, refresh and select-all events act on it, and
 * resetFlow followed by exitSelectMode leaves it.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.quaravex.prinevex.R
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData

import kotlinx.parcelize.Parcelize

import androidx.core.content.ContextCompat as ContextDrawables
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration as ListDivider
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.toolkit.core.list.loadmore.LoadMoreItemModel as LoadingItemModel
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick as throttleClickListener
import com.toolkit.core.utils.getResString as appString
import androidx.appcompat.app.AlertDialog.Builder as ThemedDialog
import unnamed.BaseListFragment
import unnamed.DirItemModel
import unnamed.ImageItemModel
import unnamed.TextModel
import unnamed.navigate
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.main.MainActivity
import unnamed.navigateToGallery
import unnamed.LinkStyle as BatchAction
import unnamed.MainViewModel as HostViewModel
import unnamed.ImageListViewModel as OSSFlowViewModel
import kotlin.lazy as unsafeLazy

class OSSFlowRootFragment : BaseListFragment(), MavericksView {
    override fun isBottomInsetEnabled() = true
    override fun isTopInsetEnabled() = true

    val viewModel: OSSFlowViewModel by fragmentViewModel()
    val arg: Args by args()
    /**
     * Taken from the activity's provider, so this page shares the host's bar visibility, selection
     * mode and event streams with the activity.
     */
    val hostViewModel: HostViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(HostViewModel::class.java)
    }
    private val actions: Array<BatchAction> = BatchAction.values()

    /**
     * Remembers the list size whose footer already asked for more; it starts at -1 so the first
     * footer is always added.
     */
    private val loadMoreHelper = object { var lastLoadSize = -1 }

    /**
     * Built once and returned by contentView on every access, wrapping the base class's
     * refreshLayout in a full-size vertical column.
     */
    private val rootView: View by unsafeLazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    /**
     * Mavericks calls this on each state change; the rebuild reads the current state inside
     * createController.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    /**
     * Called from the footer's bind to fetch the next page; loadData passes false for the first
     * page instead.
     */
    override fun onPostLoad() {
        viewModel.loadPage(true)
    }

    override val contentView: View? get() = rootView

    override fun initData(savedInstanceState: Bundle?) {
        // Events are observed and uiState is bound before the first load, so results of that load
        // are already handled.
        observeData()
        observeResults(viewModel.uiState)
        loadData()
    }

    override fun loadData() {
        viewModel.loadPage(false)
    }

    override fun onBackPressedCompat(): Boolean {
        // Leave selection mode first instead of closing the page
        if (viewModel.isLoading) {
            resetFlow()
            hostViewModel.exitSelectMode()
            return true
        }
        return super.onBackPressedCompat()
    }

    override fun initViews(view: View) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // An empty list gives no child to measure.
                if (recyclerView.childCount == 0) return
                val view: View = recyclerView.getChildAt(0)
                // Content shorter than the list: keep the bars as they are
                if (view.height * recyclerView.childCount < recyclerView.height) return
                // Hides the bars only for a downward step over 10px while more content lies below;
                // any upward step shows them again.
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    hostViewModel.setBarVisible(false, false)
                } else if (dy < 0) {
                    hostViewModel.setBarVisible(true, false)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.childCount == 0) return
                    val view: View = recyclerView.getChildAt(0)
                    if (view.height * recyclerView.childCount < recyclerView.height) return
                    val visible = hostViewModel.barVisible.value == true
                    // When scrolling stops, the current visibility is applied again with the
                    // second flag set to true.
                    hostViewModel.setBarVisible(visible, true)
                }
            }
        })
        // The 1 is the vertical orientation. If the drawable is missing, the decoration keeps its
        // default divider.
        val divider = ListDivider(requireContext(), 1)
        val drawable: Drawable? = ContextDrawables.getDrawable(requireContext(), R.drawable.base_divider)
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(divider)
    }

    override fun createController(): BaseEpoxyController {
        return simpleController(viewModel) { state ->
            if (!canHandle(state.images, state.request)) {
                return@simpleController
            }
            // An answer with nothing listed shows the page's tip.
            if (state.request is Success && state.images.isEmpty()) {
                add(TextModel().apply { id("empty"); title = appString(R.string.qn_root_tip) })
            }
            for (model in state.images) {
                if (model.isDir) {
                    val dirModel = DirItemModel()
                    // Folders and images share this id prefix, so model ids must differ across the
                    // whole listing for Epoxy to diff rows correctly.
                    dirModel.id("QiniuFlowRootFragment" + arg.ossPlatform + model.id)
                    dirModel.item(model)
                    // A tap opens the folder as this page over its prefix (the OSSFlowDirFragment destination); ignored while selecting.
                    dirModel.onItemClick(lifecycleScope.throttleClickListener {
                        if (!viewModel.isLoading) {
                            navigate(MainActivity.navController(requireActivity() as MainActivity), R.id.OSSFlowDirFragment,
                                Args(model.path, arg.ossPlatform, arg.id))
                        }
                    })
                    add(dirModel)
                    continue
                }
                val imageModel = ImageItemModel()
                imageModel.id("QiniuFlowRootFragment" + arg.ossPlatform + model.id)
                imageModel.item(model)
                // The checkbox and a tap on the row both go through markChecked; a row tap flips
                // the item's current isChecked value.
                imageModel.onCheckedChange(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    viewModel.markChecked(model, isChecked)
                })
                imageModel.onItemClick(lifecycleScope.throttleClickListener {
                    viewModel.markChecked(model, !model.isChecked)
                })
                // A tap on the picture previews the listed files in the gallery (OpenGalleryAction.2).
                imageModel.onImageClick(lifecycleScope.throttleClickListener {
                    navigateToGallery(MainActivity.navController(requireActivity() as MainActivity),
                        GalleryFragment.GalleryArgs(model.id, state.images.filter { !it.isDir }))
                })
                imageModel.onLongClick(View.OnLongClickListener {
                    // Returning false while selecting leaves the long press unconsumed, so a
                    // second selection is not started.
                    if (hostViewModel.isSelecting()) {
                        return@OnLongClickListener false
                    }
                    openDirectory(model.id)
                    true
                })
                add(imageModel)
            }
            val helper = loadMoreHelper
            val size = state.images.size
            val hasMore = state.nextMarker.isNotEmpty()
            // Append a loading footer once per list size
            if (helper.lastLoadSize != size) {
                val loadingModel = LoadingItemModel()
                loadingModel.id("QiniuFlowRootFragment_ListHelperLoading_" + size)
                loadingModel.onBind { _, _, _ ->
                    if (hasMore) {
                        helper.lastLoadSize = size
                        onPostLoad()
                    }
                }
                add(loadingModel)
            }
        }
    }

    fun openDirectory(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) {
                return@withState
            }
            hostViewModel.enterSelectMode()
            // Cached views are dropped so that rows are created anew after the mode change, and
            // pull-to-refresh is turned off while selecting.
            recyclerView.recycledViewPool.clear()
            refreshLayout.isEnabled = false
            // Marks the long-pressed item as the first checked entry.
            viewModel.setChecked(true, id)
        }
    }

    fun showDeleteDialog() {
        val builder1: AlertDialog.Builder = ThemedDialog(requireContext())
        val positiveText = appString(R.string.pref_sync_destination_dir_delete)
        val cancelText: CharSequence = appString(R.string.cancel)
        builder1.setPositiveButton(
            positiveText,
            DialogInterface.OnClickListener { _, _ ->
                withState(viewModel) { state ->
                    launch { deleteBatchImages(state.images.filter { it.isChecked }) }
                }
                resetFlow()
                hostViewModel.exitSelectMode()
            }
        )
        builder1.setNeutralButton(
            cancelText,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
        if (cancelText.isNotEmpty()) {
            builder1.setNegativeButton(
                "",
                DialogInterface.OnClickListener { _, _ -> }
            )
        }
        builder1
            .setTitle(R.string.pref_sync_destination_dir_root)
            .setMessage(getString(R.string.pref_sync_destination_dir_reset_msg))
            .show()
    }

    fun showBatchActionDialog() {
        withState(viewModel) { state ->
            // Nothing to apply without a checked item
            if (state.images.none { it.isChecked }) {
                return@withState
            }
            val builder: AlertDialog.Builder = ThemedDialog(requireContext())
            // The labels follow the order of the actions array, so the tapped index maps back to
            // the same entry.
            val labels = actions.map { it.displayName }.toTypedArray()
            builder.setItems(labels, DialogInterface.OnClickListener { _, which ->
                val action = actions[which]
                viewModel.exportChecked(action)
                showMessage(getString(R.string.success_complete))
                resetFlow()
                hostViewModel.exitSelectMode()
            })
                .show()
        }
    }

    fun resetFlow() {
        // Reverses openDirectory: drops cached views, unchecks every item and turns
        // pull-to-refresh back on.
        recyclerView.recycledViewPool.clear()
        viewModel.setChecked(false)
        refreshLayout.isEnabled = true
    }

    fun observeData() {
        setKeyword(appString(R.string.qn_root_tip))
        val deleteEvent = hostViewModel.deleteEvent
        // Every event is keyed by platform plus id, so only a page opened with matching args
        // reacts. For example, platform "qiniu" and id "7" give key "qiniu7".
        val deleteKey: String? = "${arg.ossPlatform}${arg.id}"
        deleteEvent.observe(this, deleteKey ?: EventLiveData.defaultKey(this)) {
            showDeleteDialog()
        }
        val batchEvent = hostViewModel.batchEvent
        val batchKey: String? = "${arg.ossPlatform}${arg.id}"
        batchEvent.observe(this, batchKey ?: EventLiveData.defaultKey(this)) {
            showBatchActionDialog()
        }
        val refreshEvent = hostViewModel.refreshEvent
        val refreshKey: String? = "${arg.ossPlatform}${arg.id}"
        refreshEvent.observe(this, refreshKey ?: EventLiveData.defaultKey(this)) {
            loadData()
        }
        hostViewModel.selectAllEvent.observe(this, "${arg.ossPlatform}${arg.id}") { viewModel.toggleChecked() }
    }

    companion object

    /**
     * Passed through navigation. A folder tap passes the folder's path as savePath and keeps
     * ossPlatform and id, so nested pages listen on the same event key.
     */
    @Parcelize
    class Args(
        val savePath: String = "",
        val ossPlatform: String = "",
        val id: String = "",
    ) : Parcelable
}
