/*
 * Shows the collect directories in a four-column Epoxy grid driven by a Mavericks view model, with
 * dialogs to create, rename and delete them and drag-to-reorder. loadData asks the view model for
 * the first page, each state change reaches invalidate, and invalidate rebuilds the models through
 * buildItems; the loading row's bind then calls onPostLoad for further pages. The view model's
 * isAddToDir flag is shared state: the long-press menu sets it, back clears it, and while it is
 * set dragging is on while paging, pull-to-refresh and load-more are off. The fragment argument's
 * isAddToDir is separate and decides whether AddCollectEvent is observed and what a tap does.
 */
package com.quaravex.prinevex.feature.collect.dir

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyTouchHelper
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import com.quaravex.prinevex.feature.collect.feed.CollectFeedFragment
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.launch
import unnamed.AddCollectEvent
import unnamed.BaseListFragment
import unnamed.CollectDirItem
import unnamed.CollectDirState
import unnamed.CollectEventViewModel
import unnamed.InputDialogFragment
import unnamed.LiveEventBusCore
import androidx.appcompat.app.AlertDialog.Builder as ListDialogBuilder
import unnamed.LoadMoreModel as VerticalLoadingViewModel
import com.toolkit.core.util.throttleClick
import com.toolkit.core.mvrx.epoxy.simpleController as epoxyController
import unnamed.setOnActionClick
import unnamed.setToolbarTitle

class CollectDirFragment : BaseListFragment(), MavericksView {
    private val arg: Arg by args()

    /**
     * Scoped to the activity rather than this fragment, so an addDirEvent posted by another
     * fragment in the same activity reaches this one.
     */
    private val liveEvents: CollectEventViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(CollectEventViewModel::class.java)
    }

    internal val viewModel: CollectDirViewModel by fragmentViewModel()

    data class Arg(
        val isAddToDir: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Stores the single Boolean as an Int, 1 or 0, and CREATOR reads any non-zero Int back as
        // true, so the two methods must stay in step.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isAddToDir) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Arg> {
            override fun createFromParcel(parcel: Parcel): Arg = Arg(parcel.readInt() != 0)
            override fun newArray(size: Int): Array<Arg?> = arrayOfNulls(size)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle(requireContext().getString(R.string.collect_dir_title))
        setOnActionClick {
            showAddDirDialog()
        }

        // Observed under this class's name as key; either this event or the toolbar action opens
        // the same create dialog.
        liveEvents.addDirEvent.observe(this, javaClass.name) { _ ->
            showAddDirDialog()
        }
        if (arg.isAddToDir) {
            LiveEventBusCore.instance.forClass(AddCollectEvent::class.java).observe(this) {
                // Clearing first makes the held list a copy of the latest event only, so images
                // from an earlier event do not pile up.
                viewModel.collects.clear()
                viewModel.collects.addAll(it.collect)
            }
        }
        loadData()
    }

    override fun initViews(view: View) {
        // Dir items can be reordered by dragging while the view model allows it
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(recyclerView)
            .forGrid()
            .withTarget(CollectDirItem::class.java)
            .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<CollectDirItem>() {
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: CollectDirItem,
                    itemView: View
                ) {
                    // The positions come from the adapter, and they match dir indices only because
                    // buildItems adds every dir item before the optional loading row.
                    viewModel.moveDir(fromPosition, toPosition)
                }

                override fun onDragStarted(model: CollectDirItem, itemView: View, adapterPosition: Int) {
                    viewModel.onDragStart(model.dir())
                }

                override fun onDragReleased(model: CollectDirItem, itemView: View) {
                    viewModel.onDragEnd(model.dir())
                }

                // Drag mode follows the view model flag, not the fragment argument.
                override fun isDragEnabledForModel(model: CollectDirItem): Boolean {
                    return viewModel.isAddToDir
                }
            })

        // The layout manager is set before the casts below, so the GridLayoutManager cast holds;
        // the adapter cast throws unless the base list supplies an EpoxyControllerAdapter.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        val listView = recyclerView
        val adapter = listView.adapter as? EpoxyControllerAdapter
            ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
        val manager = listView.layoutManager as? GridLayoutManager
            ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
        setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.getModelAtPosition(position) is CollectDirItem) 1 else manager.spanCount
        })

    }

    override fun invalidate() {
        controller.requestModelBuild()
        // While dirs can be dragged, paging and pull-to-refresh are locked
        withState(viewModel) {
            val pager = (parentFragment as? CollectContainerFragment)?.binding?.viewPager
            // Only a CollectContainerFragment parent has a pager to lock, and for any other parent
            // the safe call skips it.
            pager?.isUserInputEnabled = !viewModel.isAddToDir
            refreshLayout.isEnabled = !viewModel.isAddToDir
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressedCompat(): Boolean {
        super.onBackPressedCompat()
        // In drag mode, back leaves that mode, rebuilds the grid and returns true to consume the
        // press; otherwise it returns false so the default back handling runs.
        if (viewModel.isAddToDir) {
            viewModel.isAddToDir = false
            invalidate()
            return true
        }
        return false
    }

    override fun isBottomInsetEnabled(): Boolean {
        return true
    }

    override fun isTopInsetEnabled(): Boolean {
        return true
    }

    override fun applyBackground(isLightMode: Boolean, deltaE: Boolean) {
        super.applyBackground(isLightMode, deltaE)
    }

    override fun createController(): EpoxyController {
        return epoxyController(viewModel) {
            buildItems(it)
        }
    }

    private fun EpoxyController.buildItems(state: CollectDirState) {
        // Nothing is built while canHandle rejects the current dirs and request state.
        if (canHandle(state.dirs, state.request).not())
            return
        state.dirs.forEach { dir ->
            val item = CollectDirItem()
                .id(dir.name)
                .dir(dir)
                .onLongClick { _ ->
                    if (viewModel.isAddToDir) {
                        // Both branches return true so the long press is consumed; in drag mode it
                        // opens no menu and leaves the press to the drag helper.
                        true
                    } else {
                        showCollectDialog(dir)
                        true
                    }
                }
                .onClick(lifecycleScope.throttleClick {
                    // This passes the fragment argument's isAddToDir, not the view model flag that
                    // long-press and back toggle: in the sheet a tap adds the held images here.
                    if (arg.isAddToDir) {
                        lifecycleScope.launch { addToCollectDir(this@CollectDirFragment, dir) }
                    } else {
                        // Opens this folder's images.
                        findNavController().navigate(R.id.action_collectContainerFragment_to_collectFeedFragment, CollectFeedFragment.Arg(dir.name).asMavericksArgs())
                    }
                })
                .onDeleteClick(lifecycleScope.throttleClick {
                    // Wrapped in throttleClick, so rapid repeat taps on delete do not each fire.
                    viewModel.deleteDir(dir)
                })
            add(item)
        }

        val listSize = state.dirs.count()
        // Read once per build: if hasNext is true while drag mode is on, the loading row still
        // appears, but its onBind requests nothing until a later rebuild outside drag mode.
        val loadMore = state.cursor.hasNext && viewModel.isAddToDir.not()
        // The loading row is added only while another page remains. Its id includes the size, so
        // each new page gets a new model and its onBind fires again to request the next page.
        if (state.cursor.hasNext) {
            val loading = VerticalLoadingViewModel()
                .onBind { _, _, _ ->
                    if (loadMore) {
                        onPostLoad()
                    }
                }
                .id("CollectDirFragment_ListHelperLoading_$listSize")
            add(loading)
        }
    }

    override fun onPostLoad() {
        // true asks the view model for the next page, as opposed to the first load in loadData
        // below.
        viewModel.refresh(true)
    }

    override fun loadData() {
        viewModel.refresh(false)
    }

    private fun showAddDirDialog() {
        // createDir runs in a coroutine on the fragment's lifecycleScope, so it is cancelled if
        // the fragment is destroyed before it finishes.
        val inputDialog = InputDialogFragment(
            title = "新建收藏夹",
            onConfirm = { title ->
                lifecycleScope.launch {
                    viewModel.createDir(title)
                }
            }
        )
        showDialog(inputDialog)
    }

    private fun showCollectDialog(dir: CollectDir) {
        // Menu index 0 turns on drag mode and index 1 opens the rename dialog; any other index
        // does nothing.
        ListDialogBuilder(requireContext()).setItems(R.array.collect_dir_dialog) { _, which ->
            when (which) {
                0 -> {
                    viewModel.isAddToDir = true
                }
                1 -> {
                    showInputDialog(dir)
                }
            }
        }.show()
    }

    private fun showInputDialog(dir: CollectDir) {
        // The dialog opens with the current name filled in, and the confirmed title goes to
        // renameDir for this same dir.
        val inputDialog = InputDialogFragment(
            title = "收藏夹标题",
            initialText = dir.name,
            onConfirm = { title ->
                lifecycleScope.launch {
                    viewModel.renameDir(dir, title)
                }
            }
        )
        showDialog(inputDialog)
    }

    companion object
}
