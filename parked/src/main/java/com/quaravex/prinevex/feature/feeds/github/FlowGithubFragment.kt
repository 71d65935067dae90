package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import unnamed.AppDialogBuilder
import unnamed.BaseListFragment
import unnamed.DecorationItem
import unnamed.Drawables
import unnamed.FolderItemModel
import unnamed.ImageItemModel
import unnamed.ItemListHolder
import unnamed.LinkStyle
import unnamed.MainViewModel
import unnamed.ThemedDialog
import unnamed.args
import unnamed.controllerOf
import unnamed.platform
import unnamed.setArg
import unnamed.string
import unnamed.throttleClick

class FlowGithubFragment :
    BaseListFragment() {
    companion object {

        fun newInstance(id: String): FlowGithubFragment {
            return FlowGithubFragment().setArg(Arg(id))
        }
    }
    private val arg: Arg by args()

    /**
     * Dialog items follow the declaration order of LinkStyle.
     */
    private val platforms = LinkStyle.values()

    private val viewModel: FlowGithubViewModel by fragmentViewModel()

    /**
     * Scoped to the activity, so its state is shared beyond this fragment.
     */
    private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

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
        // Only adapters that implement ItemListHolder get the extra ScrollListener.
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
                // Estimates content height as the first child's height times the visible child
                // count. For example, 5 children of 200 px give 1000, which is under a 1200 px
                // list, so the method returns.
                val itemHeight = recyclerView.getChildAt(0).height
                if (itemHeight * recyclerView.childCount < recyclerView.height) return
                // A downward move must exceed 10 px while the list can still scroll down. Moves of
                // 1 to 10 px trigger nothing, but any upward move calls loadMore with true.
                if (dy > 10 && recyclerView.canScrollVertically(10)) {
                    mainViewModel
                        .loadMore(
                            false,
                            false
                        )
                } else if (dy < 0) {
                    mainViewModel
                        .loadMore(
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
                    // Applies the same fill check as onScrolled. An idle list that is not full
                    // never calls loadMore.
                    if (itemHeight * recyclerView.childCount < recyclerView.height) return
                    val allChecked = mainViewModel
                        .allChecked().value == true
                    mainViewModel
                        .loadMore(allChecked, true)
                }
            }
        })
        val itemDecoration =
            DecorationItem(
                requireContext(),
                RecyclerView.VERTICAL
            )
        // If the drawable does not resolve, the decoration keeps its default divider.
        Drawables.get(requireContext(), R.drawable.item_divider)
            ?.let { itemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(itemDecoration)
    }

    override val isTopInsetEnabled: Boolean = true
    override val isBottomInsetEnabled: Boolean = true


    override fun createController(): BaseEpoxyController {
        return controllerOf(viewModel) { controller, state ->
            if (!buildStateModels(controller, state.items, state.request)) {
                return@controllerOf
            }
            state.items.forEach { model ->
                if (model.isDir) {
                    val folderItem = FolderItemModel()
                    // Folder and image models share the same id scheme, so model.id must not
                    // repeat across either kind in one list.
                    folderItem.id(arg.id + model.id)
                    folderItem.model(model)
                    folderItem.onClick(recyclerView.throttleClick {
                        viewModel.openDir(model)
                    })
                    controller.add(folderItem)
                    // Acts as continue, so a directory never also becomes an image item.
                    return@forEach
                }
                val imageItem = ImageItemModel()
                imageItem.id(arg.id + model.id)
                imageItem.model(model)
                imageItem.onCheckedChange { _, checked ->
                    viewModel.setChecked(model, checked)
                }
                imageItem.onClick(recyclerView.throttleClick {
                    viewModel.preview(model)
                })
                imageItem.onLinkClick(recyclerView.throttleClick {
                    viewModel.copyLink(model)
                })
                imageItem.onLongClick {
                    // Returning false while refreshing leaves the long press unconsumed, and no
                    // folder dialog opens.
                    if (mainViewModel.isRefreshing()) {
                        false
                    } else {
                        openFolder(model.id)
                        true
                    }
                }
                controller.add(imageItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setKeyword(string(R.string.controller_keyword_flow))
    }


    override fun initData(savedInstanceState: Bundle?) {
        observeLiveData()
        observePageState(viewModel.pageState)
        loadData()
    }

    override fun loadData() {
        // A refresh in progress sets the same page state as a disabled platform, but with empty
        // text, and skips load.
        if (mainViewModel.isRefreshing()) {
            viewModel.pageState.setState(2 to "")
            return
        }
        val (platform, platformName) =
            platform("platform_github")
        // If the platform is off, its name is shown and no load happens.
        if (!platform) {
            viewModel.pageState.setState(
                2 to platformName
            )
            return
        }
        viewModel.load()
    }

    private fun openFolder(id: String) {
        ThemedDialog.show(viewModel) {
            if (it.selected.isEmpty()) {
                return@show
            }
            // Selection mode starts only after a non-empty selection. Refresh is stopped and
            // pull-to-refresh is disabled until finishRefresh turns it back on.
            mainViewModel.startSelection()
            recyclerView.stopRefresh()
            refreshLayout.isEnabled = false
            viewModel.updateChecked(true, id)
        }
    }

    private fun selectPlatform() {
        ThemedDialog.show(viewModel) { state ->
            // Only offered while at least one image is checked.
            if (state.items.none { it.isChecked }) {
                return@show
            }
            AppDialogBuilder(requireContext())
                .setItems(platforms.map {
                    it.title
                }.toTypedArray()) { _, which ->
                    val platform = platforms[which]
                    viewModel.select(platform)

                    showToast(R.string.toast_get_folder_dir_content)
                    finishRefresh()
                    mainViewModel.clear()
                }.show()
        }
    }

    private fun finishRefresh() {
        recyclerView.stopRefresh()
        viewModel.setCheckMode(false)
        refreshLayout.isEnabled = true
    }

    private class ScrollListener(private val adapter: ItemListHolder) :
        RecyclerView.OnScrollListener()

    private fun observeLiveData() {
        val liveDataID = arg.id
        /**
         * A null arg.id falls back to a default key. Every observer is tied to this fragment's
         * lifecycle.
         */
        mainViewModel.messages.observe(
            this,
            liveDataID ?: EventLiveData.Default(this)
        ) { showConfirmDialog() }
        mainViewModel.error.observe(
            this,
            liveDataID ?: EventLiveData.Default(this)
        ) { selectPlatform() }
        mainViewModel.loading.observe(
            this,
            liveDataID ?: EventLiveData.Default(this)
        ) { finishRefresh() }
        mainViewModel.data.observe(
            this,
            liveDataID ?: EventLiveData.Default(this)
        ) { loadData() }
    }

    override fun getContentView(): View {
        return contentLayout
    }

    private fun showConfirmDialog() {
        val builder = AppDialogBuilder(requireContext())
        val confirmText = string(R.string.mk_tips)
        val cancelText: CharSequence = string(R.string.str_clear_all)
        builder.setPositiveButton(
            confirmText,
            DialogInterface.OnClickListener { _, _ ->
                ThemedDialog.show(viewModel) {
                    viewModel.clearAll()
                }
                mainViewModel.clear()
            }
        )
        builder.setNegativeButton(cancelText) { _, _ -> }
        if (cancelText.isNotEmpty()) {
            builder.setNeutralButton("") { _, _ -> }
        }
        builder.setTitle(R.string.l_str_accept)
            .setMessage(getString(R.string.l_str_cancel))
            .show()
    }

    /**
     * id may be null. writeString and readString carry null through the parcel unchanged.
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
            /**
             * JvmField exposes CREATOR as a static field, which Parcelable requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Arg> =
                ArgCreator
        }
    }
}
