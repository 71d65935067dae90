/*
 * Lists one folder of a repository with a selection toolbar above the list. The Arg names the
 * folder, and a view model keyed by its id and sha loads the entries; every state change rebuilds
 * the Epoxy models. Folder rows open this same destination one level deeper, and image rows open
 * the gallery or, in select mode, toggle their check. A long press enters select mode. The
 * toolbar's select-all, delete and link-style actions then act on the checked rows, and closing,
 * finishing an action or pressing back leaves select mode.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils
import kotlinx.parcelize.Parcelize
import unnamed.BaseListFragment
import unnamed.DirViewModel
import unnamed.FolderItemModel
import unnamed.ImageItemModel
import unnamed.LinkStyle
import unnamed.SelectionToolbar
import unnamed.ThemedDialog
import unnamed.copyImageLink
import unnamed.navigateToGallery

// Written from its callers (FlowGiteeImageClick, the parked FlowGiteeDirFragment* and ImageClickHandler), as
// FlowGithubDirFragment: one folder of the Gitee repository, its selection bar (select all, delete, link style, close).
class FlowGiteeDirFragment : BaseListFragment(), MavericksView {
    /**
     * Parcelable so it can travel in the navigation bundle under Mavericks.KEY_ARG; title carries
     * the whole path walked so far.
     */
    @Parcelize
    class Arg(val id: String?, val title: String?, val sha: String?, val isEdit: Boolean) : Parcelable

    val arg: Arg by args()

    // Keyed by the folder's id and sha (FlowGiteeDirFragmentDelegate).
    val dirViewModel: DirViewModel by fragmentViewModel(keyFactory = { "${arg.id}_${arg.sha}" })

    /**
     * Cached once so the index a dialog reports maps back to the same order the names were listed
     * in.
     */
    private val linkStyles = LinkStyle.values()

    /**
     * Lazy because it needs arg, recyclerView and refreshLayout; it is first touched when
     * contentView is built.
     */
    private val toolbar by lazy {
        SelectionToolbar(arg.title.orEmpty(), arg.isEdit, this, recyclerView, refreshLayout, dirViewModel::selectAll,
            ::showDeleteConfirm, ::showLinkStyleDialog, ::closeSelection, ::refresh)
    }

    /**
     * A vertical column: the toolbar's views first, then the refresh layout holding the list.
     */
    override val contentView: LinearLayout by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            toolbar.attachTo(this)
            addView(refreshLayout)
        }
    }

    /**
     * Mavericks calls this on every state change; rebuilding reruns the controller block below
     * against the new state.
     */
    override fun invalidate() {
        controller.requestModelBuild()
    }

    override fun initViews(refreshLayout: View) {
        toolbar.hideLoading()
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    override fun initData(savedInstanceState: Bundle?) {
        setKeyword(getString(R.string.feedsc_empty))
        observeResults(dirViewModel.state)
        loadData()
    }

    /**
     * Initial load and pulls both go through refresh, so both follow its select-mode check.
     */
    override fun loadData() = refresh()

    fun refresh() {
        // While selecting, no reload is started, so the rows stay as they are until the selection
        // closes.
        if (dirViewModel.isSelectMode()) return
        // A null sha or title is passed on as an empty string.
        dirViewModel.load(arg.sha.orEmpty(), arg.title.orEmpty())
    }

    private fun closeSelection() {
        toolbar.hideLoading()
        dirViewModel.setSelectMode(false)
    }

    override fun createController(): EpoxyController = simpleController(dirViewModel) { state ->
        if (!canHandle(state.images, state.request)) return@simpleController
        // Folders and images are added in the order the state lists them.
        for (model in state.images) {
            if (model.isDir) {
                add(FolderItemModel().apply {
                    // Prefixing the title keeps Epoxy ids distinct across folders: title "img"
                    // with id "a" gives "imga".
                    id(arg.title + model.id)
                    model(model)
                    onClick(lifecycleScope.throttleClick {
                        // Navigates only outside select mode. The new Arg appends the entry's
                        // path, so title "img" and path "cats" give "img/cats", and the edit flag
                        // is reset to false.
                        if (!dirViewModel.isSelectMode()) findNavController().navigate(R.id.action_flowGiteeDirFragment_self,
                            bundleOf(Mavericks.KEY_ARG to Arg(arg.id, "${arg.title}/${model.path}", model.sha, false)))
                    })
                })
                continue
            }
            add(ImageItemModel().apply {
                id(arg.title + model.id)
                model(model)
                // While selecting a tap toggles the row; otherwise it opens the gallery (ImageClickHandler).
                onClick(lifecycleScope.throttleClick {
                    // Only the current checked value is flipped, through the view model, not on
                    // the row itself.
                    if (dirViewModel.isSelectMode()) dirViewModel.setChecked(model, !model.isChecked)
                    else navigateToGallery(findNavController(), GalleryFragment.GalleryArgs(model.id, state.images.filterNot { it.isDir }))
                })
                // The checkbox sets the given value directly instead of toggling.
                onCheckedChange { _, isChecked -> dirViewModel.setChecked(model, isChecked) }
                onLinkClick(lifecycleScope.throttleClick { copyImageLink(model) })
                // In select mode it returns false, leaving the long press unhandled. Otherwise it
                // consumes the press, shows the toolbar's loading and starts select mode with this
                // row's id.
                onLongClick { _ ->
                    if (dirViewModel.isSelectMode()) false else true.also {
                        toolbar.showLoading()
                        dirViewModel.setSelectMode(true, model.id)
                    }
                }
            })
        }
    }

    /**
     * The positive button deletes the checked entries of the current images, read from state at
     * tap time, then leaves select mode.
     */
    private fun showDeleteConfirm() {
        ThemedDialog(requireContext())
            .setPositiveButton(getString(R.string.feed_dir_delete)) { _, _ ->
                withState(dirViewModel) { dirViewModel.deleteChecked(it.images) }
                closeSelection()
            }
            .setNegativeButton(getText(R.string.login_cancel)) { dialog, _ -> dialog.dismiss() }
            .setTitle(R.string.collect_clear_title)
            .setMessage(getString(R.string.feedsc_delete_msg))
            .show()
    }

    private fun showLinkStyleDialog() {
        ThemedDialog(requireContext())
            .setItems(linkStyles.map { it.displayName }.toTypedArray()) { _, which ->
                dirViewModel.setSort(linkStyles[which])
                ToastUtils.toast(getString(R.string.success_complete))
                closeSelection()
            }
            .show()
    }

    // Back leaves the selection first instead of closing the page.
    override fun onBackPressedCompat(): Boolean {
        // Returning false lets the default back handling close the page.
        if (!dirViewModel.isSelectMode()) return false
        closeSelection()
        return true
    }
}
