package com.quaravex.prinevex.feature.collect.feed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import com.quaravex.prinevex.model.Cursor
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.parcelize.Parcelize
import unnamed.ActionDialog
import unnamed.BaseListFragment
import unnamed.CollectAllViewModel
import unnamed.ConfirmDialogBuilder
import unnamed.ControllerAdapter
import unnamed.DelayedHideAction
import unnamed.FeedItemDecoration
import unnamed.ImageItemModel
import unnamed.LoadingItemModel
import unnamed.MainViewModel
import unnamed.SelectionToolbar
import unnamed.TipHistory
import unnamed.lazyFast
import unnamed.lazyView
import unnamed.setThrottleClickListener
import unnamed.simpleController
import unnamed.stringOf
import unnamed.throttledListener
import unnamed.verticalLayout

class CollectFeedFragment : BaseListFragment() {
    @Parcelize
    data class Arg(val dirName: String = "") : Parcelable

    private val arg: Arg by args()

    companion object

    private val viewModel: CollectAllViewModel by fragmentViewModel()
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }
    private val selectionToolbar by lazyFast {
        // When dirName is empty, the toolbar lives in the parent container's toolbar. This
        // requires the parent to be a CollectContainerFragment, or the cast throws.
        SelectionToolbar(
            arg.dirName,
            false,
            this,
            recyclerView,
            swipeRefreshLayout,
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
        verticalLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (arg.dirName.isNotEmpty()) {
                selectionToolbar.attachTo(this)
            } else {
                selectionToolbar.attachTo((parentFragment as CollectContainerFragment).binding.toolbar)
            }
            addView(swipeRefreshLayout)
        }
    }

    override fun initViews(root: View) {
        selectionToolbar.setup()
        recyclerView.addItemDecoration(FeedItemDecoration(requireContext()))
        val listView: RecyclerView = recyclerView
        (listView.adapter as? ControllerAdapter)?.let { adapter ->
            listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    adapter.onScrollStateChanged(newState)
                }
            })
        }
    }

    override fun applyBackground(
        isDark: Boolean,
        isWallpaperMode: Boolean,
    ) {
        super.applyBackground(isDark, isWallpaperMode)
        // In the shared parent toolbar the theme is applied only while in select mode. A
        // per-directory toolbar is always themed.
        if (arg.dirName.isEmpty()) {
            if (viewModel.isSelectMode) {
                selectionToolbar.setWallpaperMode(isDark)
            }
        } else {
            selectionToolbar.setWallpaperMode(isDark)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        bindRequest(viewModel.listRequest)
        val refreshEvent = viewModel.refreshEvent
        refreshEvent.observe(this, EventLiveData.ownerKey(this)) {
            onClickFinish()
        }
        setEmptyText(requireContext().getString(R.string.all_collections))
        val collectChangedEvent = mainViewModel.collectChangedEvent
        collectChangedEvent.observe(this, EventLiveData.ownerKey(this)) {
            loadData()
        }
        loadData()
    }

    override fun loadData() {
        viewModel.refresh(false)
    }

    /**
     * Back is handled by super first. Otherwise select mode consumes it by leaving selection.
     */
    override fun canHandle(): Boolean {
        if (super.canHandle()) return true
        return if (viewModel.isSelectMode) {
            onClickFinish()
            true
        } else {
            false
        }
    }

    override fun createController() = simpleController(viewModel) { controller, state ->
        if (!checkListState(controller, state.images, state.request)) {
            return@simpleController
        }
        for (model in state.images) {
            val item = ImageItemModel()
            // Image ids are prefixed so they stay distinct from the loading item's ids.
            item.id("CollectFeedFragment" + model.id)
            item.item(model)
            item.onClick(
                recyclerView.throttledListener {
                    if (viewModel.isSelectMode) {
                        viewModel.setChecked(model, !model.isChecked)
                    }
                },
            )
            item.onCheckedChange { _, checked ->
                viewModel.setChecked(model, checked)
            }
            item.onDeleteClick(
                recyclerView.throttledListener {
                    onClickDelete(arrayOf(model.id))
                },
            )
            // In select mode the long press is not consumed. Otherwise it enters select mode with
            // this item and consumes the press.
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
        // The load-more footer is added only when the cursor is not EMPTY and this is the default
        // directory. For example, with 20 images and a cursor that is not END, a loading item with
        // id suffix _20 is added. Binding it sets lastSize to 20 and requests more. Later builds
        // with 20 images skip the footer until the list grows.
        if (cursor != Cursor.EMPTY && DBCollectDir.isDefault(arg.dirName)) {
            val loadMoreHelper = loadMoreHelper
            val size = state.images.size
            val hasMore = state.cursor != Cursor.END
            if (loadMoreHelper.lastSize != size) {
                val loading = LoadingItemModel()
                loading.id("CollectFeedFragment_ListHelperLoading_$size")
                // The footer still appears when the cursor is END, but binding it then loads
                // nothing and leaves lastSize unchanged.
                loading.onBind { _, _, _ ->
                    if (hasMore) {
                        loadMoreHelper.lastSize = size
                        loadData()
                    }
                }
                controller.add(loading)
            }
        }
    }

    private fun showActionDialog() {
        withState(viewModel) { }
        showDialog(ActionDialog { onClickFinish() })
    }

    private fun onClickClear() {
        val builder = ConfirmDialogBuilder(requireContext())
        val positiveText = stringOf(R.string.delete)
        val negativeText: CharSequence = stringOf(R.string.cancel)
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
        builder.setTitle(2131820810)
            .setMessage(getString(2131820713))
            .show()
    }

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
            val items = viewModel.dirs.map { it.name }.toTypedArray<CharSequence>()
            builder.setItems(items) { _, which ->
                val dir = viewModel.dirs[which]
                viewModel.moveTo(dir)
                val tip = tipBar
                val text: CharSequence = requireContext().getString(2131820835)
                // Show the tip bar with the result text, then hide it after a delay
                if (text.isNotEmpty() && (text != TipHistory.lastText() || AppUtil.isDebug())) {
                    // Any running fade on the tip is cancelled first so it cannot override the
                    // visibility and alpha set here.
                    tip.layout.animate().cancel()
                    tip.layout.visibility = View.VISIBLE
                    tip.messageView.text = text
                    tip.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.actionView.text = ""
                    tip.secondActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    tip.secondActionView.text = ""
                    tip.actionView.setThrottleClickListener {
                        tip.actionListener.onAction()
                    }
                    tip.secondActionView.setThrottleClickListener {
                        tip.secondActionListener.onAction()
                    }
                    // If the tip is already fully opaque, only the 1500 ms hide timer is
                    // restarted. Otherwise it fades in over 400 ms and then schedules the same
                    // delayed hide.
                    if (tip.layout.alpha == 1.0f) {
                        tip.layout.removeCallbacks(tip.hideRunnable)
                        tip.layout.postDelayed(tip.hideRunnable, 1500L)
                    } else {
                        tip.layout.animate().alpha(1.0f).setDuration(400L)
                            .withEndAction(DelayedHideAction(tip, 1500L)).start()
                    }
                }
                // After a move, selection ends and collectChangedEvent fires, which makes every
                // observer, this fragment included, call loadData.
                onClickFinish()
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
            viewModel.toggleSelectMode(true, id)
            selectionToolbar.show()
        }
    }

    private fun onClickFinish() {
        selectionToolbar.hide()
        viewModel.setSelectMode(false)
    }

    override fun onPostLoad() {
        viewModel.refresh(true)
    }

    /**
     * Insets apply only to the default directory.
     */
    override fun isBottomInsetEnabled(): Boolean = DBCollectDir.isDefault(arg.dirName)

    override fun isTopInsetEnabled(): Boolean = DBCollectDir.isDefault(arg.dirName)
}
