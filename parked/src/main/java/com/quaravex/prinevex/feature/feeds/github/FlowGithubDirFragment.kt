package com.quaravex.prinevex.feature.feeds.github

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.liveeventbus.EventLiveData
import unnamed.BaseListFragment
import unnamed.DecorationItem
import unnamed.DirViewModel_
import unnamed.FlowGithubViewModel
import unnamed.ImageItemViewModel_
import unnamed.LinkStyle
import unnamed.MainViewModel
import unnamed.ModelAdapter
import unnamed.SelectionToolbar
import unnamed.ThemedDialog
import unnamed.args
import unnamed.checkPlatform
import unnamed.fragmentViewModel
import unnamed.simpleController
import unnamed.string
import unnamed.text
import unnamed.unsafeLazy
import unnamed.withState
import unnamed.wrap

class FlowGithubDirFragment : BaseListFragment() {
  class Arg(
    val id: String?,
    val title: String?,
    val sha: String?,
    val isEdit: Boolean
  ) : Parcelable {
    /**
     * Field order here must match the reads in createFromParcel, or fields get swapped on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(title)
      parcel.writeString(sha)
      // isEdit goes out as 1 or 0; createFromParcel reads any nonzero value as true.
      parcel.writeInt(if (isEdit) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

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
   * Lazy because it reads arg, recyclerView and refreshView, which are not ready at construction.
   * The sha lambda reads arg.sha on each call, not once.
   */
  private val toolbarLazy by lazy {
    SelectionToolbar(
        arg.title,
        arg.isEdit,
        this,
        recyclerView,
        refreshView,
        ::loadData,
        ::reloadDir,
        ::showDeleteConfirm,
        ::showLinkStyleDialog,
        { arg.sha }
    )
  }

  private val linkStyles = LinkStyle.values()

  private val arg: Arg by args()
  private val viewModel: FlowGithubViewModel by fragmentViewModel()
  private val mainViewModelLazy by ViewModelLifecycleAwareLazy(this) { MainViewModel() }

  override val contentView: LinearLayout by unsafeLazy {
    LinearLayout(requireContext()).apply {
      orientation = LinearLayout.VERTICAL
      // The toolbar is attached before refreshView, so it sits above the list in this vertical
      // layout.
      toolbarLazy.attachTo(this)
      addView(refreshView)
    }
  }

  private fun reloadDir() {
    toolbarLazy.hideLoading()
    viewModel.setAllChecked(false)
  }

  override fun applyBackground(isEdit: Boolean, isFullScreen: Boolean) {
    super.applyBackground(isEdit, isFullScreen)
    toolbarLazy.setEditing(isEdit)
  }

  private fun observeEvents() {
    viewModel.messages.observe(viewLifecycleOwner, ::onActionsChanged)
    // Without a title, the key falls back to one derived from this fragment. Any event on that key
    // closes the page.
    mainViewModelLazy.events.observe(this, arg.title ?: EventLiveData.keyOf(this)) { popBack() }
  }

  private fun onActionsChanged(f: Int?) {
    // A null count is ignored, so the toolbar keeps its last value.
    f ?: return
    toolbarLazy.setActionsCount(f)
  }

  private fun showDeleteConfirm() {
    val builder = ThemedDialog(requireContext())
    val confirmText = string(2131820694)
    val secondText = text(2131820635)
    builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(confirmText) { _, _ ->
      withState(viewModel) { state ->
        viewModel.delete(state)
      }
    }
    builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(secondText) { dialog, _ ->
      dialog.dismiss()
    }
    // A third button is added only when secondText is non-empty.
    if (secondText.isNotEmpty()) {
      builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb("") { dialog, _ ->
        dialog.dismiss()
      }
    }
    builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(2131820810)
        .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(getString(2131820713))
        .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
  }

  private fun showLinkStyleDialog() {
    ThemedDialog(requireContext())
        .setItems(linkStyles.map { it.label() }.toTypedArray()) { _, which ->
          val style = linkStyles[which]
          viewModel.setLinkStyle(style)
          showToast(2131820835)
          reloadDir()
        }
        .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
  }

  override fun onViewCreated(savedInstanceState: Bundle?) {
    setKeyword(string(2131820657))
    viewModel.setEditing(arg.isEdit)

    controller.addModelBuildListener {
      // In edit mode, pull-to-refresh is turned off again after every model build.
      if (arg.isEdit) {
        refreshView.isEnabled = false
      }
    }
    observeEvents()
    bindLoadState(viewModel.loadState)
    // Loading starts only after the observers and the load-state binding are in place.
    loadData()
  }

  override fun initViews(rootView: View) {
    toolbarLazy.setActionsEnabled()
    recyclerView.apply {
      (adapter as? ModelAdapter)?.let {
        wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(object : RecyclerView.OnItemTouchListener {
          override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
          ): Boolean {
            // Returning false means this listener never intercepts touches, so the rows still
            // receive them.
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

      wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(DecorationItem(requireContext()))
    }
  }

  override fun loadData() {
    val isAllChecked = viewModel.isAllChecked
    // While everything is checked, no load runs. The load state is set to 2 with an empty message.
    if (isAllChecked) {
      viewModel.loadState.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(2 to "")
      return
    }
    val (isReady, message) = checkPlatform("platform_github")
    if (!isReady) {
      viewModel.loadState.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(2 to message)
      return
    }
    viewModel.loadData(arg.sha, arg.title)
  }

  override fun createController(): BaseEpoxyController =
      simpleController(viewModel) { state ->
        if (!shouldBuildItems(this, state.items, state.request)) {
          return@simpleController
        }
        for (model in state.items) {
          if (model.isDir) {
            DirViewModel_()
                .apply {
                  // An id of title + id + path keeps rows distinct. A null title is joined in as
                  // the text "null".
                  id(arg.title + model.id + model.path)
                  item(model)
                  layout(recyclerView.wrap { viewModel.setChecked(model, true) })
                }
                .also { add(it) }
          } else {
            ImageItemViewModel_()
                .apply {
                  id(arg.title + model.id + model.path)
                  item(model)
                  layout(recyclerView.wrap { viewModel.setChecked(model, true) })
                  checkListener { _, isChecked ->
                    viewModel.setChecked(model, isChecked)
                  }
                  actionListener(recyclerView.wrap { viewModel.setChecked(model, true) })
                  longClickListener { _ ->
                    if (viewModel.isAllChecked) {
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
    mainViewModelLazy.setVisible(true)
  }

  override fun onStop() {
    super.onStop()
    mainViewModelLazy.setVisible(false)
  }

  // Back leaves selection mode first instead of closing the page.
  override fun onBackPressedCompat(): Boolean {
    if (arg.isEdit) {
      // Edit mode never consumes back.
      return false
    }
    val isAllChecked = viewModel.isAllChecked
    if (isAllChecked) {
      reloadDir()
    }
    // Returns true only when a selection was just cleared.
    return isAllChecked
  }

  private fun startSelection(id: String?) {
    withState(viewModel) { state ->
      if (state.items.isEmpty()) {
        return@withState
      }
      toolbarLazy.showLoading()
      viewModel.setSelecting(true, id)
    }
  }
}
