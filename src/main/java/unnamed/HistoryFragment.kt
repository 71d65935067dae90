/*
 * Shows the upload history as an Epoxy list built from UploadHistoryViewModel state, and takes
 * commands from a MainViewModel scoped to the activity. Each state change reaches invalidate,
 * which rebuilds the models. Each image becomes a HistoryImageModel, and a trailing LoadMoreModel
 * asks for the next page when it is bound. Integer actions in mainViewModel.state drive refresh,
 * select-all, delete and sort. Selection and delete write new actions back to that state. Upload
 * task updates either refresh progress or trigger a reload, and scroll direction is passed on
 * through mainViewModel.setLoadingMore.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.Collect
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import androidx.lifecycle.lifecycleScope
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.util.throttleClick
import com.toolkit.core.utils.ToastUtils
import com.toolkit.core.utils.setOnSingleClickListener
import unnamed.HintTextView.Companion as TipHistory

class HistoryFragment : BaseListFragment(), MavericksView {

  private val logger = TaggedLogger("HistoryFragment")

  /**
   * The sort dialog lists these values in array order, so the dialog's clicked index maps straight
   * back into this array.
   */
  private val sortTypes = LinkStyle.values()

  private val historyViewModel: UploadHistoryViewModel by fragmentViewModel()
  /**
   * Built from requireActivity(), so other screens of the same activity share this instance with
   * its commands and flags.
   */
  private val mainViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
    ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
  }
  /**
   * Lazy so the same Observer instance is registered each time. State "0" updates progress, "3"
   * goes to onTaskUpdate, "4" reloads only on success, and any other state is ignored.
   */
  private val uploadTasks by lazy {
    Observer<UploadTask?> { task ->
      if (task == null) return@Observer
      logger.debug("task id" + task.uri + "----> " + task)
      when (task.state) {
        "0" -> historyViewModel.updateUploadProgress(task)
        "3" -> historyViewModel.onTaskUpdate(task)
        "4" -> {
          if (task.isSuccess) {
            scheduleRefresh()
          }
        }
      }
    }
  }

  override fun isTopInsetEnabled() = true

  override fun onBackPressedCompat() = super.onBackPressedCompat()

  /**
   * Rebuilding reads the current state inside simpleController, so no state is passed here.
   */
  override fun invalidate() {
    controller.requestModelBuild()
  }

  override fun initData(savedInstanceState: Bundle?) {
    setKeyword(getString(R.string.history_are_obs_sessions))
    // Fetches only when no images are held, so a recreated view that keeps its view-model state
    // does not reload page one.
    withState(historyViewModel) { state ->
      if (state.images.isEmpty()) loadData()
    }
  }

  override fun initViews(view: View) {
    // Pull-to-refresh is off; reloads come from action 0, retry or a finished upload.
    refreshLayout.isEnabled = false
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView.childCount == 0) return

        // Content height is estimated as first child height times child count, e.g. 5 children of
        // 200 px give 1000 px, which is compared with the view height.
        val itemHeight = recyclerView.getChildAt(0).height
        val recyclerViewHeight = itemHeight * recyclerView.childCount

        // the list does not fill the screen, nothing to hide or show
        if (recyclerViewHeight < recyclerView.height) return

        when {
          // The dy above 10 ignores small moves, and this only applies while the list can still
          // scroll down. An upward scroll of any size sends true instead.
          dy > 10 && recyclerView.canScrollVertically(10) -> {
            mainViewModel.setLoadingMore(false, false)
          }
          dy < 0 -> {
            mainViewModel.setLoadingMore(true, false)
          }
        }
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        if (recyclerView.childCount == 0) return

        val itemHeight = recyclerView.getChildAt(0).height
        val recyclerViewHeight = itemHeight * recyclerView.childCount
        if (recyclerViewHeight < recyclerView.height) return
        // A null value counts as false, so the current flag is re-sent with true as the second
        // argument once scrolling stops.
        val isLoadingMore = mainViewModel.loadingMore.value == true
        mainViewModel.setLoadingMore(isLoadingMore, true)
      }
    })
    recyclerView.layoutManager = SmoothScrollLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    // If no adapter is set yet, the safe call skips registration; the observer only logs.
    recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        logger.debug("onItemRangeInserted , positionStart =  $positionStart,itemCount =  $itemCount")
      }
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setKeyword(getString(R.string.history_are_obs_sessions))
    // Retry writes "0" to mainViewModel.filter instead of reloading directly.
    setRetryAction {
      mainViewModel.filter.value = "0"
    }
    observeResults(historyViewModel.messages)
    // Action 1, written by startSelection, has no branch here, so the when ignores it like any
    // unknown value.
    mainViewModel.state.observe(viewLifecycleOwner) { action ->
      if (action == -1 || !isAdded) return@observe
      when (action) {
        0 -> refreshHistory()
        2 -> historyViewModel.selectAll()
        3 -> withState(historyViewModel) { state ->
          val checked = state.images.filter { it.isChecked }
          if (checked.isEmpty()) return@withState
          // Nothing is shown when no image is checked.
          showDeleteDialog(checked.map { it.id }.toTypedArray())
        }
        4 -> showSortDialog()
      }
    }
    mainViewModel.uploadTask.observe(viewLifecycleOwner, uploadTasks)
    mainViewModel.tabReselected.observe(viewLifecycleOwner) {
      // Only reselection of tab 0 scrolls to the top; the pair's first element must be a Number.
      if ((it.first as Number).toInt() != 0) return@observe
      recyclerView.scrollToPosition(0)
    }
    mainViewModel.uploadedUrl.observe(viewLifecycleOwner) {
      if (it == null) return@observe
      // The scroll waits 400 ms instead of running at once.
      recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 400L)
    }
    mainViewModel.cloud.observe(viewLifecycleOwner) {
      // Scrolls only when the platform equals that string resource.
      if (it.platform != getString(R.string.settings_coupled_spd_snaps)) return@observe
      recyclerView.scrollToPosition(0)
    }
  }

  private fun showSortDialog() {
    withState(historyViewModel) { state ->
      if (state.images.none { it.isChecked }) return@withState
      val items = sortTypes.map { it.displayName }.toTypedArray()
      DialogBuilder(requireContext())
        .setItems(items) { _, which ->
          val linkStyle = sortTypes[which]
          historyViewModel.changeLinkStyle(linkStyle)
          ToastUtils.toast(getString(R.string.networking_your_net_hook))
          refreshHistory()
          // After the style changes, a toast shows, the history reloads and the main view model is
          // told.
          mainViewModel.onLinkStyleChanged()
        }.show()
    }
  }

  override fun createController(): EpoxyController {
    return simpleController(historyViewModel) { state ->
      if (!canHandle(state.images, state.request)) return@simpleController
      for (model in state.images) {
        val item = HistoryImageModel()
        // The model id is the prefix plus the image id, so two images with the same id would clash
        // in Epoxy's diffing.
        item.id("HistoryFragment" + model.id)
        item.image(model)
        item.checkable(true)
        // Returning false when already selecting leaves the long press unconsumed; otherwise
        // selection starts on this image.
        item.onLongClick { _ ->
          if (historyViewModel.isSelectMode()) return@onLongClick false
          TaggedLogger.debug("HistoryFragment", mainViewModel.loadingMore.toString())
          startSelection(model.id)
          true
        }
        item.onCheckedChange { _, isChecked ->
          historyViewModel.setChecked(model, isChecked)
        }
        item.onCopyClick(lifecycleScope.throttleClick { copyImageLink(model) })
        item.onItemClick(lifecycleScope.throttleClick { previewImage(model, state.images) })
        item.onCollectClick { _ ->
          if (mainViewModel.isCollectionMode()) return@onCollectClick
          // model is the object captured at build time, so !model.collected being true below means
          // this click has just collected it.
          historyViewModel.setCollected(model.id, !model.collected)
          if (!model.collected) {
            val bar = getRootSnackBarHolder()
            val title = "\u6536\u85cf\u6210\u529f"
            val action = "\u6dfb\u52a0\u5230\u6536\u85cf\u5939"
            val message = ""
            // the same tip is only shown again while the app is in the foreground
            if (title.isNotEmpty() && (title != TipHistory.lastText || AppUtil.isAppInForeground)) {
              bar.dismiss()
              bar.animate().cancel()
              bar.visibility = View.VISIBLE
              bar.messageView.text = title
              bar.actionView.visibility = if (action.isNotEmpty()) View.VISIBLE else View.GONE
              bar.actionView.text = action
              // message is empty and action is not, so the extra view is always hidden and the
              // action view shown.
              bar.extraActionView.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
              bar.extraActionView.text = message
              bar.setOnSingleClickListener { bar.dismiss() }
              // the tip action adds the image to the collection and opens it
              bar.actionView.setOnSingleClickListener {
                val list = listOf(
                  Collect(
                    platform = model.platform,
                    fileName = model.name,
                    url = model.url,
                    path = model.path,
                    id = model.id
                  )
                )
                // Saves a one-item collection built from this image, then opens the collection
                // screen.
                CollectRepository.save(CollectBody(list))
                navigate(this@HistoryFragment, R.id.collectContainerFragment)
                bar.dismiss()
              }
              // If already fully visible, only the 1500 ms hide timer restarts; otherwise the bar
              // fades in over 400 ms, then hides 1500 ms later.
              if (bar.alpha == 1.0f) {
                bar.removeCallbacks(bar.hideRunnable)
                bar.postDelayed(bar.hideRunnable, 1500L)
              } else {
                bar.animate().alpha(1.0f).setDuration(400L)
                  .withEndAction(HideAfterDelay(bar, 1500L)).start()
              }
            }
          } else {
            getRootSnackBarHolder().dismiss()
          }
        }
        add(item)
      }
      // The id includes the image count, so each new page gives a fresh model whose bind calls
      // onPostLoad again.
      if (state.paging.hasNext) {
        val loadMore = LoadMoreModel()
        loadMore.id("loadMore" + state.images.size)
        loadMore.onBind { _, _, _ -> onPostLoad() }
        add(loadMore)
      }
    }
  }

  override fun loadData() {
    // The first page follows the collection mode, as later pages do.
    historyViewModel.loadImages(false, collectedOnly = mainViewModel.isCollectionMode())
  }

  override fun onPostLoad() {
    // true here, against false in loadData, marks a following-page load instead of the first page.
    historyViewModel.loadImages(true, collectedOnly = mainViewModel.isCollectionMode())
  }

  private fun scheduleRefresh() {
    // Posted on the main handler 100 ms later, not run within the observer call.
    MainHandlerProvider().postDelayed({ refreshHistory() }, 100L)
  }

  private fun refreshHistory() {
    setLoading(false)
    historyViewModel.reload(mainViewModel.isCollectionMode())
  }

  private fun showDeleteDialog(ids: Array<String>) {
    DialogBuilder(requireContext())
      .setTitle(getString(R.string.customization_about_azos_you_rn))
      .setPositiveButton(getString(R.string.customization_bandwidth_handled_ill_consider)) { dialog, _ ->
        dialog.dismiss()
        // Setting state to 0 makes the state observer call refreshHistory after the delete.
        historyViewModel.deleteImages(ids)
        mainViewModel.state.value = 0
      }
      .setNegativeButton(getString(R.string.customization_link_ends_yet_theres)) { dialog, _ ->
        dialog.dismiss()
      }
      .show()
  }

  private fun startSelection(id: String) {
    withState(historyViewModel) { state ->
      if (state.images.isEmpty()) return@withState
      setLoading(false)
      historyViewModel.setSelectMode(true, id)
      mainViewModel.state.value = 1
    }
  }

  companion object
}
