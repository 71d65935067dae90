/*
 * Shows the entries of one storage path from the state of ImageListViewModel, with folders as
 * DirItem rows and other entries as selectable ImageItem rows, plus a loading footer that asks for
 * more data when it is bound. SelectionToolbar wraps the recycler view and refresh view and calls
 * back into the fragment to pick a type, delete, confirm and reload. The base fragment's hooks set
 * things up: createContentView returns the lazily built root, initView adds the scroll listener
 * and dividers, and initData binds the view model's messages, observes the selected count and
 * calls loadData. Every reload leaves selection mode before asking the view model to load again.
 */
package com.quaravex.prinevex.feature.feeds.oss

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import unnamed.BaseListFragment
import unnamed.DecorationItem
import unnamed.DirItem
import unnamed.ImageItem
import unnamed.ImageListViewModel
import unnamed.LoadMore
import unnamed.ModelAdapter
import unnamed.ResourceUtils
import unnamed.SelectionToolbar
import unnamed.ThemedDialog
import unnamed.Type
import unnamed.VerticalLoadingViewModel
import unnamed.args
import unnamed.epoxyController
import unnamed.fastLazy
import unnamed.fragmentViewModel
import unnamed.resString
import unnamed.resText
import unnamed.throttleClick
import unnamed.withState

class OSSFlowDirFragment : BaseListFragment() {

    companion object

    /**
     * savePath is part of every row id, and isEdit is passed to the toolbar and view model, turns
     * off pull-to-refresh and changes back handling.
     */
    @Parcelize
    class Args(val savePath: String, val isEdit: Boolean = false, val platform: String, val id: String = "") : Parcelable

    /**
     * The dialog labels are built from this array in the same order, so a chosen index maps
     * straight back to a Type.
     */
    private val types = Type.values()

    private val viewModel: ImageListViewModel by fragmentViewModel()

    private val lazyHelper = ViewModelLifecycleAwareLazy(this) { viewModel }

    private val arg: Args by args()

    /**
     * Built on first use, so the recycler view and refresh view must already exist. The callbacks,
     * in order, show the type dialog, delete one id, switch the selected type, show the delete
     * confirmation and reload.
     */
    private val controller: SelectionToolbar by fastLazy {
        SelectionToolbar(
            arg.savePath,
            arg.isEdit,
            this@OSSFlowDirFragment,
            requireRecyclerView(),
            requireRefresh(),
            {
                showTypeDialog()
            },
            {
                viewModel.deleteById(it)
            },
            {
                viewModel.selectedType = it
                // lastType is only written when the new type differs from it, but a reload happens
                // either way.
                if(it != viewModel.lastType){
                    viewModel.lastType = it
                }
                reload()
            },
            {
                showConfirmDialog()
            },
            {
                reload()
            },
        )
    }

    /**
     * The toolbar is attached before the refresh view is added, so it sits above the list. Being
     * lazy, every call to createContentView returns this same layout.
     */
    private val rootView by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
            controller.attachTo(this)
            addView(requireRefresh())
        }
    }

    private fun reload() {
        // Leaving selection first keeps the toolbar from showing a selection for a list that is
        // about to be replaced.
        controller.exitSelection()
        viewModel.load(false)
    }

    private fun showTypeDialog(){
        val dialog = ThemedDialog(requireContext())
        dialog.setItems(types.map { it.text }.toTypedArray()) { _, index ->
            viewModel.changeType(types[index])
            showLoading(2131820835)
            reload()
        }.show()
    }

    private fun observeData() {
        // A null count is ignored, so the toolbar keeps its last value.
        viewModel.selectedCount().observe(viewLifecycleOwner) { count ->
            if (count == null) {
                return@observe
            }
            controller.setSelectedCount(count)
        }
    }

    private fun showConfirmDialog() {
        val builder = ThemedDialog(requireContext())
        val positive = resString(2131820694)
        val negative = resText(2131820635)
        builder.setPositiveButton(positive) { _, _ ->
            withState(viewModel) { state ->
                viewModel.delete(state)
            }
        }
        builder.setNegativeButton(negative) { _, _ -> }
        if (negative.isNotEmpty()) {
            builder.setNegativeButton(negative) { _, _ -> }
        }
        builder.setTitle(2131820810)
            .setMessage(getString(2131820713))
            .show()
    }

    private fun enterSelectMode(id: String) {
        // Long-pressing when the list is empty does nothing, and selection mode is entered with
        // the pressed item's id.
        withState(viewModel) { state ->
            if (state.items.isEmpty()) {
                return@withState
            }
            controller.enterSelection()
            viewModel.setSelectMode(true, id)
        }
    }

    override fun loadData() {
        // While loading, a LoadMore message goes into the same messages list that initData binds
        // to the load status. Otherwise this only clears the refreshing flag.
        if (viewModel.isLoading) {
            viewModel.messages.add(LoadMore.of(2, ""))
        } else {
            viewModel.isRefreshing = false
        }
    }

    override fun onBackPressed(): Boolean {
        // The base class gets the first chance. In edit mode the press is never consumed here.
        // Otherwise it is consumed only while loading, and it triggers a reload.
        if (super.onBackPressed()) {
            return true
        }
        if (arg.isEdit) {
            return false
        }
        val loading = viewModel.isLoading
        if (loading) {
            reload()
        }
        return loading
    }

    override fun onRefresh() {
        viewModel.isRefreshing = true
    }

    override fun applyBackground(visibility: Boolean, showDialog: Boolean) {
        super.applyBackground(visibility,showDialog)
        controller.isEditing = visibility
    }

    override fun createContentView(): View {
        return rootView
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = resString(R.string.oss_type_detail)
        viewModel.isEdit = arg.isEdit
        observeData()
        // In edit mode, refresh is disabled again after every model build.
        getEpoxyController().addModelBuildListener { _ ->
            if (arg.isEdit) {
                requireRefresh().isEnabled = false
            }
        }
        bindLoadStatus(viewModel.messages)
        loadData()
    }

    override fun initView(view: View) {
        controller.setupDecoration()
        val recyclerView = requireRecyclerView()
        // The scroll listener is only added when the adapter is a ModelAdapter. It marks the
        // adapter as scrolling whenever the state is not idle.
        val adapter = recyclerView.adapter as? ModelAdapter
        if (adapter != null) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    adapter.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
                }
            })
        }
        // A divider decoration is always added, but the line drawable is set only if it resolves.
        val decoration = DecorationItem(requireContext(), 1)
        val drawable = ResourceUtils.getDrawable(requireContext(), R.drawable.thy_item_line)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        requireRecyclerView().addItemDecoration(decoration)
    }

    override fun createController(): BaseEpoxyController = epoxyController(viewModel) { collector, state ->
        if (!prepareModels(collector, state.items, state.request)) {
            return@epoxyController
        }
        for (model in state.items) {
            if (model.isDir) {
                val dirItem = DirItem()
                // The id joins a fixed prefix, the save path and the model id, so the same model
                // id under another path gives a different row.
                dirItem.id("OSSFlowDirFragment" + arg.savePath + model.id)
                dirItem.image(model)
                dirItem.onItemClick(requireRecyclerView().throttleClick {
                    viewModel.openDir(model)
                })
                collector.add(dirItem)
                continue
            }
            val imageItem = ImageItem()
            imageItem.id("OSSFlowDirFragment" + arg.savePath + model.id)
            imageItem.image(model)
            imageItem.onItemClick(requireRecyclerView().throttleClick {
                viewModel.openImage(model)
            })
            imageItem.onCheckedChange { _, checked ->
                viewModel.select(model, checked)
            }
            imageItem.onSelectClick(requireRecyclerView().throttleClick {
                viewModel.toggleSelect(model)
            })
            // A long press is only consumed, and selection only starts, when no load is running.
            imageItem.onItemLongClick { _ ->
                if (viewModel.isLoading) {
                    false
                } else {
                    enterSelectMode(model.id)
                    true
                }
            }
            collector.add(imageItem)
        }
        val listHelper = getListHelper()
        val size = state.items.size
        // An empty nextMarker means there are no more pages, so the footer can still show but its
        // binding starts no load.
        val hasMore = state.nextMarker.isNotEmpty()
        // loading footer, added once per list size
        if (listHelper.lastSize != size) {
            val loadingItem = VerticalLoadingViewModel()
            loadingItem.id("OSSFlowDirFragment_ListHelperLoading_$size")
            // For example, if lastSize is 20 and the list now has 40 items, a footer with id
            // ending in _40 is added. When it binds and more pages exist, lastSize becomes 40 and
            // loadData runs. Later builds with 40 items then add no footer until the size changes.
            loadingItem.onBind { _, _, _ ->
                if (hasMore) {
                    listHelper.lastSize = size
                    loadData()
                }
            }
            collector.add(loadingItem)
        }
    }

}
