/*
 * Shows the images that are still uploading in a dialog, as a toolbar stacked over the base
 * class's refresh layout, with rows built by an Epoxy controller from UploadingViewModel state.
 * Upload events come from the activity-scoped MainViewModel's uploadTask, are written into this
 * fragment's own view model, and its state changes rebuild the list. onRestoreState wires the
 * rebuild listener and the observer, then starts the first load.
 */
package com.quaravex.prinevex.ui.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseEpoxyController
import com.quaravex.prinevex.ui.base.BaseListDialogFragment
import com.quaravex.prinevex.ui.main.MainViewModel
import com.quaravex.viewmodelktx.LifecycleAwareLazy

class UploadingDialogFragment :
        BaseListDialogFragment("暂无正在上传的图片") {

    private val viewModel: UploadingViewModel by fragmentViewModel()

    // Shared with the hosting activity
    private val mainViewModel by LifecycleAwareLazy(this) {
        // Using the activity's viewModelStore returns the MainViewModel instance the host activity
        // holds, not a fragment-local copy.
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory)
            .get(MainViewModel::class.java)
    }

    private val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        Toolbar(requireContext())
            .apply {
                // Width -1 is MATCH_PARENT, and the 50dp height matches the top padding given to
                // refreshLayout below, so the list starts under the toolbar.
                layoutParams = CoordinatorLayout.LayoutParams(-1, dp(50))
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationOnClickListener(clicks {
                    dismissDialog()
                })
                setTitle(context.getString(R.string.uploading_task))
            }
    }

    private val layout by lazy(LazyThreadSafetyMode.NONE) {
        CoordinatorLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val layout = refreshLayout
            // Pull-to-refresh is turned off, so data arrives only through loadData and the upload
            // events.
            layout.isEnabled = false
            layout.setPadding(0,dp(50),0,0)
            addView(layout)
            // The toolbar is added last so it is drawn above the refresh layout.
            addView(toolbar)
        }
    }


    override fun loadData() {
        viewModel.loadPage(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is built on the first call and the same instance is returned after that.
        return layout
    }

    override fun buildEpoxyController(): BaseEpoxyController {
        return epoxyController(viewModel) { state ->
            if (!handleListState(this, state.list, state.request))
                return@epoxyController
            state.list.forEach { item ->
                image {
                    // Keying rows by item id lets Epoxy diffing update a row's progress in place.
                    id(item.id)
                    model(item)
                    onClick(recyclerView.clicks { })
                    onActionClick(recyclerView.clicks { })
                    // Returning true consumes the long press.
                    onLongClick(View.OnLongClickListener { true })
                }
            }
        }
    }

    override fun setupViews(view: View) {
        val dividerItemDecoration =
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_recycler_vertical)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

        controller.addModelBuildListener(object : OnModelBuildFinishedListener {
            override fun onModelBuildFinished(result: DiffResult) {
                withState(viewModel) { state ->
                    if (state.curCursor.page == 0)
                        recyclerView.smoothScrollToPosition(0)
                }
            }
        })

        mainViewModel.uploadTask.observe(this, Observer {
            if (it == null)
                return@Observer
            // "0" carries a percent, "3" marks completion and "4" is a final result. A "4" with
            // isSuccess true, or any other state value, changes nothing here.
            when (it.state) {
                "0" -> {
                    viewModel.setImageProgress(it.id, it.percent)
                }
                "3" -> {
                    viewModel.markImageDone(it.id)
                }
                "4" -> {
                    if (!it.isSuccess)
                        viewModel.setImageStatus(it.id, it.msg)
                }
            }

        })
        // Loading starts only after the listener and the observer are registered.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
