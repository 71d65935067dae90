package com.quaravex.prinevex.feature.feeds.coding

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData

import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

import unnamed.AppEventBus
import unnamed.BaseFragment
import unnamed.DialogBuilder
import unnamed.DividerDecoration
import unnamed.DrawableHelper
import unnamed.FileItemModel
import unnamed.FolderItemModel
import unnamed.GiteeViewModel
import unnamed.ItemAdapter
import unnamed.RefreshEvent
import unnamed.SortOption
import unnamed.arguments
import unnamed.fragmentViewModel
import unnamed.launchTask
import unnamed.platformStatus
import unnamed.simpleController
import unnamed.string
import unnamed.throttleClick
import unnamed.toast
import unnamed.withArgs
import unnamed.withState

class FlowCodingFragment : BaseFragment() {

    @Parcelize
    class Arg(val id: String?) : Parcelable

    private val arg: Arg by arguments()

    private val codingTypes = SortOption.values()

    private val viewModel: FlowCodingViewModel by fragmentViewModel()

    private val giteeViewModel: GiteeViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(GiteeViewModel::class.java)
    }

    /**
     * The layout is built once per fragment instance, and createRootView returns this same view
     * every time.
     */
    private val rootLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            orientation = LinearLayout.VERTICAL
            addView(refreshLayoutOf())
        }
    }

    private fun resetState() {
        recyclerOf().resetScroll()
        viewModel.setSelectMode(false)
        refreshLayoutOf().isEnabled = true
    }

    override fun createController(): BaseEpoxyController {
        return simpleController(viewModel) { state ->
            if (!prepareModels(this, state.items, state.request)) return@simpleController
            for (model in state.items) {
                if (model.isDir) {
                    val folder = FolderItemModel()
                    // A null arg.id is concatenated as the text "null", so fragments without an id
                    // all share that prefix for their model ids.
                    folder.id(arg.id + model.id)
                    folder.item(model)
                    folder.clickListener(recyclerOf().throttleClick {
                        giteeViewModel.openFolder(model)
                    })
                    add(folder)
                    continue
                }
                val file = FileItemModel()
                file.id(arg.id + model.id)
                file.item(model)
                file.checkedChangeListener { _, checked ->
                    viewModel.setChecked(model, checked)
                }
                file.clickListener(recyclerOf().throttleClick {
                    giteeViewModel.preview(model)
                })
                file.copyListener(recyclerOf().throttleClick {
                    giteeViewModel.copyLink(model)
                })
                // Long press starts selection unless the host forbids it.
                file.longClickListener { _ ->
                    if (giteeViewModel.isRestricted()) {
                        // Returning false leaves the long press unconsumed.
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
        AppEventBus.observe(AppEventBus.get().channel(RefreshEvent::class.java), this) { _: RefreshEvent ->
            launchTask {
                // Reloads one second after a RefreshEvent instead of at once.
                delay(1000)
                loadContent()
            }
        }
        setToolbarTitle(string(2131820657))
        // Events are keyed by arg.id, or by this fragment's owner key when there is no id.
        // Fragments with the same id receive the same events.
        giteeViewModel.deleteEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            showExitDialog()
        }
        giteeViewModel.pickEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            showCodingPicker()
        }
        giteeViewModel.reloadEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            viewModel.load()
        }
        giteeViewModel.cancelEvent.observe(this, arg.id ?: EventLiveData.ownerKey(this)) {
            resetState()
        }
    }

    private fun showExitDialog() {
        val builder = DialogBuilder(requireContext())
        val positive = string(2131820694)
        val negative: CharSequence = string(2131820635)
        builder.setPositiveButton(positive) { _, _ ->
            withState(viewModel) { state ->
                viewModel.delete(state.items.filter { it.isChecked })
            }
            giteeViewModel.hideSelectionBar()
        }
        builder.setNegativeButton(negative) { dialog, _ ->
            dialog.dismiss()
        }
        if (negative.isNotEmpty()) {
            builder.setNeutralButton("") { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.setTitle(2131820810)
            .setMessage(getString(2131820713))
            .show()
    }

    private fun startFlow(id: String) {
        withState(viewModel) { state ->
            if (state.items.isEmpty()) return@withState
            giteeViewModel.showSelectionBar()
            recyclerOf().resetScroll()
            // Pull-to-refresh stays off for the whole selection. resetState is the only place that
            // turns it back on.
            refreshLayoutOf().isEnabled = false
            viewModel.toggleSelectMode(true, id)
        }
    }

    private fun showCodingPicker() {
        withState(viewModel) { state ->
            if (state.items.none { it.isChecked }) return@withState
            val builder = DialogBuilder(requireContext())
            val labels = codingTypes.map { it.label }.toTypedArray()
            builder.setItems(labels) { _, which ->
                val option = codingTypes[which]
                viewModel.sortBy(option)
                toast(2131820835)
                resetState()
                giteeViewModel.hideSelectionBar()
            }.show()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initObservers()
        observePageState(viewModel.pageState)
        loadContent()
    }

    override fun initView(view: View) {
        val recycler = recyclerOf()
        (recycler.adapter as? ItemAdapter)?.let {
            recycler.addOnScrollListener(ItemsCallback(it))
        }

        recyclerOf().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Hide the bar while scrolling down, show it again when scrolling up.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.childCount == 0) return
                // Skips bar toggling when the rows don't fill the list. The estimate assumes rows
                // are as tall as the first one: 5 rows of 100px in a 600px list gives 500 < 600,
                // so nothing changes.
                if (recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) return
                // The 10px threshold ignores small jitter, and the bar is only hidden while the
                // list can still scroll further down.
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
                    // A null bar state counts as hidden. When scrolling stops, the current
                    // visibility is sent again with the second flag set to true.
                    val visible = giteeViewModel.barVisible.value == true
                    giteeViewModel.setBarVisible(visible, true)
                }
            }
        })

        val decoratedRecycler = recyclerOf()
        val decoration = DividerDecoration(requireContext(), 1)
        val drawable = DrawableHelper.getDrawable(requireContext(), 2131230822)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        decoratedRecycler.addItemDecoration(decoration)
    }

    override fun loadContent() {
        // A restricted host gets page state 2 with an empty message and never reaches the platform
        // status check.
        if (giteeViewModel.isRestricted()) {
            viewModel.pageState.value = 2 to ""
            return
        }
        val status = platformStatus("platform_coding")
        val configured = status.first
        val message = status.second
        if (!configured) {
            viewModel.pageState.value = 2 to message
            return
        }
        viewModel.load()
    }

    override fun createRootView(): View {
        return rootLayout
    }

    override fun isCachingEnabled() = true

    override fun isPrefetchEnabled() = true

    override fun onBackPressed(): Boolean {
        // While selecting, back leaves selection mode and is consumed instead of navigating.
        if (viewModel.isSelecting()) {
            resetState()
            giteeViewModel.hideSelectionBar()
            return true
        }
        return super.onBackPressed()
    }

    companion object {
        fun newInstance(id: String): FlowCodingFragment {
            return FlowCodingFragment().withArgs(Arg(id))
        }
    }
}
