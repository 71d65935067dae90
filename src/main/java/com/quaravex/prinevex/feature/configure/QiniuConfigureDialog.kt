/*
 * A dialog for entering cloud-storage settings (bucket, access key, secret key, host, upload
 * region and save paths), prefilled from QiniuConfigurationRegistry when its view is created.
 * Region and save-path changes are written to the registry as soon as they happen, through the
 * spinner listener and the chip binder callbacks. The four text fields are only stored when
 * confirm runs saveConfiguration. Confirm then copies the stored region to QiniuUploader,
 * refreshes the activity-scoped MainViewModel and closes the dialog.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy

import unnamed.BaseDialogFragment
import unnamed.SavePathChipHelper as ChipListBinder
import unnamed.MainViewModel
import unnamed.QiniuUploader
import com.toolkit.core.utils.ToastUtils as ToastHelper2
import unnamed.roundedBackground as applyRoundedBackground
import unnamed.bindView as bindView2
import unnamed.color
import unnamed.dpToPxFloat
import unnamed.navigate
import com.toolkit.core.utils.setOnSingleClickListener as setDebouncedClickListener
import com.toolkit.core.utils.getResString

class QiniuConfigureDialog : BaseDialogFragment(title = getResString(R.string.enter_configure_information)) {
  // Shared with the hosting activity
  private val viewModel by ViewModelLifecycleAwareLazy(this) {
    ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
      .get(MainViewModel::class.java)
  }

  /**
   * The order of these labels is an invariant shared with the when branches in onItemSelected and
   * the index mapping near the end of onViewCreated, so all three must change together.
   */
  private val regionOptions by lazy {
    listOf(
      getString(R.string.z0_east_china_accelerated),
      getString(R.string.z1_north_china_accelerated),
      getString(R.string.z2_south_china_accelerated),
      getString(R.string.na0_north_america_accelerated),
      getString(R.string.as0_southeast_asia_acceleration),
    )
  }

  /**
   * Inflated once per fragment instance with no parent and handed back by onCreateView, so the
   * cached view is returned on every call.
   */
  private val contentView by lazy {
    View.inflate(
      requireContext(),
      R.layout.dialog_qiniu_configuration,
      null
    )
  }

  private val regionSpinner by bindView2<AppCompatSpinner>(R.id.regionSpinner)
  private val spaceEditText by bindView2<AppCompatEditText>(R.id.spaceEditText)
  private val accessEditText by bindView2<AppCompatEditText>(R.id.accessEditText)
  private val secretEditText by bindView2<AppCompatEditText>(R.id.secretEditText)
  private val hostEditText by bindView2<AppCompatEditText>(R.id.hostEditText)
  private val reminderText by bindView2<TextView>(R.id.reminderText)
  private val cancel by bindView2<TextView>(R.id.cancel)
  private val confirm by bindView2<TextView>(R.id.confirm)
  private val scrollView by bindView2<NestedScrollView>(R.id.scrollView)
  private val chipTitle by bindView2<AppCompatTextView>(R.id.chipTitle)
  private val chipGroup by bindView2<ChipGroup>(R.id.chipGroup)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = contentView

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Assigns rather than ORs the flag, so underline replaces any flags the paint already had.
    reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    reminderText.text = getString(R.string.tips_for_configuring_qiniu_cloud)
    reminderText.setDebouncedClickListener {
      navigate(
        this,
        R.id.webViewFragment,
        WebViewArgs(
          title = getString(R.string.tips_for_configuring_qiniu_cloud),
          url = "https://guide.example/qiniu-configuration"
        ),
      )
    }
    cancel.applyRoundedBackground(requireContext().color(R.color.color_main), 20.dpToPxFloat())
    confirm.applyRoundedBackground(requireContext().color(R.color.color_main), 20.dpToPxFloat())
    cancel.setDebouncedClickListener {
      closeDialog()
    }
    confirm.setDebouncedClickListener {
      saveConfiguration()
    }
    // Each field gets its stored value with the cursor moved to the end, and the length check
    // skips setSelection when the stored value is empty.
    spaceEditText.setText(QiniuConfigurationRegistry.bucket)
    if (spaceEditText.editableText.isNotEmpty()) {
      spaceEditText.setSelection(spaceEditText.length())
    }

    accessEditText.setText(QiniuConfigurationRegistry.accessKey)
    if (accessEditText.editableText.isNotEmpty()) {
      accessEditText.setSelection(accessEditText.length())
    }

    secretEditText.setText(QiniuConfigurationRegistry.secretKey)
    if (secretEditText.editableText.isNotEmpty()) {
      secretEditText.setSelection(secretEditText.length())
    }

    hostEditText.setText(QiniuConfigurationRegistry.host)
    if (hostEditText.editableText.isNotEmpty()) {
      hostEditText.setSelection(hostEditText.length())
    }
    regionSpinner.adapter = ArrayAdapter(
      requireContext(),
      R.layout.item_spinner_normal,
      regionOptions
    )
    regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
      ) {
        // Matches on the localized label rather than on position. For example, position 2 gives
        // the z2 label, which stores "upload-z2.qiniup.com".
        val item = regionOptions[position]
        when (item) {
          getString(R.string.z0_east_china_accelerated) ->
            QiniuConfigurationRegistry.region = "upload.qiniup.com"

          getString(R.string.z1_north_china_accelerated) ->
            QiniuConfigurationRegistry.region = "upload-z1.qiniup.com"

          getString(R.string.z2_south_china_accelerated) ->
            QiniuConfigurationRegistry.region = "upload-z2.qiniup.com"

          getString(R.string.na0_north_america_accelerated) ->
            QiniuConfigurationRegistry.region = "upload-na0.qiniup.com"

          getString(R.string.as0_southeast_asia_acceleration) ->
            QiniuConfigurationRegistry.region = "upload-as0.qiniup.com"
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
    // Reverse of the mapping above, for example "upload-z1.qiniup.com" to 1. Any value not in the
    // first four branches selects index 4, the as0 option.
    when (QiniuConfigurationRegistry.region) {
      "upload.qiniup.com" -> 0
      "upload-z1.qiniup.com" -> 1
      "upload-z2.qiniup.com" -> 2
      "upload-na0.qiniup.com" -> 3
      else -> 4
    }.let {
      // The listener is attached before this call, so if the spinner reports this selection, the
      // registry gets the region of the shown option back.
      regionSpinner.setSelection(it)
    }
    //path
    object : ChipListBinder(chipGroup) {
      override fun onSavePathsChanged(value: String) {
        QiniuConfigurationRegistry.savePaths = value
      }

      override fun onSavePathChanged(value: String) {
        QiniuConfigurationRegistry.savePath = value
      }

      override fun savePaths(): String {
        return QiniuConfigurationRegistry.savePaths
      }

      override fun savePath(): String {
        return QiniuConfigurationRegistry.savePath
      }

    }.bind(chipTitle, scrollView, childFragmentManager)
  }

  /**
   * Only the text fields are written here, because the region is already in the registry from the
   * spinner listener.
   */
  private fun saveConfiguration() {
    val space = spaceEditText.editableText.toString()
    val access = accessEditText.editableText.toString()
    val secret = secretEditText.editableText.toString()
    val host = hostEditText.editableText.toString()
    QiniuConfigurationRegistry.apply {
      accessKey = access
      secretKey = secret
      this.host = host
      bucket = space
    }
    // Pushes the already-stored region into the uploader so later uploads use the chosen host.
    QiniuUploader.region = QiniuConfigurationRegistry.region
    ToastHelper2.toast(getString(R.string.configure_successfully))
    // Refreshes the view model shared with the activity before closing, so the host works with the
    // new values.
    viewModel.refresh()
    closeDialog()
  }

  companion object
}
