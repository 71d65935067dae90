/*
 * Shows one directory of a GitHub-backed listing as an Epoxy list of folder rows and image rows,
 * built from FlowGithubViewModel state through Mavericks. initData sets the empty text, seeds the
 * view model's checked flag from the Arg, registers observers and calls loadData, which either
 * posts a load-state pair or asks the view model to fetch by sha and title. Every Mavericks state
 * change reaches invalidate, which rebuilds the rows. A folder tap opens this same fragment with a
 * new Arg whose title gains the folder path. A long press on an image enters checked mode, where
 * taps toggle rows and the SelectionToolbar acts on them; reloadDir and back leave it.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration as DecorationItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter as ModelAdapter
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils
import kotlinx.coroutines.launch
import unnamed.BaseListFragment
import unnamed.FolderItemModel as DirViewModel_
import unnamed.FlowGithubViewModel
import unnamed.ImageItemModel as ImageItemViewModel_
import unnamed.LinkStyle
import unnamed.MainViewModel
import unnamed.SelectionToolbar
import unnamed.ThemedDialog
import unnamed.copyImageLink
import unnamed.isValidImagePlatform as checkPlatform
import unnamed.previewImage

class FlowGithubDirFragment : BaseListFragment(), MavericksView {
  /**
   * Navigation argument passed under Mavericks.KEY_ARG. Fields are written in declared order, with
   * isEdit as 1 or 0, and createFromParcel must read them back in exactly that order.
   */
  class Arg(
    val id: String?,
    val title: String?,
    val sha: String?,
    val isEdit: Boolean
  ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(title)
      parcel.writeString(sha)
      parcel.writeInt(if (isEdit) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Naming the companion CREATOR gives Arg the static CREATOR field that Android looks up when
     * it rebuilds a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Arg> {
      override fun createFromParcel(parcel: Parcel): Arg {
        return Arg(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<Arg?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object

  /**
   * Lazy, so arg and the base class's recyclerView and refreshLayout are read on first access, not
   * while the fragment is being constructed.
   */
  private val toolbarLazy by lazy {
    // Bound by what each toolbar button does: the select-all menu item, delete, the link style (copy icon), close,
    // and the collect icon reloads (the sha lambda of the first commit has no parameter to go to).
    SelectionToolbar(
        arg.title.orEmpty(),
        arg.isEdit,
        this,
        recyclerView,
        refreshLayout,
        viewModel::syncCheckedCount,
        ::showDeleteConfirm,
        ::showLinkStyleDialog,
        ::reloadDir,
        ::loadData
    )
  }

  private val linkStyles = LinkStyle.values()

  val arg: Arg by args()
  val viewModel: FlowGithubViewModel by fragmentViewModel()
  private val mainViewModelLazy by ViewModelLifecycleAwareLazy(this) { MainViewModel() }

  /**
   * The toolbar is attached before refreshLayout is added, so it sits above the list in the
   * vertical layout.
   */
  override val contentView: LinearLayout by lazy {
    LinearLayout(requireContext()).apply {
      orientation = LinearLayout.VERTICAL
      toolbarLazy.attachTo(this)
      addView(refreshLayout)
    }
  }

  /**
   * Leaves checked mode: hides the toolbar spinner and clears the flag. Back, a link-style choice
   * and the toolbar all use this.
   */
  fun reloadDir() {
    toolbarLazy.hideLoading()
    viewModel.setAllChecked(false)
  }

  override fun applyBackground(isEdit: Boolean, isFullScreen: Boolean) {
    super.applyBackground(isEdit, isFullScreen)
    toolbarLazy.setEditMode(isEdit)
  }

  private fun observeEvents() {
    viewModel.checkedCount.observe(viewLifecycleOwner, ::onActionsChanged)
    // The event key is arg.title, or keyOf(this) when the title is null; any event on that key
    // pops this page.
    mainViewModelLazy.events.observe(this, arg.title ?: EventLiveData.keyOf(this)) { findNavController().popBackStack() }
  }

  private fun onActionsChanged(f: Int?) {
    // A null count is ignored, so the toolbar keeps its last enabled state.
    f ?: return
    toolbarLazy.setActionsEnabled(f)
  }

  private fun showDeleteConfirm() {
    val builder = ThemedDialog(requireContext())
    val confirmText = getString(R.string.feed_dir_delete)
    val secondText = getText(R.string.login_cancel)
    // The state snapshot is taken when the button is tapped, and only rows checked at that moment
    // are deleted, inside a lifecycle-bound coroutine.
    builder.setPositiveButton(confirmText) { _, _ ->
      withState(viewModel) { state ->
        lifecycleScope.launch { deleteSelectedImages(state.list.filter { it.isChecked }) }
      }
    }
    builder.setNegativeButton(secondText) { dialog, _ ->
      dialog.dismiss()
    }
    if (secondText.isNotEmpty()) {
      builder.setNeutralButton("") { dialog, _ ->
        dialog.dismiss()
      }
    }
    builder.setTitle(R.string.collect_clear_title)
        .setMessage(getString(R.string.feedsc_delete_msg))
        .show()
  }

  /**
   * Picking an entry stores the style, shows a toast, then leaves checked mode through reloadDir.
   */
  private fun showLinkStyleDialog() {
    ThemedDialog(requireContext())
        .setItems(linkStyles.map { it.displayName }.toTypedArray()) { _, which ->
          val style = linkStyles[which]
          viewModel.setLinkStyle(style)
          ToastUtils.toast(getString(R.string.success_complete))
          reloadDir()
        }
        .show()
  }

  override fun invalidate() {
    controller.requestModelBuild()
  }

  override fun initData(savedInstanceState: Bundle?) {
    setKeyword(getString(R.string.feedsc_empty))
    // An edit-mode page starts in checked mode.
    viewModel.setAllChecked(arg.isEdit)

    // Runs after every model build, so pull-to-refresh stays off for the whole life of an
    // edit-mode page.
    controller.addModelBuildListener {
      if (arg.isEdit) {
        refreshLayout.isEnabled = false
      }
    }
    // Observers are registered before the first load is started.
    observeEvents()
    observeResults(viewModel.loadState)
    loadData()
  }

  override fun initViews(rootView: View) {
    toolbarLazy.hideLoading()
    recyclerView.apply {
      (adapter as? ModelAdapter)?.let {
        addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
          override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
          ): Boolean {
            return false
          }

          override fun onTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
          ) {
          }

          override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
          }
        })
      }

      // Adds a vertical divider between rows.
      addItemDecoration(DecorationItem(requireContext(), DecorationItem.VERTICAL))
    }
  }

  /**
   * In checked mode this posts 2 to "" and skips the fetch. If the platform check fails, it posts
   * 2 with the check's message. Otherwise it fetches, with null sha or title sent as empty
   * strings.
   */
  override fun loadData() {
    val isAllChecked = viewModel.isAllChecked()
    if (isAllChecked) {
      viewModel.loadState.value = 2 to ""
      return
    }
    val (isReady, message) = "platform_github".checkPlatform()
    if (!isReady) {
      viewModel.loadState.value = 2 to message
      return
    }
    viewModel.loadData(arg.sha.orEmpty(), arg.title.orEmpty())
  }

  /**
   * Nothing is built while canHandle rejects the list and request. Row ids join title, item id and
   * path, so one item id in two folders gives two ids.
   */
  override fun createController(): EpoxyController =
      simpleController(viewModel) { state ->
        if (!canHandle(state.list, state.request)) {
          return@simpleController
        }
        for (model in state.list) {
          if (model.isDir) {
            DirViewModel_()
                .apply {
                  id(arg.title + model.id + model.path)
                  model(model)
                  // A folder opens as a child page (ImageItemNavigateHandler); not while selecting.
                  onClick(lifecycleScope.throttleClick {
                    // Example: title "repo" and path "img" give a child title "repo/img", with the
                    // folder's sha and isEdit false.
                    if (!viewModel.isAllChecked()) findNavController().navigate(R.id.action_flowGithubDirFragment_self,
                      bundleOf(Mavericks.KEY_ARG to Arg(arg.id, "${arg.title}/${model.path}", model.sha, false)))
                  })
                }
                .also { add(it) }
          } else {
            ImageItemViewModel_()
                .apply {
                  id(arg.title + model.id + model.path)
                  model(model)
                  // While selecting a tap toggles the row; otherwise it opens the gallery (FlowGithubDirImageClick).
                  onClick(lifecycleScope.throttleClick {
                    // In checked mode a tap toggles this row instead of opening the preview.
                    if (viewModel.isAllChecked()) viewModel.setChecked(model) else previewImage(model, state.list)
                  })
                  onCheckedChange { _, isChecked ->
                    viewModel.setChecked(model, isChecked)
                  }
                  // The link button copies the link (ImageItemClickHandler).
                  onLinkClick(lifecycleScope.throttleClick {
                    // In checked mode the link button also toggles the row rather than copying.
                    if (viewModel.isAllChecked()) viewModel.setChecked(model) else copyImageLink(model)
                  })
                  // In checked mode this returns false, leaving the press unconsumed. Otherwise it
                  // starts selection from this row and consumes it.
                  onLongClick { _ ->
                    if (viewModel.isAllChecked()) {
                      false
                    } else {
                      startSelection(model.id)
                      true
                    }
                  }
                }
                .also { add(it) }
          }
        }
      }

  override fun onStart() {
    super.onStart()
    // The app bar is enabled only between onStart and onStop.
    mainViewModelLazy.setAppBarEnabled(true)
  }

  override fun onStop() {
    super.onStop()
    mainViewModelLazy.setAppBarEnabled(false)
  }

  // Back leaves selection mode first instead of closing the page.
  override fun onBackPressedCompat(): Boolean {
    // Back is never intercepted in edit mode. Otherwise this returns true only when checked mode
    // was on, after leaving it.
    if (arg.isEdit) {
      return false
    }
    val isAllChecked = viewModel.isAllChecked()
    if (isAllChecked) {
      reloadDir()
    }
    return isAllChecked
  }

  /**
   * Does nothing on an empty list. Otherwise it shows the toolbar spinner and marks this id
   * checked, with a null id sent as "".
   */
  private fun startSelection(id: String?) {
    withState(viewModel) { state ->
      if (state.list.isEmpty()) {
        return@withState
      }
      toolbarLazy.showLoading()
      viewModel.updateChecked(true, id.orEmpty())
    }
  }
}
