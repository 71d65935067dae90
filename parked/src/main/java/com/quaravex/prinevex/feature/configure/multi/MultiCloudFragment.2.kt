package com.quaravex.prinevex.feature.configure.multi

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaravex.prinevex.R
import unnamed.BaseListFragment
import unnamed.CloudConfigItem
import unnamed.LiveEventBusCore
import unnamed.MultiCloudClosedEvent
import unnamed.MultiCloudViewModel
import unnamed.Observer
import unnamed.OnMultiCloudEditEvent
import unnamed.SessionState
import unnamed.ThemedDialog

class MultiCloudFragment : BaseListFragment() {

    val args: MultiCloudFragmentArgs by fragmentArgs()
    val viewModel: MultiCloudViewModel by viewModels()
    val toolbar: Toolbar by bindView(R.id.nav_toolbar)
    val actionButton: FloatingActionButton by bindView(R.id.config_action_button)
    private val contentFrame: FrameLayout by bindView(R.id.fragment_content_view)

    override fun getContentView(): FrameLayout = contentFrame

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), so it happens while this fragment's view still
        // exists.
        SessionState.unregister(MultiCloudClosedEvent(), true)
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Reload the list whenever a cloud configuration was edited elsewhere.
        LiveEventBusCore.observe(
            LiveEventBusCore.get().ofType(OnMultiCloudEditEvent::class.java),
            this
        ) { _: OnMultiCloudEditEvent -> reload() }
        setToolbarTitle(getString(2131820842))
        observeList(viewModel.cloudList)
        // The list observer is attached first, then the first load starts.
        onRefresh()
    }

    override fun initViews(view: View) {
        // Pull-to-refresh is off, so the list loads only from initData, edit events and the retry
        // action.
        refreshLayout.isEnabled = false
        setRetryAction { runAction("create") }
    }

    fun showConfirmDialog(config: CloudConfigItem) {
        ThemedDialog(requireActivity())
            .setPositiveButton(R.string.configure_single_dialog_all) { _, _ ->
                viewModel.observeTypeChange(config.name)
            }
            .setNegativeButton(R.string.configure_dialog_cancel, ConfirmListener())
            .setMessage(getString(R.string.configure_single_dialog_message))
            .show()
    }

    fun showTypeDialog(config: CloudConfigItem) {
        val stringArray = resources.getStringArray(2130903040)
        ThemedDialog(requireActivity())
            .setItems(stringArray) { dialog, which ->
                onConfirmDialogClick(this, config, dialog, which)
            }
            .show()
    }

    /**
     * Does the same as onRefresh; edit events call it to reload the list.
     */
    fun reload() {
        viewModel.refresh()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private class ConfirmListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
