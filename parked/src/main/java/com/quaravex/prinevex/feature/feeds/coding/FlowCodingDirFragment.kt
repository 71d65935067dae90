/*
 * Shows one directory of the coding feed as a list of folder and file rows, built from
 * FlowCodingViewModel state. FlowCodingController owns the extra list UI such as refresh and
 * selection. The navigation arguments are read lazily from Arg and go to both the view model and
 * the row titles. Data loads in onFragmentCreated and again each time the activity-scoped shared
 * event stream fires for this directory's key. reloadData always clears the controller's models
 * before asking the view model to refresh.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.parcelize.Parcelize
import unnamed.BaseFragment
import unnamed.DialogBuilder
import unnamed.DialogShower
import unnamed.DividerDecoration
import unnamed.DrawableHelper
import unnamed.ErrorFormatter
import unnamed.FileItemModel
import unnamed.FlowCodingController
import unnamed.FlowCodingViewModel
import unnamed.FolderItemModel
import unnamed.ItemAdapter
import unnamed.SharedViewModel
import unnamed.SortOption
import unnamed.argument
import unnamed.bind
import unnamed.checkPlatform
import unnamed.createEpoxyController
import unnamed.simpleLazy
import unnamed.string
import unnamed.viewModel

class FlowCodingDirFragment : BaseFragment() {
    companion object

    /**
     * Parcelable navigation arguments. isEdit puts the view model in edit mode, turns
     * pull-to-refresh off after each model build and makes onBackPressed return false straight
     * away.
     */
    @Parcelize
    class Arg(
        val id: String,
        val dirName: String,
        val isEdit: Boolean
    ) : Parcelable

    /**
     * showTypePicker turns the tapped index back into an entry of this array, so the labels and
     * the indices must stay in the same order.
     */
    val modes = SortOption.values()

    /**
     * Built on first access with the recyclerView and refreshLayout of that moment. Its copy
     * callback opens the sort picker, its delete callback opens the batch dialog, and a data reset
     * runs reloadData.
     */
    private val controller by lazy {
        FlowCodingController(
            arg.dirName, arg.isEdit, this, recyclerView, refreshLayout,
            onCopyItem = {
                showTypePicker()
            },
            onDeleteItem = {
                showDialog()
            },
            onShowItem = {
            },
            onFilterItem = { _, _ ->
            },
            onResetData = {
                reloadData()
            }
        )
    }
    internal val arg: Arg by argument()
    internal val viewModel: FlowCodingViewModel by viewModel()
    /**
     * Scoped to the activity, so every fragment of that activity shares this instance, its event
     * stream and its visible flag.
     */
    private val sharedViewModel: SharedViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
    }

    /**
     * Built only once. The controller attaches its views before refreshLayout is added, so
     * refreshLayout is the last child of the vertical layout.
     */
    private val contentView by simpleLazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            controller.attachTo(this)
            addView(refreshLayout)
        }
    }

    override fun createController(): BaseEpoxyController {
        // Rows are added only when handleDrop accepts allItems and request; otherwise the build
        // produces no models. Each item becomes a folder row if isDir is set, else a file row.
        return createEpoxyController(viewModel) { models, state ->
            if (handleDrop(models, state.allItems, state.request)) {
                for (t in state.items) {
                    if (t.isDir) {
                        FolderItemModel()
                            .apply {
                                // The parts are joined with no separator, so dirName "src", id "7"
                                // and path "/a" give "src7/a".
                                setTitle(arg.dirName + t.id + t.path)
                                setThumbnail(t)
                                setClickListener(
                                    recyclerView.bind {
                                    }
                                )
                            }.also { models.add(it) }
                    } else {
                        FileItemModel()
                            .apply {
                                setTitle(arg.dirName + t.id + t.path)
                                setThumbnail(t)
                                setCheckedChangeListener(
                                    recyclerView.bind {
                                    }
                                )
                                // Checking or unchecking a file row adds it to or removes it from
                                // the view model's selection.
                                setOnCheckedChange { _, isChecked ->
                                    viewModel.toggle(t, isChecked)
                                }
                                setClickListener(
                                    recyclerView.bind {
                                    }
                                )
                                // A long press is only handled while no selection is active.
                                setOnLongClick { _ ->
                                    if (viewModel.hasCache) {
                                        // Returning false leaves the long press unconsumed while
                                        // hasCache is set. Otherwise removeById starts a confirm
                                        // step and true consumes the press.
                                        false
                                    } else {
                                        removeById(t.id)
                                        true
                                    }
                                }
                            }.also { models.add(it) }
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean, first: Boolean) {
        super.onVisibilityChanged(visible, first)
        // Runs on every visibility change, not only the first one.
        controller.onVisible(visible)
    }

    override val rootLayout: LinearLayout
        get() = contentView

    fun showDialog() {
        DialogBuilder(requireContext())
            .apply {
                val title = R.string.delete.string
                val negativeLabel: CharSequence = R.string.download_picture.string
                wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(title) { _, _ ->
                    DialogShower.confirm(viewModel) {
                    }
                }
                wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(negativeLabel) { _, _ ->
                }
                // The third button is registered only when negativeLabel has at least one
                // character.
                if (negativeLabel.length > 0) {
                    wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb("") { _, _ ->
                    }
                }
            }.setTitle(2131820810)
            .setMessage(getString(R.string.batch_ops_tips))
            .show()
    }

    fun removeById(id: String) {
        // An empty allItems ends the callback early, so selection mode never starts with nothing
        // to select. The controller enters selection before the view model marks the id as
        // selected.
        DialogShower.confirm(viewModel) { state ->
            if (state.allItems.isEmpty()) {
                return@confirm
            }
            controller.onSelectionStarted()
            viewModel.updateSelection(true, id)
        }
    }

    fun showTypePicker() {
        DialogBuilder(requireContext())
            .setItems(modes.map { it.label }.toTypedArray()) { dialog, id ->
                viewModel.sortBy(modes[id])
                showToast(R.string.set_sort_rules_success)
                reloadData()
            }
            .show()
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        title = R.string.folder_details.string
        // Set before any load starts in this method.
        viewModel.isEdit = arg.isEdit
        viewModel.pages.observe(viewLifecycleOwner) { page ->
            if (page == null) return@observe
            controller.bindPages(page)
        }
        val event = sharedViewModel.events()
        val owner = viewLifecycleOwner
        // Combining the id length, id and dirName gives each directory screen its own event key,
        // e.g. "12" and "img" give "2:12img".
        val key: String? = "${arg.id.length}:${arg.id}${arg.dirName}"
        // Without a key the event falls back to one derived from the owner.
        event.observe(owner, key ?: EventLiveData.defaultKey(owner)) {
            loadData()
        }
        // Runs after each model build, so in edit mode refreshLayout is turned off again even if
        // something re-enabled it in between.
        epoxyController.addModelBuildListener {
            if (arg.isEdit) {
                refreshLayout.isEnabled = false
            }
        }
        // Bound before loadData, so the load state that the call below sets is already bound.
        bindLoadState(viewModel.loadState)
        loadData()
    }

    override fun onViewCreated(view: View) {
        controller.setup()
        // The empty decoration is added only when the adapter is an ItemAdapter. The divider keeps
        // its default look when the drawable cannot be found.
        recyclerView.run {
            (adapter as? ItemAdapter)?.also {
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            addItemDecoration(DividerDecoration(requireContext(), LinearLayout.VERTICAL).apply {
                DrawableHelper.getDrawable(requireContext(), R.drawable.divider)?.also {
                    setDrawable(it)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Stays true only between onResume and onPause.
        sharedViewModel.visible = true
    }

    override fun loadData() {
        // Three outcomes: hasCache reports code 2 with an empty message, a failed platform check
        // reports code 2 with platform.second, and only a passing check loads the directory.
        if (viewModel.hasCache) {
            viewModel.loadState.update(ErrorFormatter.format(2, ""))
        } else {
            val platform = checkPlatform("platform_coding")
            val repo = platform.first
            val default = platform.second
            if (!repo) {
                viewModel.loadState.update(ErrorFormatter.format(2, default))
            } else {
                viewModel.loadDir(arg.dirName)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.visible = false
    }

    override fun onBackPressed(): Boolean {
        // Edit mode never handles back here. With hasCache set, back reloads and is consumed;
        // otherwise false leaves the default back handling.
        if (arg.isEdit) {
            return false
        }
        if (viewModel.hasCache) {
            reloadData()
            return true
        }
        return false
    }

    fun reloadData() {
        // The models are cleared first, so the old rows are dropped before refresh(false) starts a
        // new load.
        controller.clearModels()
        viewModel.refresh(false)
    }
}
