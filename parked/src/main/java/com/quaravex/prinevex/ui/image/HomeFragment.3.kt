/*
 * Shows the upload history as a list under a toolbar, with a floating add button that lets the
 * user pick images and hands them to the activity-scoped MainViewModel for upload. All views are
 * built in code as lazy properties, and onCreateView returns the composed layout. onRestoreState
 * wires MainViewModel.loadState into uploadObserver, which updates or selects tasks in
 * UploadHistoryViewModel, and only then calls loadData. Picker results come back through
 * onActivityResult under request code 10000, which must match the code passed to forResult.
 * onDestroyView posts null into the shared LiveData, and both observers ignore null.
 */
package com.quaravex.prinevex.ui.image

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaravex.prinevex.ImageFileProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.ui.base.BaseListFragment
import com.quaravex.prinevex.ui.main.MainViewModel
import com.quaravex.prinevex.ui.upload.UploadingDialogFragment
import com.quaravex.viewmodelktx.LifecycleAwareLazy
import com.toolkit.core.mvrx.epoxy.simpleController
import com.toolkit.core.utils.Logger
import com.toolkit.core.utils.PickerImageEngine
import com.toolkit.core.utils.ToastUtils
import com.toolkit.core.utils.dp
import com.toolkit.core.utils.getPathForUri
import com.toolkit.core.utils.getResString
import com.toolkit.core.utils.hasUploadSources
import com.toolkit.core.utils.setOnSingleClickListener
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class HomeFragment : BaseListFragment(getResString(R.string.empty_data)) {

    /**
     * Fragment-scoped MvRx view model that holds the list state (images, request, curCursor) and
     * the accumulated scroll offset.
     */
    private val uploadHistoryViewModel: UploadHistoryViewModel by fragmentViewModel()
    /**
     * Resolved from the activity, so this instance and its upload LiveData are shared with other
     * screens of the same activity rather than tied to this fragment.
     */
    private val mainViewModel: MainViewModel by LifecycleAwareLazy(this) {
        ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }
    private val logger = Logger("MainFragment")

    /**
     * NONE skips locking, so the first read must happen on a single thread; here every access
     * comes from UI callbacks or lifecycle methods.
     */
    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController()
    }

    /**
     * Held lazily so that one observer instance is registered on loadState.
     */
    private val uploadObserver: Observer<UploadTask> by lazy(LazyThreadSafetyMode.NONE) {
        Observer<UploadTask> {
            it ?: return@Observer
            logger.log("task id${it.uri}----> $it")
            // Codes "0" and a successful "4" refresh the task and "3" selects it; a failed "4" and
            // any other code are ignored.
            when (it.state) {
                "0" -> {
                    uploadHistoryViewModel.updateTask(it)
                }
                "3" -> {
                    uploadHistoryViewModel.selectTask(it)
                }
                "4" -> {
                    if (it.isSuccess)
                        uploadHistoryViewModel.updateTask(it)
                }
            }
        }
    }

    private val toolbar: Toolbar by lazy(LazyThreadSafetyMode.NONE) {
        Toolbar(requireContext()).apply {
            val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 50.dp
            )
            layoutParams = lp
            title = getString(R.string.app_name)
            inflateMenu(R.menu.main)
            // Settings navigates away and reports the click as handled; any other item opens the
            // uploading dialog and returns false.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_setting -> {
                        navController.navigate(R.id.action_uploadHistoryFragment_to_settingFragment)
                        true
                    }
                    else -> {
                        showSafely(UploadingDialogFragment())
                        false
                    }
                }
            }
        }
    }

    /**
     * The root is a FrameLayout holding a vertical column of toolbar and refresh layout, with the
     * fab overlaid on top. It is created once per fragment instance.
     */
    private val layout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(
                    LinearLayout(requireContext()).apply {
                        layoutParams = CoordinatorLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        orientation = LinearLayout.VERTICAL
                        addView(toolbar)
                        // A height of 0 with weight 1 makes the refresh layout take all the height
                        // left below the 50dp toolbar.
                        addView(swipeRefreshLayout.apply {
                            layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 0
                            ).apply {
                                weight = 1f
                            }
                        })
                    }
            )
            addView(fab)
        }
    }

    /**
     * A 50dp button pinned to the bottom-end corner with 30dp margins; the single-click listener
     * starts the permission and picker flow.
     */
    private val fab by lazy(LazyThreadSafetyMode.NONE) {
        FloatingActionButton(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(50.dp, 50.dp).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                val margin = 30.dp
                setMargins(margin, margin, margin, margin)
            }
            scaleType = ImageView.ScaleType.CENTER
            backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            setImageResource(R.drawable.ic_add_black_24dp)
            setOnSingleClickListener {
                checkPermission()
            }
        }
    }

    /**
     * Both outcomes call openPicker, which checks the storage permission again and shows a toast
     * instead of the picker when it is still missing.
     */
    private fun checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                .onGranted {
                    openPicker()
                }
                .onDenied {
                    openPicker()
                }
                .start()
    }

    /**
     * Differs from loadData only in the flag it passes to preloadPages (true here, false there).
     */
    fun reloadData() {
        uploadHistoryViewModel.preloadPages(true)
    }

    private fun openPicker() {
        val granted =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // Camera capture is offered only if CAMERA is already granted; it is never requested here.
        val canUseCamera = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            ToastUtils.toast(getString(R.string.we_want_visit_your_photo))
            return
        }
        // Allows up to 9 JPEG, PNG, GIF or BMP images without original-size output. The 10000
        // request code is checked in onActivityResult.
        Matisse.from(this@HomeFragment)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP))
                .capture(canUseCamera)
                .captureStrategy(
                        CaptureStrategy(
                                false,
                                ImageFileProvider.getImageFileProvider()
                        )
                )
                .countable(false)
                .maxSelectable(9)
                .originalEnable(false)
                .imageEngine(PickerImageEngine())
                .theme(R.style.ZhihuPickerStyle)
                .forResult(10000)
    }

    override fun loadData() {
        uploadHistoryViewModel.preloadPages(false)
    }

    /**
     * An empty list offers the same pick flow as the fab.
     */
    override fun onEmptyViewClicked() {
        checkPermission()
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results from this picker that the user confirmed.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            val selected = Matisse.obtainResult(data)
            val paths = Matisse.obtainPathResult(data)
            // Uris and paths are paired by index, so the whole batch is skipped when nothing was
            // chosen or the two lists differ in length.
            if (selected.isNotEmpty() && selected.size == paths.size) {
                selected.forEachIndexed { index, uri ->
                    if (uri != null) {
                        // A missing file path is passed on as an empty string.
                        val pathP = paths[index] ?: ""
                        // Checked for each image; when it is false nothing is uploaded, but the
                        // dialog below is still shown.
                        if (hasUploadSources())
                            mainViewModel.upload(
                                    uri,
                                    getPathForUri(uri.path + "_${System.currentTimeMillis()}"),
                                    pathP
                            )
                    }
                }
                // Posting with a 0 delay defers the dialog until after onActivityResult returns.
                // If the view is already gone, no dialog appears.
                view?.postDelayed(
                        {
                            showSafely(UploadingDialogFragment(), "TAG_UPLOADINGDIALOGFRAGMENT")
                        },
                        0
                )
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return layout
    }

    override fun onDestroyView() {
        // Clearing the shared values keeps the next view from acting on stale ones, since both
        // observers return early on null.
        mainViewModel.lastItemCount.postValue(null)
        mainViewModel.loadState.postValue(null)
        super.onDestroyView()
    }

    /**
     * When buildLoadState returns true, no image rows are built on this pass. Each row uses its
     * file path as the Epoxy id, so paths need to be unique in the list.
     */
    override fun epoxyController() = simpleController(uploadHistoryViewModel) { state ->
        if (buildLoadState(this, state.images, state.request)) return@simpleController
        state.images.forEach { image ->
            imageItem {
                id(image.path)
                image(image)
                onLongClick { deleteFromLocal(image.path) }
            }
        }
    }

    /**
     * The observers and subscriptions are attached before loadData, so the first results already
     * reach them.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        setRefreshingState(uploadHistoryViewModel.loadState)
        controller.addModelBuildListener {
            withState(uploadHistoryViewModel) { state ->
                if (state.curCursor.page == 0 && mainViewModel.scrollToTop) {
                    recyclerView.smoothScrollToPosition(0)
                    mainViewModel.scrollToTop = false
                }
            }
        }
        mainViewModel.lastItemCount.observe(this, object :
                Observer<String> {
            override fun onChanged(count: String?) {
                // The count value itself is unused; any non-null value scrolls to the top after
                // 400 ms.
                count ?: return
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(0)
                }, 400)
            }
        })
        // Logs each successful request result.
        uploadHistoryViewModel.asyncSubscribe(this, UploadHistoryState::request, onSuccess = {
            logger.log(it.toString())
        })
        mainViewModel.loadState.observe(this, uploadObserver)
        loadData()
    }

    /**
     * Second step after the long-press menu; only the positive button removes the task.
     */
    fun confirmDelete(path: String) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.are_u_sure_delete))
                .setPositiveButton(
                        getString(R.string.confirm),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            uploadHistoryViewModel.removeTask(path)
                        }
                )
                .setNegativeButton(
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        }
                )
                .show()
    }

    /**
     * Long-press shows a one-item menu whose only entry leads on to confirmDelete.
     */
    fun deleteFromLocal(path: String) {
        AlertDialog.Builder(requireContext())
                .setItems(arrayOf(getString(R.string.delete_from_local))) { dialog, _ ->
                    dialog.dismiss()
                    confirmDelete(path)
                }
                .show()
    }

    override fun onViewReady(view: View) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    // A positive argument to canScrollVertically checks downward, so the fab hides
                    // on a downward scroll of more than 10px while the list can still move down.
                    // Any upward scroll shows it again.
                    dy > 10 && recyclerView.canScrollVertically(10) -> {
                        fab.hide()
                    }
                    dy < 0 -> {
                        fab.show()
                    }
                }
            }

            override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
            ) {

            }

        })
        recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
                        .apply {
                            ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.divider_recycler_vertical
                            )?.let { setDrawable(it) }
                        }
        )
        // This scroll offset is separate from the fab listener above, and both listeners run on
        // every scroll.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // keeps the accumulated vertical scroll offset of the list
                uploadHistoryViewModel.scrollOffset += dy
            }

        })

        // If no adapter is set yet, no observer is registered; when one is set, it only logs
        // inserted ranges.
        recyclerView.adapter?.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int
            ) {
                super.onItemRangeInserted(positionStart, itemCount)
                logger.log("onItemRangeInserted , positionStart =  $positionStart,itemCount =  $itemCount")
            }
        })

    }

    companion object
}
