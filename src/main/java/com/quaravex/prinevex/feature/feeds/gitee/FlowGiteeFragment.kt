/*
 * Shows one Gitee-backed folder listing as an Epoxy list and turns the shared activity view
 * model's events into actions on it. The fragment-scoped DirViewModel holds the images, and each
 * state change rebuilds the models through invalidate and createController. The activity-scoped
 * GiteeViewModel owns selection mode and paging, and sends delete, sort, select-all and exit
 * events keyed by this fragment's arg id. Long-pressing a file enters selection mode. The delete
 * or sort dialogs then act on the checked items and end selection through exitSelectMode, which
 * comes back as exitSelectEvent and resets the list.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData

import kotlinx.parcelize.Parcelize

import androidx.core.content.ContextCompat as DrawableHelper
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
// Epoxy's model-list adapter: the controller's EpoxyControllerAdapter already gets each recycled holder from the
// RecyclerView, and a second onViewRecycled unbinds it twice ("This holder is not currently bound").
import com.airbnb.epoxy.EpoxyAdapter as ItemAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.toolkit.core.mvrx.epoxy.simpleController as recyclerEpoxyController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils
import unnamed.BaseListFragment as BaseFragment
import unnamed.DirViewModel
import unnamed.ImageItemModel as FileItemModel
import unnamed.FolderItemModel
import unnamed.LinkStyle as SortOption
import unnamed.MainViewModel as GiteeViewModel
import unnamed.ThemedDialog as DialogBuilder
import unnamed.ViewUtils
import unnamed.copyImageLink
import unnamed.navigateToGallery
import unnamed.withArgs

class FlowGiteeFragment : BaseFragment(), MavericksView {
    companion object {
        /**
         * Packs id into Arg through withArgs, and the args() delegate on arg reads it back.
         */
        fun newInstance(id: String) : FlowGiteeFragment {
            return FlowGiteeFragment().withArgs(Arg(id))
        }
    }

    @Parcelize
    class Arg(val id: String?) : Parcelable

    val arg: Arg by args()

    private val viewModel: DirViewModel by fragmentViewModel()

    /**
     * Resolved from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance, its selection flag and its events.
     */
    private val mainViewModel: GiteeViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(GiteeViewModel::class.java)
    }

    /**
     * The sort dialog lists the entries in this order, so the clicked index maps straight back to
     * an entry here.
     */
    private val sortModes = SortOption.values()

    override fun isTopInsetEnabled() = true

    override fun isBottomInsetEnabled() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setKeyword(getString(R.string.feedsc_empty))
    }

    /**
     * Mavericks calls this on each state change, and rebuilding the models is how the list follows
     * the state.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeViewModel()
        loadData()
    }

    override fun createController(): BaseEpoxyController {
        return recyclerEpoxyController(viewModel) { state ->
            if (!canHandle(state.images, state.request)) {
                return@recyclerEpoxyController
            }
            for (model in state.images) {
                if (model.isDir) {
                    val folder = FolderItemModel()
                    // The id joins arg id, image id and path. A null arg id becomes the text
                    // "null" through the string template, so ids stay distinct as long as the id
                    // and path pairs differ within one folder.
                    folder.id("${arg.id}${model.id}${model.path}")
                    folder.model(model)
                    folder.onClick(lifecycleScope.throttleClick { openDir(model) })
                    add(folder)
                    continue
                }
                val file = FileItemModel()
                file.onCheckedChange { _, isChecked -> viewModel.setChecked(model, isChecked) }
                file.id("${arg.id}${model.id}${model.path}")
                file.model(model)
                // The gallery pages through the files, folders left out (GalleryNavigation).
                file.onClick(lifecycleScope.throttleClick { navigateToGallery(findNavController(), GalleryFragment.GalleryArgs(model.id, state.images.filterNot { it.isDir })) })
                file.onLinkClick(lifecycleScope.throttleClick { copyImageLink(model) })
                // While selection mode is on, the long press returns false and is not consumed.
                // Otherwise it starts selection with this file pre-selected and consumes the
                // press.
                file.onLongClick { _ ->
                    when {
                        mainViewModel.isSelecting() -> false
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

    override fun initViews(view: View) {
        val list = recyclerView
        val adapter = list.adapter as? ItemAdapter
        if (adapter != null) {
            list.addRecyclerListener(
                RecyclerView.RecyclerListener { holder -> adapter.onViewRecycled(holder as com.airbnb.epoxy.EpoxyViewHolder) }
            )
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Nothing to do while the content does not fill the list
                if (recyclerView.childCount == 0 || recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // Scrolling down by more than 10px while the list can still scroll down asks for
                // loadMore(false, false), and any upward scroll asks for loadMore(true, false).
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    mainViewModel.loadMore(false, false)
                } else if (dy < 0) {
                    mainViewModel.loadMore(true, false)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                if (recyclerView.childCount == 0 || recyclerView.getChildAt(0).height * recyclerView.childCount < recyclerView.height) {
                    return
                }
                // Runs only once scrolling settles. A null canLoadMore value counts as false here.
                mainViewModel.loadMore(mainViewModel.canLoadMore.value == true, true)
            }
        })
        // The 1 is DividerItemDecoration.VERTICAL. The default divider is replaced only when the
        // drawable resource resolves.
        val decoration = DividerDecoration(requireContext(), 1)
        val drawable = DrawableHelper.getDrawable(requireContext(), R.drawable.feedsc_divider)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)
    }

    override fun loadData() {
        // While another screen is selecting, no load starts and the state gets code 2 with an
        // empty message.
        if (mainViewModel.isSelecting()) {
            viewModel.state.value = 2 to ""
            return
        }
        // When the Gitee platform is not configured, the message from checkPlatform goes into the
        // state in place of loading.
        val (configured, message) = ViewUtils.checkPlatform("platform_gitee")
        if (!configured) {
            viewModel.state.value = 2 to message
            return
        }
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the activity-scoped exit event as this view goes away.
        mainViewModel.exitSelectEvent.value = null
    }

    /**
     * Undoes what deleteSelected set up: turns off select mode in the list and turns
     * pull-to-refresh back on.
     */
    private fun resetList() {
        setLoading(false)
        viewModel.setSelectMode(false)
        refreshLayout.isEnabled = true
    }

    private fun observeViewModel() {
        observeResults(viewModel.state)

        // Each event is observed under this fragment's arg id, or under
        // EventLiveData.defaultKey(this) when the id is null.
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
        val builder: AlertDialog.Builder = DialogBuilder(requireContext())
        val positiveText = getString(R.string.feed_dir_delete)
        val negativeText: CharSequence = getString(R.string.login_cancel)
        builder.setPositiveButton(positiveText) { _, _ ->
            withState(viewModel) { state -> viewModel.deleteChecked(state.images) }
            mainViewModel.exitSelectMode()
        }
        builder.setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
        if (negativeText.isNotEmpty()) {
            builder.setNeutralButton("") { dialog, _ -> dialog.dismiss() }
        }
        builder.setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    /**
     * Despite its name, this deletes nothing. It switches into selection mode with id pre-selected
     * and disables pull-to-refresh until resetList. On an empty list it does nothing.
     */
    private fun deleteSelected(id: String) {
        withState(viewModel) { state ->
            if (state.images.isEmpty()) {
                return@withState
            }
            mainViewModel.enterSelectMode()
            setLoading(false)
            refreshLayout.isEnabled = false
            viewModel.setSelectMode(true, id)
        }
    }

    private fun showSortOptions() {
        withState(viewModel) { state ->
            if (state.images.none { it.isChecked }) {
                return@withState
            }
            val builder: AlertDialog.Builder = DialogBuilder(requireContext())
            val choices = sortModes.map { it.displayName }.toTypedArray()
            builder.setItems(choices) { _, which ->
                viewModel.setSort(sortModes[which])
                ToastUtils.toast(getString(R.string.success_complete))
                resetList()
                mainViewModel.exitSelectMode()
            }.show()
        }
    }

    /** Opens the folder [model] (FlowGiteeImageClick): the same configuration, its path and tree sha; not while selecting. */
    private fun openDir(model: ImageModel) {
        if (mainViewModel.isSelecting()) return
        findNavController().navigate(
            R.id.action_flowGiteeFragment_to_flowGiteeDirFragment,
            bundleOf(Mavericks.KEY_ARG to FlowGiteeDirFragment.Arg(arg.id, model.path, model.sha, false))
        )
    }
}
