/*
 * Shows a dialog for editing the Alioss upload settings: space name, access key pair, save path
 * and region. When the view is created, each text field is filled from the values stored in
 * AppHolder or UploadSettings, and a region spinner is built from RegionValues. The region is
 * written to AppHolder as soon as the spinner selection changes. The text fields are stored only
 * when confirm passes validation in save, which then sets the AliossClient endpoint for the stored
 * region and closes the dialog.
 */
package com.quaravex.prinevex.ui.configure

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import app.core.common.ext.AliossClient
import app.core.common.ext.AliossClient.RegionValues
import app.core.common.ext.Toaster
import app.core.common.ext.bindView
import app.core.common.ext.colorOf
import app.core.common.ext.dp2px
import app.core.common.ext.fromHtml
import app.core.common.ext.onSingleClick
import app.core.common.ext.setRoundBackground
import app.core.common.ext.stringOf
import app.core.common.settings.AppHolder
import app.core.common.settings.UploadSettings
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode.NONE

class AliossConfigureDialog : BaseDialogFragment(stringOf(R.string.cloud_alioss)) {

  /**
   * The layout is inflated with no parent and kept by this lazy, so every onCreateView call on the
   * same fragment instance returns the same View object.
   */
  private val configureViewLazy = lazy(NONE) {
    View.inflate(requireContext(), R.layout.view_alioss_configure, null)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return configureViewLazy.value
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without LinkMovementMethod, the anchor built by fromHtml would be displayed but would not
    // respond to taps.
    reminderText.movementMethod = LinkMovementMethod.getInstance()
    reminderText.text =
        fromHtml("<a href='https://www.aliyun.com/product/oss?spm=5176.12825654.h2v3icoap.37.e9392c4a66BEv0&aly_as=ALIYUN_REFERRAL_ID'>了解阿里云 OSS ？</a>")
    /// 设置按钮颜色
    cancel.setRoundBackground(colorOf(R.color.colorButton), dp2px(20))
    confirm.setRoundBackground(colorOf(R.color.colorButton), dp2px(20))
    cancel.onSingleClick { dismissDialog() }
    confirm.onSingleClick { save() }
    /// 回显 spaceEditText 数据
    spaceEditText.setText(AppHolder.getSpace())
    // The cursor is moved to the end only when text was restored, so an empty field keeps its
    // default caret.
    if (spaceEditText.editableText.isNotEmpty()) {
      spaceEditText.setSelection(spaceEditText.length())
    }
    /// 回显 accessEditText 数据
    accessEditText.setText(AppHolder.getAccessKeyId())
    if (accessEditText.editableText.isNotEmpty()) {
      accessEditText.setSelection(accessEditText.length())
    }
    /// 回显 secretEditText 数据
    secretEditText.setText(AppHolder.getAccessKeySecret())
    if (secretEditText.editableText.isNotEmpty()) {
      secretEditText.setSelection(secretEditText.length())
    }
    ///  回显 savepath 数据
    savepathEditText.setText(UploadSettings.getSavepath())
    if (savepathEditText.editableText.isNotEmpty()) {
      savepathEditText.setSelection(savepathEditText.length())
    }

    /// 回显 region 数据
    regionSpinner.adapter = ArrayAdapter(requireContext(), R.layout.view_spinner_item, RegionValues.values())
    // The adapter and regions both come from RegionValues.values(), which lists the enum constants
    // in declaration order, so spinner position pos indexes the same entry in regions.
    regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(adapter: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // The region is stored on each selection rather than in save, so it stays changed even if
        // the dialog is then cancelled.
        AppHolder.setRegion(regions[pos].regionId)
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {

      }
    }
    // Selects the entry whose regionId equals the stored one; indexOfFirst yields -1 when none
    // matches. The listener is already attached at this point, so this selection can also pass
    // through setRegion.
    regionSpinner.setSelection(regions
                                   .indexOfFirst { it.regionId == AppHolder.getRegion() })


  }



  override fun onDestroyView() {
    super.onDestroyView()

  }

  // region 配置>保存>转换参数
  private fun save() {
    // The fields are checked in order: space, access key id, then secret. Because apply is inline,
    // the return inside it exits save itself. For example, with space filled and the access key id
    // empty, only the AccessKeyId prompt appears and nothing is stored.
    val space = spaceEditText.editableText.toString().apply {
      if (this.isEmpty()) {
        Toaster.showMessage("请填写空间名")
        return
      }
    }
    val accessKeyId = accessEditText.editableText.toString().apply {
      if (this.isEmpty()) {
        Toaster.showMessage("请填写 AccessKeyId")
        return
      }
    }
    val accessKeySecret = secretEditText.editableText.toString().apply {
      if (this.isEmpty()) {
        Toaster.showMessage("请填写 AccessKeySecret")
        return
      }
    }
    // The save path has no emptiness check, so an empty string is stored as it is.
    val savepath = savepathEditText.editableText.toString()

    AppHolder.setAccessKeyId(accessKeyId)
    AppHolder.setAccessKeySecret(accessKeySecret)
    AppHolder.setSpace(space)
    AppHolder.setSavepath(savepath)
    Toaster.showMessage(getString(R.string.save_success))
    // The endpoint comes from the region already stored by the spinner listener. If no
    // RegionValues entry has that regionId, an empty endpoint is set.
    AliossClient.setEndpoint(RegionValues.values().firstOrNull { it.regionId == AppHolder.getRegion() }?.endpoint ?: "")
    dismissDialog()
  }
  // endregion

  private val spaceEditText: AppCompatEditText by bindView(R.id.view_smms_configure_space)
  private val accessEditText: AppCompatEditText by bindView(
      R.id.view_smms_configure_access)
  private val secretEditText: AppCompatEditText by bindView(
      R.id.view_smms_configure_secret)
  private val savepathEditText: AppCompatEditText by bindView(
      R.id.view_smms_configure_savepath)
  /**
   * Holds the enum array that onItemSelected indexes by spinner position.
   */
  private val regions by lazy(NONE) { RegionValues.values() }
  private val regionSpinner: AppCompatSpinner by bindView(R.id.view_qiniu_configure_regionSpinner)

  private val reminderText: TextView by bindView(
      R.id.view_rruu_configure_rruuTextView)

  private val cancel: TextView by bindView(R.id.view_smms_configure_cancel)
  private val confirm: TextView by bindView(
      R.id.view_smms_configure_confirm)

  companion object
}
