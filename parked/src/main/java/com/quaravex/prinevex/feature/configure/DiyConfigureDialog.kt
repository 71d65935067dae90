package com.quaravex.prinevex.feature.configure

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.CloudConfigDiyDialogBinding
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.DiyCloudConfigurationDao
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import org.koin.android.ext.android.inject
import unnamed.BaseFragment
import unnamed.ConfirmDialogBuilder
import unnamed.fragmentArgs
import unnamed.getStringRes

class DiyConfigureDialog : BaseFragment(R.layout.cloud_config_diy_dialog) {
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var configuration: DiyCloudConfiguration
  private val binding by FragmentViewBindingDelegate(CloudConfigDiyDialogBinding::class.java, this)
  private val args: Args by fragmentArgs()
  private val viewModel by ViewModelLifecycleAwareLazy(this) {
    // ViewModelProvider(this) ties the view model to this fragment, not to its activity.
    ViewModelProvider(this).get(DiyConfigureViewModel::class.java)
  }
  private val headerViews by lazy { mutableListOf<View>() }
  private val bodyViews by lazy { mutableListOf<View>() }
  private val configurationDao: DiyCloudConfigurationDao by inject()

  companion object {
    @JvmStatic
    fun showDeleteConfirm(diyConfigureDialog: DiyConfigureDialog, container: ViewGroup, parentView: View, childView: View) {
      // requireContext() throws if this fragment is not attached, so call this only while it is
      // attached.
      ConfirmDialogBuilder(diyConfigureDialog.requireContext()).apply {
        val confirmText = getStringRes(R.string.confirm)
        val cancelText: CharSequence = getStringRes(R.string.cancel)
        // Only the confirm button removes parentView from container; cancel closes the dialog and
        // leaves the view in place.
        setPositiveButton(confirmText) { _, _ ->
          container.removeView(parentView)
        }
        setNegativeButton(cancelText) { _, _ -> }
        // A neutral button with an empty label is added whenever the cancel text is present
        if (cancelText.isNotEmpty()) {
          setNeutralButton("") { _, _ -> }
        }
      }.setMessage("确定删除吗？").show()
    }
  }
}
