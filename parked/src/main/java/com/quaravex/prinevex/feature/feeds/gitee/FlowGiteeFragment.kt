package com.quaravex.prinevex.feature.feeds.gitee

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData

import kotlinx.parcelize.Parcelize

import unnamed.BaseFragment
import unnamed.DialogBuilder
import unnamed.DirViewModel
import unnamed.DividerDecoration
import unnamed.DrawableHelper
import unnamed.FileItemModel
import unnamed.FolderItemModel
import unnamed.GiteeViewModel
import unnamed.ItemAdapter
import unnamed.SortOption
import unnamed.ViewUtils
import unnamed.args
import unnamed.fragmentViewModel
import unnamed.recyclerEpoxyController
import unnamed.throttleClick
import unnamed.withArgs
import unnamed.withState

class FlowGiteeFragment : BaseFragment() {
    companion object {
        fun newInstance(id: String) : FlowGiteeFragment {
            return FlowGiteeFragment().withArgs(Arg(id))
        }
    }

    @Parcelize
    class Arg(val id: String?) : Parcelable

    private val arg: Arg by args()

    private val viewModel: DirViewModel by fragmentViewModel()

    private val mainViewModel: GiteeViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(GiteeViewModel::class.java)
    }

    private val sortModes = SortOption.values()

    override fun showToolbar() = true

    override fun showBackButton() = true

    override fun P(bundle: Bundle?) {
        super.P(bundle)
        setTitle(ViewUtils.getString(2131820657))
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeViewModel()
        loadData()
    }

    override fun createEpoxyController(): BaseEpoxyController {
        return recyclerEpoxyController(viewModel) { state ->
            if (!buildStateModels(this, state.images, state.request)) {
                return@recyclerEpoxyController
            }
            for (model in state.images) {
                if (model.isDir) {
                    val folder = FolderItemModel()
                    // The id joins the arg id, model id and path, so a null arg id appears as the
                    // text "null".
                    folder.id("${arg.id}${model.id}${model.path}")
                    folder.model(model)
                    folder.onClick(recyclerView.throttleClick { viewModel.openDir(model) })
                    add(folder)
                    continue
                }
                val file = FileItemModel()
                file.onCheckedChange { _, isChecked -> viewModel.setChecked(model, isChecked) }
                file.id("${arg.id}${model.id}${model.path}")
                file.model(model)
                file.onClick(recyclerView.throttleClick { viewModel.openImage(model) })
                file.onImageClick(recyclerView.throttleClick { viewModel.copyLink(model) })
                file.onLongClick { _ ->
                    when {
                        // In select mode the long press is not consumed. Otherwise it enters
                        // select mode with this item preselected and consumes the event.
                        mainViewModel.isSelectMode() -> false
                        else -> {
                            deleteSelected(model.id)
                            true
                        }
                    }
                }
                add(file)
            }
        }
    }

    override fun initView(view: View) {
        val list = recyclerView
        // Recycled holders are forwarded only when the adapter is an ItemAdapter; otherwise no
        // listener is added.
        val adapter = list.adapter as? ItemAdapter
        if (adapter != null) {
            list.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(
                RecyclerView.RecyclerListener { holder -> adapter.onViewRecycled(holder) }
            )
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Nothing to do while the content does not fill the list
                if (recyclerView.childCount == 0 || recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // Only a downward scroll of more than 10 px, while more content lies below, asks
                // for the next page without reloading. Any upward scroll asks for a full reload.
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    mainViewModel.loadMore(reloadAll = false, autoLoad = false)
                } else if (dy < 0) {
                    mainViewModel.loadMore(reloadAll = true, autoLoad = false)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                if (recyclerView.childCount == 0 || recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // Once scrolling stops, the load is marked as automatic. It reloads everything
                // only when reloadAllState holds exactly true; null counts as false.
                mainViewModel.loadMore(reloadAll = mainViewModel.reloadAllState.value == true, autoLoad = true)
            }
        })
        val decoration = DividerDecoration(S0(), 1)
        val drawable = DrawableHelper.getDrawable(S0(), 2131230822)
        // A null drawable keeps the decoration's own divider.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)
    }

    override fun loadData() {
        if (mainViewModel.isSelectMode()) {
            // In select mode the state is set with an empty message and nothing is loaded.
            viewModel.state.value = 2 to ""
            return
        }
        val (configured, message) = ViewUtils.checkPlatform("platform_gitee")
        // When the platform is not configured, its message goes into the state and loading is
        // skipped.
        if (!configured) {
            viewModel.state.value = 2 to message
            return
        }
        viewModel.load()
    }

    override fun n0() {
        super.n0()
        mainViewModel.exitSelectEvent.value = null
    }

    private fun resetList() {
        recyclerView.resetScroll()
        viewModel.setSelectMode(false)
        refreshLayout.isEnabled = true
    }

    private fun observeViewModel() {
        observeFeedState(viewModel.state)

        // Each event is observed under the arg id, or under this fragment's default key when the
        // id is null.
        mainViewModel.deleteEvent.observe(this, arg.id ?: EventLiveData.defaultKey(this)) {
            showClearDialog()
        }

        mainViewModel.sortEvent.observe(this, arg.id ?: EventLiveData.defaultKey(this)) {
            showSortOptions()
        }

        mainViewModel.selectAllEvent.observe(this, arg.id ?: EventLiveData.defaultKey(this)) {
            viewModel.selectAll()
        }

        mainViewModel.exitSelectEvent.observe(this, arg.id ?: EventLiveData.defaultKey(this)) {
            resetList()
        }
    }

    private fun showClearDialog() {
        val builder: AlertDialog.Builder = DialogBuilder(S0())
        val positiveText = ViewUtils.getString(2131820694)
        val negativeText: CharSequence = ViewUtils.getString(2131820635)
        builder.setPositiveButton(positiveText) { _, _ ->
            withState(viewModel) { state -> viewModel.deleteChecked(state.images) }
            mainViewModel.exitSelectMode()
        }
        builder.setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { dialog, _ -> dialog.dismiss() }
        }
        builder.setTitle(2131820810)
            .setMessage(q(2131820713))
            .show()
    }

    private fun deleteSelected(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) {
                return@withState
            }
            mainViewModel.enterSelectMode()
            // Pull-to-refresh stays disabled while selecting; resetList turns it back on.
            recyclerView.resetScroll()
            refreshLayout.isEnabled = false
            viewModel.setSelectMode(true, id)
        }
    }

    private fun showSortOptions() {
        withState(viewModel) { state ->
            if (state.images.none { it.isChecked }) {
                return@withState
            }
            val builder: AlertDialog.Builder = DialogBuilder(S0())
            val choices = sortModes.map { it.label }.toTypedArray()
            builder.setItems(choices) { _, which ->
                viewModel.setSort(sortModes[which])
                toast(2131820835)
                // After sorting, the scroll is reset and select mode is left.
                resetList()
                mainViewModel.exitSelectMode()
            }.show()
        }
    }
}
