/*
 * Shows one folder level of items from FlowCodingViewModel as an Epoxy list and coordinates
 * selection with a view model shared across the activity. Each state change triggers invalidate,
 * which rebuilds the models. Folders load their path, while images open the gallery, copy a link
 * or start selection on long press. Delete, batch, refresh and cancel events from the shared view
 * model open dialogs, reload or reset selection. Selection is entered through startFlow and left
 * through resetState plus exitSelectMode. While selection lasts, loadData only sets pageState 2
 * and pull-to-refresh stays off.
 */
package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.prinevex.R
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat as DrawableHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksView
import com.quaravex.common.fragment.ext.setArgs
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import unnamed.BaseListFragment
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import unnamed.ImageItemModel as FileItemModel
import unnamed.FlowCodingState
import unnamed.FlowCodingViewModel
import unnamed.FolderItemModel
import unnamed.MainViewModel as GiteeViewModel
import unnamed.ItemListHolder as ItemAdapter
import unnamed.LinkStyle as SortOption
import com.airbnb.mvrx.args as arguments
import unnamed.copyImageLink
import com.airbnb.mvrx.fragmentViewModel
import unnamed.navigateToGallery
import unnamed.platformStatus
import unnamed.setToolbarTitle
import com.airbnb.mvrx.withState

/**
 * As a MavericksView, invalidate runs on each FlowCodingViewModel state change and rebuilds the
 * list.
 */
class FlowCodingFragment : BaseListFragment(), MavericksView {

    @Parcelize
    class Arg(val id: String?) : Parcelable

    /**
     * Read from the fragment arguments that newInstance sets. A null id makes the event keys fall
     * back to this fragment's owner key.
     */
    private val arg: Arg by arguments()

    /**
     * Order matters here: both the picker labels and the clicked index come from this array.
     */
    private val codingTypes = SortOption.values()

    val viewModel: FlowCodingViewModel by fragmentViewModel()

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment and is shared
     * with anything else using that scope.
     */
    private val giteeViewModel: GiteeViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(GiteeViewModel::class.java)
    }

    /**
     * Built lazily on first access to contentView. The -1 values are MATCH_PARENT for both width
     * and height.
     */
    private val contentLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    override fun invalidate() {
        // Rebuilds every Epoxy model from the latest state.
        controller.requestModelBuild()
    }

    /**
     * Clearing the recycled pool drops cached item views so rows rebind for normal mode. It also
     * undoes the pull-to-refresh lock set by startFlow.
     */
    private fun resetState() {
        recyclerView.recycledViewPool.clear()
        viewModel.setSelectMode(false)
        refreshLayout.isEnabled = true
    }

    override fun createController(): EpoxyController {
        return simpleController(viewModel) { state ->
            if (!canHandle(state.items, state.request)) return@simpleController
            for (model in state.items) {
                if (model.isDir) {
                    val folder = FolderItemModel()
                    // Prefixing with arg.id keeps model ids distinct per fragment instance. A null
                    // arg.id gives a literal "null" prefix.
                    folder.id(arg.id + model.id)
                    folder.model(model)
                    folder.onClick(lifecycleScope.throttleClick {
                        viewModel.load(model.path)
                    })
                    add(folder)
                    // Folders get no checkbox, link or long-press handlers.
                    continue
                }
                val file = FileItemModel()
                file.id(arg.id + model.id)
                file.model(model)
                file.onCheckedChange { _, checked ->
                    viewModel.setChecked(model, checked)
                }
                file.onClick(lifecycleScope.throttleClick {
                    // withState hands the current state to OpenGalleryAction.
                    withState(viewModel, OpenGalleryAction(this@FlowCodingFragment, model))
                })
                file.onLinkClick(lifecycleScope.throttleClick {
                    copyImageLink(model)
                })
                // Long press starts selection unless the host forbids it.
                file.onLongClick { _ ->
                    if (giteeViewModel.isSelecting()) {
                        // Returns false, leaving the long press unconsumed, when the shared view
                        // model is already selecting.
                        false
                    } else {
                        startFlow(model.id)
                        true
                    }
                }
                add(file)
            }
        }
    }

    private fun initObservers() {
        giteeViewModel.refreshState.observe(this) { _: Boolean ->
            lifecycleScope.launch {
                // Waits one second after each refresh signal before reloading. Several signals
                // launch one delayed load each.
                delay(1000)
                loadData()
            }
        }
        setToolbarTitle(getString(R.string.feedsc_empty))
        // All four subscriptions use the same key, so one id selects one set of delete, batch,
        // refresh and cancel handlers.
        giteeViewModel.deleteEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            showExitDialog()
        }
        giteeViewModel.batchEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            showCodingPicker()
        }
        giteeViewModel.refreshEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            viewModel.load()
        }
        giteeViewModel.cancelEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            resetState()
        }
    }

    private fun showExitDialog() {
        val builder = DialogBuilder(requireContext())
        val positive = getString(R.string.feed_dir_delete)
        val negative: CharSequence = getString(R.string.login_cancel)
        builder.setPositiveButton(positive) { _, _ ->
            withState(viewModel) { state ->
                viewModel.delete(state.items.filter { it.isChecked })
            }
            giteeViewModel.exitSelectMode()
        }
        builder.setNegativeButton(negative) { dialog, _ ->
            dialog.dismiss()
        }
        if (negative.isNotEmpty()) {
            builder.setNeutralButton("") { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    private fun startFlow(id: String) {
        withState(viewModel) { state ->
            if (state.items.isEmpty()) return@withState
            giteeViewModel.enterSelectMode()
            recyclerView.recycledViewPool.clear()
            // Pull-to-refresh stays off until resetState re-enables it.
            refreshLayout.isEnabled = false
            viewModel.toggleSelectMode(true, id)
        }
    }

    private fun showCodingPicker() {
        withState(viewModel) { state ->
            if (state.items.none { it.isChecked }) return@withState
            val builder = DialogBuilder(requireContext())
            val labels = codingTypes.map { it.displayName }.toTypedArray()
            builder.setItems(labels) { _, which ->
                val option = codingTypes[which]
                viewModel.sortBy(option)
                ToastUtils.toast(getString(R.string.success_complete))
                resetState()
                giteeViewModel.exitSelectMode()
            }.show()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initObservers()
        observeResults(viewModel.pageState)
        loadData()
    }

    override fun initViews(view: View) {
        val recycler = recyclerView
        (recycler.adapter as? ItemAdapter)?.let {
            recycler.addOnScrollListener(ItemsCallback(it))
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Hide the bar while scrolling down, show it again when scrolling up.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.childCount == 0) return
                // Estimates content height from the first child. With 100 px rows, 5 children give
                // 500 px, below an 800 px list, so a list that cannot fill the screen never hides
                // the bar.
                if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) return
                // Hides the bar only on downward moves over 10 px while more content remains
                // below; any upward move shows it.
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    giteeViewModel.setBarVisible(false, false)
                } else if (dy < 0) {
                    giteeViewModel.setBarVisible(true, false)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.childCount == 0) return
                    if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) return
                    // When scrolling stops, the current visibility is applied again with the
                    // second flag true. A missing value counts as hidden.
                    val visible = giteeViewModel.barVisible.value == true
                    giteeViewModel.setBarVisible(visible, true)
                }
            }
        })

        val decoratedRecycler = recyclerView
        // 1 is the vertical orientation, so dividers separate rows.
        val decoration = DividerDecoration(requireContext(), 1)
        val drawable = DrawableHelper.getDrawable(requireContext(), R.drawable.feedsc_divider)
        // Without the drawable, the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        decoratedRecycler.addItemDecoration(decoration)
    }

    override fun loadData() {
        // While selecting, no load runs and the page state becomes 2 with an empty message.
        if (giteeViewModel.isSelecting()) {
            viewModel.pageState.value = 2 to ""
            return
        }
        // The pair's first value tells whether the platform is configured. If it is not, the
        // second value becomes the page message.
        val status = platformStatus("platform_coding")
        val configured = status.first
        val message = status.second
        if (!configured) {
            viewModel.pageState.value = 2 to message
            return
        }
        viewModel.load()
    }

    override val contentView: View
        get() = contentLayout

    fun isCachingEnabled() = true

    fun isPrefetchEnabled() = true

    override fun onBackPressedCompat(): Boolean {
        // Back first leaves select mode and is consumed. Only outside selection does the base
        // class handle it.
        if (viewModel.isSelecting()) {
            resetState()
            giteeViewModel.exitSelectMode()
            return true
        }
        return super.onBackPressedCompat()
    }

    private class ItemsCallback(private val adapter: ItemAdapter) : RecyclerView.OnScrollListener()

    companion object {
        /**
         * Stores id as Arg in the fragment arguments, where the arg delegate reads it back.
         */
        fun newInstance(id: String): FlowCodingFragment {
            return FlowCodingFragment().apply { setArgs(Arg(id)) }
        }
    }
}

/** Opens the gallery with the id of [model] and the state's images that are not directories. */
class OpenGalleryAction(
    private val fragment: FlowCodingFragment,
    private val model: ImageModel,
) : (FlowCodingState) -> Unit {
    /**
     * The gallery gets the tapped model's id and only non-directory items. For example, 3 folders
     * and 5 images yield the 5 images.
     */
    override fun invoke(state: FlowCodingState) {
        val controller: NavController = fragment.findNavController()
        val id = model.id
        val list = state.items.filter { !it.isDir }
        navigateToGallery(controller, GalleryFragment.GalleryArgs(id, list))
    }
}
