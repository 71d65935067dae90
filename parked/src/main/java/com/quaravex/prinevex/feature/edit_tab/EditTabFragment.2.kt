/*
 * Runs a tab-editing screen with two four-column grids, each fed by its own lazily built
 * controller over the shared view model. invalidate reads the view-model state, sets a registry
 * flag and the title and action labels, then asks both grids to rebuild. Dragging in the upper
 * grid reports start, moves and release to the view model, and tapping the action text saves the
 * state. Both controllers are first touched in onCreate, which creates them there and restores
 * their saved state before any view is bound. pendingUpdate mirrors whether the state reports
 * changes.
 */
package com.quaravex.prinevex.feature.edit_tab

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.PageEditTabBinding
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.ktx.FragmentViewBindingDelegate
import unnamed.BaseFragment
import unnamed.DragHelper
import unnamed.EditViewModel
import unnamed.EpoxyControllerAdapter
import unnamed.TabModel
import unnamed.addItemDecorations
import unnamed.color
import unnamed.create
import unnamed.dpToPx
import unnamed.refresh
import unnamed.runOnLoad
import unnamed.spacing
import unnamed.withState

class EditTabFragment : BaseFragment(R.layout.page_edit_tab) {

    private val viewModel by viewModelLazy<EditViewModel>()
    private val viewBinding by FragmentViewBindingDelegate(PageEditTabBinding::class.java, this)

    /**
     * Set from state.changed in invalidate and cleared by both controller callbacks and by the
     * back button.
     */
    private var pendingUpdate = false
    /**
     * Created by the lazy delegate on first use, so this fragment keeps one instance for its whole
     * life.
     */
    private val primaryController by lazy {
        create(viewModel) {
            pendingUpdate = false
        }
    }

    private val secondaryController by lazy {
        create(viewModel) {
            pendingUpdate = false
        }
    }

    /**
     * When notify is set, both grids are also refreshed with their controllers after the labels
     * are recoloured.
     */
    override fun applyBackground(useDarkMode: Boolean, notify: Boolean) {
        super.applyBackground(useDarkMode, notify)
        val binding = viewBinding
        binding.buttonBack.setColorFilter(color(requireContext(), R.color.content))
        binding.actionTvEditTabs.setTextColor(color(requireContext(), R.color.content))
        binding.titleTvEditTabs.setTextColor(color(requireContext(), R.color.content))
        if (notify) {
            viewBinding.recyclerView refresh primaryController
            viewBinding.recyclerViewAll refresh secondaryController
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryController.onRestoreInstanceState(savedInstanceState)
        secondaryController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Cancels model builds still queued, so neither controller rebuilds while the fragment is
        // paused.
        primaryController.cancelPendingModelBuild()
        secondaryController.cancelPendingModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        primaryController.onSaveInstanceState(outState)
        secondaryController.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        binding.buttonBack.runOnLoad {
            pendingUpdate = false
            onBackPressedCompat()
        }
        binding.recyclerView.setController(primaryController)
        // Both grids use four columns; the span lookup below relies on this count.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerViewAll.setController(secondaryController)
        binding.recyclerViewAll.minimumHeight = requireContext().dpToPx() / 3
        binding.recyclerViewAll.layoutManager = GridLayoutManager(context, 4)
        val controller = secondaryController
        val recyclerView = binding.recyclerViewAll
        // The cast needs the adapter attached by setController above; if another adapter type is
        // found, the fragment throws.
        val adapter = recyclerView.adapter as? EpoxyControllerAdapter
            ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
        val manager = recyclerView.layoutManager as? GridLayoutManager
            ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
        // Span sizes come from the models shown by the adapter
        controller.setLookup(object : GridLayoutManager.SpanSizeLookup() {
            // For each position, the model there is asked for its span, given the column count (4)
            // and the adapter's total item count.
            override fun getSpanSize(position: Int): Int =
                adapter.getModelAtPosition(position).getSpanSize(manager.spanCount, position, adapter.itemCount)
        })
        binding.recyclerView.addItemDecorations(
            spacing(8), spacing(16), spacing(12), spacing(12), spacing(24), spacing(24)
        )
        binding.recyclerViewAll.addItemDecorations(
            spacing(8), spacing(12), spacing(12), spacing(12), spacing(0), spacing(0)
        )

        // Dragging is set up only for the upper grid and only for TabModel items.
        DragHelper.initDragging(primaryController)
            .withRecyclerView(binding.recyclerView)
            .forGrid()
            .withTarget(TabModel::class.java)
            .andCallbacks(object : DragHelper.DragCallbacks<TabModel>() {
                override fun onMoved(fromPosition: Int, toPosition: Int, model: TabModel, itemView: View) {
                    // The view model gets both ends of a move, so dragging an item from position 0
                    // to position 2 calls loadRange(0, 2).
                    viewModel.loadRange(fromPosition, toPosition)
                }

                override fun onDragStarted(model: TabModel, itemView: View, adapterPosition: Int) {
                    viewModel.startDrag(model.tab())
                }

                override fun onDragReleased(model: TabModel, itemView: View) {
                    viewModel.endDrag(model.tab())
                }

                // A tab whose name equals one specific string resource cannot be dragged.
                override fun isDragEnabled(model: TabModel): Boolean =
                    model.tab().info.name != getString(2131821100)
            })
        // Tabs are loaded only after the controllers, decorations and drag handling are in place.
        viewModel.loadTabs()
    }

    /**
     * Reads the current state once per call, then requests a rebuild of both grids.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            AppConfigurationRegistry.isEmptyTabsManual = state.tabs.size < 2
            pendingUpdate = state.changed
            val binding = viewBinding
            // INVISIBLE hides the upper grid when there are no tabs but keeps its space in the
            // layout.
            binding.recyclerView.visibility = if (state.tabs.isEmpty()) View.INVISIBLE else View.VISIBLE
            // The save action is bound again on every call, so it saves the state read here, not
            // an earlier one.
            binding.actionTvEditTabs.runOnLoad {
                viewModel.save(state)
            }
            // The title and action text switch between two pairs of string resources depending on
            // whether the state reports changes.
            if (state.changed) {
                binding.titleTvEditTabs.text = getString(2131820735)
                binding.actionTvEditTabs.text = getString(2131820736)
            } else {
                binding.titleTvEditTabs.text = getString(2131820737)
                binding.actionTvEditTabs.text = getString(2131820734)
            }
        }
        // A controller is attached again only if its grid has lost its adapter, so a grid that
        // still has one is left as it is.
        if (viewBinding.recyclerView.adapter == null) {
            viewBinding.recyclerView.setController(primaryController)
        }
        if (viewBinding.recyclerViewAll.adapter == null) {
            viewBinding.recyclerViewAll.setController(secondaryController)
        }
        viewBinding.recyclerView.requestModelBuild()
        viewBinding.recyclerViewAll.requestModelBuild()
    }

    companion object
}
