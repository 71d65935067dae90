/*
 * Shows a list of collected images, either for one named directory or, when the dirName argument
 * is empty, for all collections. Rows are built by an Epoxy controller from CollectAllViewModel
 * state. Taps open the gallery or copy a link, and a long press enters select mode. The
 * CollectSelectionToolbar then drives the delete, move, clear and add-to-directory actions, and
 * most of these finish through onClickFinish, which hides the toolbar and leaves select mode. Data
 * loads in initData and reloads whenever the activity-scoped MainViewModel fires its
 * collect-changed event; further pages are requested when the loading row binds.
 */
package com.quaravex.prinevex.feature.collect.feed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import com.quaravex.prinevex.model.Collect
import unnamed.AddCollectEvent
import unnamed.BaseListFragment
import unnamed.CollectDirSheet
import unnamed.LiveEventBusCore
import unnamed.CollectAllViewModel
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import androidx.navigation.fragment.findNavController
import unnamed.ImageItemModel
import unnamed.LoadMoreModel as LoadingItemModel
import unnamed.MainViewModel
import unnamed.CollectSelectionToolbar
import kotlin.lazy as lazyFast
import kotlin.lazy as lazyView
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.AppUtils
import com.toolkit.core.util.throttleClick
import unnamed.navigateToGallery

class CollectFeedFragment : BaseListFragment(), MavericksView {
    @Parcelize
    data class Arg(val dirName: String = "") : Parcelable

    /**
     * Defaults to an empty dirName, which selects the all-collections layout where the toolbar
     * lives in the parent container.
     */
    private val arg: Arg by args()

    companion object

    private val viewModel: CollectAllViewModel by fragmentViewModel()
    /**
     * Scoped to the activity, so collectChangedEvent and notifyCollectChanged are shared with
     * other fragments of the same activity.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    /**
     * Created on first access, which happens while contentView is built. With an empty dirName,
     * parentFragment is cast to CollectContainerFragment, so the fragment must be hosted inside
     * that container or the cast throws ClassCastException.
     */
    private val selectionToolbar by lazyFast {
        CollectSelectionToolbar(
            arg.dirName,
            false,
            this,
            recyclerView,
            refreshLayout,
            { onClickFinish() },
            { ids -> onClickDelete(ids) },
            { onClickMove() },
            { showActionDialog() },
            { onClickClear() },
            true,
            { onClickFinish() },
            container = if (arg.dirName.isEmpty()) {
                (parentFragment as CollectContainerFragment).binding.toolbar
            } else {
                null
            },
        )
    }

    override val contentView: LinearLayout by lazyView {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // For a named directory the toolbar sits above the list inside this view. Otherwise it
            // goes into the parent's toolbar, and this view holds only refreshLayout.
            if (arg.dirName.isNotEmpty()) {
                selectionToolbar.attachTo(this)
            } else {
                selectionToolbar.attachTo((parentFragment as CollectContainerFragment).binding.toolbar)
            }
            addView(refreshLayout)
        }
    }

    override fun initViews(root: View) {
        // Runs after contentView has already created selectionToolbar, so setup acts on the
        // attached instance.
        selectionToolbar.setup()
    }

    override fun applyBackground(
        isDark: Boolean,
        isWallpaperMode: Boolean,
    ) {
        super.applyBackground(isDark, isWallpaperMode)
        // In the parent's toolbar the selection bar is only themed while selecting. Inside this
        // view it is always present, so it is always themed.
        if (arg.dirName.isEmpty()) {
            if (viewModel.isSelectMode) {
                selectionToolbar.setWallpaperMode(isDark)
            }
        } else {
            selectionToolbar.setWallpaperMode(isDark)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeResults(viewModel.listRequest)
        val refreshEvent = viewModel.refreshEvent
        // Keyed by the class name; every refresh event drops out of select mode.
        refreshEvent.observe(this, javaClass.name) {
            onClickFinish()
        }
        setKeyword(requireContext().getString(R.string.all_collections))
        val collectChangedEvent = mainViewModel.collectChangedEvent
        collectChangedEvent.observe(this) {
            loadData()
        }
        // Initial load; loadData passes false to refresh, while onPostLoad passes true.
        loadData()
    }

    override fun loadData() {
        viewModel.refresh(false)
    }

    override fun onBackPressedCompat(): Boolean {
        // The base class gets the first chance. After that, a back press in select mode only
        // leaves select mode instead of navigating.
        if (super.onBackPressedCompat()) return true
        return if (viewModel.isSelectMode) {
            onClickFinish()
            true
        } else {
            false
        }
    }

    override fun invalidate() {
        // Every Mavericks state change rebuilds the Epoxy models from the current state.
        controller.requestModelBuild()
    }

    override fun createController() = simpleController(viewModel) { state ->
        val controller = this
        // When canHandle rejects the state, no rows are built at all, not even the loading row.
        if (!canHandle(state.images, state.request)) {
            return@simpleController
        }
        for (model in state.images) {
            val item = ImageItemModel()
            // The prefix plus the image id forms the stable Epoxy id, so two images sharing an id
            // would collide.
            item.id("CollectFeedFragment" + model.id)
            item.item(model)
            item.onClick(
                lifecycleScope.throttleClick {
                    if (viewModel.isSelectMode) {
                        viewModel.setChecked(model, !model.isChecked)
                    } else {
                        // Only files are shown in the gallery, directories are skipped.
                        navigateToGallery(findNavController(), GalleryFragment.GalleryArgs(model.id, state.images.filter { !it.isDir }))
                    }
                },
            )
            // In select mode a tap only toggles selection; otherwise the link is copied.
            item.onCopyClick(
                lifecycleScope.throttleClick {
                    if (viewModel.isSelectMode) {
                        viewModel.setChecked(model, !model.isChecked)
                    } else {
                        AppUtils.copyText(model.link)
                        showMessage(getString(R.string.message_link_copied))
                    }
                },
            )
            // The checkbox sets the exact checked value instead of toggling it, so it stays in
            // step with the view.
            item.onCheckedChange { _, checked ->
                viewModel.setChecked(model, checked)
            }
            item.onDeleteClick(
                lifecycleScope.throttleClick {
                    onClickDelete(arrayOf(model.id))
                },
            )
            // Returning false in select mode leaves the long press unconsumed; outside select mode
            // it starts selection with this item.
            item.onLongClick {
                if (viewModel.isSelectMode) {
                    false
                } else {
                    enterSelectMode(model.id)
                    true
                }
            }
            controller.add(item)
        }
        val cursor = state.cursor
        // A loading row is added only for a non-empty cursor in a directory that DBCollectDir
        // treats as default. Its id carries the list size: with 20 images it is
        // "CollectFeedFragment_ListHelperLoading_20", and at 40 it becomes a new row whose bind
        // requests the next page again.
        if (cursor != Cursor.empty() && DBCollectDir.isDefault(arg.dirName)) {
            val size = state.images.size
            val hasMore = state.cursor.hasNext
            if (hasMore) {
                val loading = LoadingItemModel()
                loading.id("CollectFeedFragment_ListHelperLoading_$size")
                loading.onBind { _, _, _ ->
                    if (hasMore) {
                        onPostLoad()
                    }
                }
                controller.add(loading)
            }
        }
    }

    /**
     * Broadcasts the checked images, then opens CollectDirSheet, whose callback leaves select
     * mode.
     */
    private fun showActionDialog() {
        // Posts one event even when nothing is checked; each collect's time is the image's createTime.
        withState(viewModel) { state ->
            LiveEventBusCore.instance.post(AddCollectEvent(state.images.filter { it.isChecked }.map { Collect.fromImage(it).copy(createTime = it.createTime) }))
        }
        showDialog(CollectDirSheet { onClickFinish() })
    }

    private fun onClickClear() {
        val builder = ConfirmDialogBuilder(requireContext())
        val positiveText = getString(R.string.delete)
        val negativeText: CharSequence = getString(R.string.cancel)
        // Confirming clears through the view model and leaves select mode; cancel only dismisses
        // the dialog.
        builder.setPositiveButton(positiveText) { _, _ ->
            viewModel.clear()
            arg.dirName.length
            onClickFinish()
        }
        builder.setNegativeButton(negativeText) { dialog, _ ->
            dialog.dismiss()
        }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    /**
     * Receives either the toolbar's selected ids or a single id from a row's delete button.
     * Confirming deletes them and leaves select mode.
     */
    private fun onClickDelete(ids: Array<String>) {
        ConfirmDialogBuilder(requireContext())
            .setTitle(getString(R.string.confirm_delete))
            .setPositiveButton(getString(R.string.delete)) { dialog, _ ->
                dialog.dismiss()
                viewModel.delete(ids)
                onClickFinish()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun onClickMove() {
        withState(viewModel) { state ->
            if (state.images.none { it.isChecked }) {
                return@withState
            }
            val builder = ConfirmDialogBuilder(requireContext())
            // Names are taken from viewModel.dirs in order, so the picked index maps back to the
            // same directory.
            val items = viewModel.dirs.map { it.name }.toTypedArray<CharSequence>()
            builder.setItems(items) { _, which ->
                val dir = viewModel.dirs[which]
                viewModel.moveTo(dir)
                val text: CharSequence = requireContext().getString(R.string.success_complete)
                showMessage(text.toString())
                onClickFinish()
                // Notifies the shared event, so observers reload, including this fragment through
                // its collectChangedEvent observer.
                mainViewModel.notifyCollectChanged()
            }
                .show()
        }
    }

    private fun enterSelectMode(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) {
                return@withState
            }
            // Passes the long-pressed id along with the mode switch, then shows the toolbar.
            viewModel.toggleSelectMode(true, id)
            selectionToolbar.show()
        }
    }

    private fun onClickFinish() {
        // Hides the toolbar before select mode is cleared in the view model.
        selectionToolbar.hide()
        viewModel.setSelectMode(false)
    }

    override fun onPostLoad() {
        viewModel.refresh(true)
    }

    /**
     * Bottom and top insets apply only to a directory that DBCollectDir reports as default.
     */
    override fun isBottomInsetEnabled(): Boolean = DBCollectDir.isDefault(arg.dirName)

    override fun isTopInsetEnabled(): Boolean = DBCollectDir.isDefault(arg.dirName)
}
