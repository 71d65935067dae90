/*
 * Shows a list of folder and image rows for the id held in Arg, built by an Epoxy controller from
 * FlowGithubViewModel state and rebuilt on each invalidate(). Folder rows navigate to
 * FlowGithubDirFragment, and image rows preview, copy a link, toggle their check, or on long press
 * start checking through openFolder. An activity-scoped MainViewModel carries integer events both
 * ways: this fragment posts 1 and 0 and reacts to 0, 2, 3 and 4, while scrolling pushes
 * loading-more flags into it. initData registers the observers, then loadData either writes a (2,
 * text) pair to loadState or asks the view model to load.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.common.fragment.ext.setArgs
import com.quaravex.prinevex.R
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils
import kotlinx.coroutines.launch
import unnamed.BaseListFragment
import unnamed.FlowGithubViewModel
import unnamed.FolderItemModel
import unnamed.ImageItemModel
import unnamed.ItemListHolder
import unnamed.LinkStyle
import unnamed.MainViewModel
import unnamed.ThemedDialog as AppDialogBuilder
import unnamed.copyImageLink
import unnamed.isValidImagePlatform
import unnamed.previewImage

class FlowGithubFragment :
    BaseListFragment(), MavericksView {
    companion object {

        /**
         * The id is stored through setArgs and read back by the args() delegate below; it also
         * prefixes every row's Epoxy id.
         */
        fun newInstance(id: String): FlowGithubFragment {
            return FlowGithubFragment().apply { setArgs(Arg(id)) }
        }
    }
    private val arg: Arg by args()

    /**
     * The platform dialog lists these in array order, so the clicked index maps straight back to
     * an entry here.
     */
    private val platforms = LinkStyle.values()

    val viewModel: FlowGithubViewModel by fragmentViewModel()

    /**
     * Scoped to the activity, so the same instance and its state events are shared with the
     * activity and its other fragments.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * Built on first access of contentView, wrapping the base class's refreshLayout as its only
     * child.
     */
    private val contentLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            addView(refreshLayout)
        }
    }

    override fun initViews(view: View) {
        val adapter = recyclerView.adapter
        if (adapter is ItemListHolder) {
            recyclerView.addOnScrollListener(
                ScrollListener(adapter)
            )
        }

        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Nothing to do while the items do not fill the list.
                if (recyclerView.childCount == 0) return
                // Content height is estimated as first child height times attached children, e.g.
                // 5 rows of 100px in a 600px list give 500, so the method returns.
                val itemHeight = recyclerView.getChildAt(0).height
                if (itemHeight * recyclerView.childCount < recyclerView.height) return
                // Downward scrolls of more than 10px with room left below send (false, false); any
                // upward scroll sends (true, false); dy from 1 to 10, or at the bottom, sends
                // nothing.
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    mainViewModel
                        .setLoadingMore(
                            false,
                            false
                        )
                } else if (dy < 0) {
                    mainViewModel
                        .setLoadingMore(
                            true,
                            false
                        )
                }
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.childCount == 0) return
                    val itemHeight = recyclerView.getChildAt(0).height
                    if (itemHeight * recyclerView.childCount < recyclerView.height) return
                    // A null value counts as false, and the current flag is re-sent with true as
                    // the second argument once scrolling stops.
                    val allChecked = mainViewModel
                        .loadingMore.value == true
                    mainViewModel
                        .setLoadingMore(allChecked, true)
                }
            }
        })
        val itemDecoration =
            DecorationItem(
                requireContext(),
                RecyclerView.VERTICAL
            )
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)
            ?.let { itemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(itemDecoration)
    }

    override fun isTopInsetEnabled() = true
    override fun isBottomInsetEnabled() = true

    override fun invalidate() {
        // Mavericks calls this after each state change, so every change rebuilds all models.
        controller.requestModelBuild()
    }


    override fun createController(): EpoxyController {
        return simpleController(viewModel) { state ->
            if (!canHandle(state.list, state.request)) {
                // When canHandle rejects the list and request, this build adds no rows.
                return@simpleController
            }
            state.list.forEach { model ->
                if (model.isDir) {
                    val folderItem = FolderItemModel()
                    // String concatenation of a nullable id: a null arg.id yields the text "null"
                    // as prefix.
                    folderItem.id(arg.id + model.id)
                    folderItem.model(model)
                    folderItem.onClick(lifecycleScope.throttleClick {
                        openDir(model)
                    })
                    add(folderItem)
                    // Acts as a continue, so folders never get the image-row handlers.
                    return@forEach
                }
                val imageItem = ImageItemModel()
                imageItem.id(arg.id + model.id)
                imageItem.model(model)
                imageItem.onCheckedChange { _, checked ->
                    viewModel.setChecked(model, checked)
                }
                imageItem.onClick(lifecycleScope.throttleClick {
                    // The tapped item is passed together with the whole current list.
                    previewImage(model, state.list)
                })
                imageItem.onLinkClick(lifecycleScope.throttleClick {
                    copyImageLink(model)
                })
                // Returns false, leaving the long press unconsumed, while isAllChecked() is true;
                // otherwise starts checking on this item and consumes it.
                imageItem.onLongClick {
                    if (viewModel.isAllChecked()) {
                        false
                    } else {
                        openFolder(model.id)
                        true
                    }
                }
                add(imageItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initData, so the keyword is set before the first load.
        setKeyword(getString(R.string.controller_keyword_flow))
    }


    override fun initData(savedInstanceState: Bundle?) {
        observeLiveData()
        // loadState is handed to observeResults before loadData can write to it.
        observeResults(viewModel.loadState)
        loadData()
    }

    override fun loadData() {
        if (viewModel.isAllChecked()) {
            // Instead of loading, writes the pair (2, empty text) and stops.
            viewModel.loadState.value = 2 to ""
            return
        }
        // Destructures a Boolean and a name; when the Boolean is false the name becomes the
        // loadState message and nothing is fetched.
        val (platform, platformName) =
            "platform_github".isValidImagePlatform()
        if (!platform) {
            viewModel.loadState.value =
                2 to platformName
            return
        }
        viewModel.loadData()
    }

    private fun openFolder(id: String) {
        // withState reads the current state synchronously; an empty list leaves everything
        // unchanged.
        withState(viewModel) {
            if (it.list.isEmpty()) {
                return@withState
            }
            // Posts event 1, which this fragment's own observer has no branch for, then stops
            // loading and disables pull-to-refresh until finishRefresh re-enables it.
            mainViewModel.state.value = 1
            setLoading(false)
            refreshLayout.isEnabled = false
            viewModel.updateChecked(true, id)
        }
    }

    private fun selectPlatform() {
        withState(viewModel) { state ->
            // Only offered while at least one image is checked.
            if (state.list.none { it.isChecked }) {
                return@withState
            }
            // The lambda's which is an index into platforms, matching the order of the displayed
            // names.
            AppDialogBuilder(requireContext())
                .setItems(platforms.map {
                    it.displayName
                }.toTypedArray()) { _, which ->
                    val platform = platforms[which]
                    viewModel.setLinkStyle(platform)

                    ToastUtils.toast(getString(R.string.toast_get_folder_dir_content))
                    finishRefresh()
                    // finishRefresh already ran above; posting 0 also reaches this fragment's
                    // observer, which runs finishRefresh again.
                    mainViewModel.state.value = 0
                }.show()
        }
    }

    /**
     * Reverses openFolder: clears checks through updateChecked(false) and re-enables
     * pull-to-refresh.
     */
    private fun finishRefresh() {
        setLoading(false)
        viewModel.updateChecked(false)
        refreshLayout.isEnabled = true
    }

    private class ScrollListener(private val adapter: ItemListHolder) :
        RecyclerView.OnScrollListener()

    /** The upload page's toolbar actions (MainViewModel.state), as FlowGithubFragment16 dispatches them. */
    private fun observeLiveData() {
        /**
         * Observes with the fragment as lifecycle owner; event 1 and unknown values fall through
         * the when without action.
         */
        mainViewModel.state.observe(this) { event ->
            // -1 and any event that arrives before the fragment is ready are dropped.
            if (event == -1 || !isAdded) return@observe
            when (event) {
                0 -> finishRefresh()
                2 -> viewModel.syncCheckedCount()
                3 -> showConfirmDialog()
                4 -> selectPlatform()
            }
        }
    }

    /**
     * Returns the lazily built LinearLayout holding refreshLayout.
     */
    override val contentView: View
        get() = contentLayout

    /** Opens the folder [model] (OpenDirectoryAction): the same configuration, its path and tree sha. */
    private fun openDir(model: com.quaravex.prinevex.feature.history.ImageModel) {
        // Taps are ignored in selection mode.
        if (viewModel.isAllChecked()) return
        // Passed under Mavericks.KEY_ARG so the destination's args() delegate can read it; the
        // same id is kept, with the folder's path and sha and false as the last field.
        findNavController().navigate(
            R.id.flowGithubDirFragment,
            bundleOf(Mavericks.KEY_ARG to FlowGithubDirFragment.Arg(arg.id, model.path, model.sha, false))
        )
    }

    /**
     * The positive button deletes only checked non-folder rows, taken from the state snapshot
     * given to withState, so posting 0 afterwards, which clears checks, does not change that list;
     * 0 is posted right after launching, without waiting for batchDelete.
     */
    private fun showConfirmDialog() {
        val builder = AppDialogBuilder(requireContext())
        val confirmText = getString(R.string.mk_tips)
        val cancelText: CharSequence = getString(R.string.str_clear_all)
        builder.setPositiveButton(
            confirmText,
            DialogInterface.OnClickListener { _, _ ->
                withState(viewModel) { state ->
                    lifecycleScope.launch { batchDelete(state.list.filter { it.isChecked && !it.isDir }) }
                }
                mainViewModel.state.value = 0
            }
        )
        // Empty handler: choosing cancel changes no state.
        builder.setNegativeButton(cancelText) { _, _ -> }
        if (cancelText.isNotEmpty()) {
            builder.setNeutralButton("") { _, _ -> }
        }
        builder.setTitle(R.string.l_str_accept)
            .setMessage(getString(R.string.l_str_cancel))
            .show()
    }

    /**
     * Hand-written Parcelable with a single nullable string, written and read in the same order.
     */
    class Arg(val id: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
        }

        object ArgCreator :
            Parcelable.Creator<Arg> {
            override fun createFromParcel(source: Parcel): Arg {
                return Arg(
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Arg?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Arg> =
                ArgCreator
        }
    }
}
