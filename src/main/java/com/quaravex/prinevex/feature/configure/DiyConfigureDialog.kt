/*
 * Edits one custom cloud upload configuration: it loads the configuration by id from the database,
 * or starts a blank one for a new entry, then shows it in text fields, two spinners and lists of
 * key/value rows. On save it gathers these edits into a copy of the configuration and writes it
 * through the DAO. The config property is the shared state: each spinner listener swaps in a copy
 * with the picked value, and onSaveClick adds the text fields and rows. onViewCreated first
 * attaches adapters and listeners, then a coroutine assigns config and calls populateFields.
 * Header and extra rows are built by addTextField, which tags each row with its key, and rows()
 * reads them back.
 */
package com.quaravex.prinevex.feature.configure

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.args as fragmentArgs
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.CloudConfigDiyDialogBinding
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import com.squareup.moshi.Moshi
import com.toolkit.core.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.inject
import unnamed.BaseContentFragment
import unnamed.LiveEventBusCore
import unnamed.OnMultiCloudEditEvent
import unnamed.ToolbarUtils
import unnamed.copyToClipboard

class DiyConfigureDialog : BaseContentFragment(R.layout.cloud_config_diy_dialog) {
  /**
   * Assigned only inside the coroutine started in onViewCreated; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var config: DiyCloudConfiguration
  private val binding by FragmentViewBindingDelegate(CloudConfigDiyDialogBinding::class.java, this)
  private val args: Args by fragmentArgs()
  private val moshi: Moshi by inject()

  /**
   * List order is the spinner position, and populateFields maps the stored value back by position.
   */
  private val keys = DiyConfigureDialog19()
  /**
   * Positions in this list map to media-type strings through the when blocks: 0 is multipart, 1 is
   * urlencoded and any other position is JSON.
   */
  private val values = DiyConfigureDialogContentTypes()

  @Parcelize
  data class Args(
    val id: String = "create",
  ) : Parcelable

  companion object {
    @JvmStatic
    fun showDeleteConfirm(diyConfigureDialog: DiyConfigureDialog, container: ViewGroup, parentView: View, childView: View) {
      ConfirmDialogBuilder(diyConfigureDialog.requireContext()).apply {
        val confirmText = diyConfigureDialog.getString(R.string.confirm)
        val cancelText: CharSequence = diyConfigureDialog.getString(R.string.cancel)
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

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val dialog = this@DiyConfigureDialog
    ToolbarUtils.setupToolbar(binding.toolbar, getString(R.string.text_config), navIconRes = R.drawable.close) {
      dialog.onCancelClick()
    }
    binding.toolbar.inflateMenu(R.menu.manager_tasks)
    binding.toolbar.setOnMenuItemClickListener { menuItem -> dialog.handleMenuItem(menuItem) }

    // Setting the adapters can fire onItemSelected for position 0 before config is loaded, which
    // is why the listeners check isInitialized.
    binding.methodSpinner.adapter = ArrayAdapter(requireContext(), R.layout.list_item_spinner, keys)
    binding.mediaTypeSpinner.adapter = ArrayAdapter(requireContext(), R.layout.list_item_spinner, values)

    binding.methodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first selection can come before the stored configuration has loaded.
        if (!dialog::config.isInitialized) return
        // A stored method other than "POST" is shown as position 1, so selecting it writes keys[1]
        // back, not the stored string.
        dialog.config = dialog.config.copy(method = dialog.keys[position])
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    binding.mediaTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!dialog::config.isInitialized) return
        // Inverse of populateFields. For example, a stored "text/plain" is shown at position 2,
        // and if that selection fires after loading it is written back as "application/json".
        dialog.config = dialog.config.copy(
          mediaType = when (position) {
            0 -> "multipart/form-data"
            1 -> "application/x-www-form-urlencoded"
            else -> "application/json"
          }
        )
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    binding.closeButton.setOnClickListener { dialog.onCloseClick() }
    binding.saveButton.setOnClickListener { dialog.onSaveClick() }

    dialog.launch {
      if (dialog.args.id == "create") {
        dialog.config = DiyCloudConfiguration()
        dialog.populateFields()
        return@launch
      }
      // Only the DAO query runs on the IO dispatcher. The match by id and the view updates that
      // follow run back on the coroutine's original context.
      val configuration = withContext(Dispatchers.IO) {
        DB_CLOUD.diyCloudDao().getList()
      }.find { it.id == dialog.args.id }

      if (configuration != null) {
        dialog.config = configuration
        dialog.populateFields()
        return@launch
      }
      // error() throws IllegalStateException inside this coroutine when no stored configuration
      // has the requested id.
      error("id=${dialog.args.id} 不存在")
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Notify listeners that editing of this configuration has finished
    LiveEventBusCore.instance.post(OnMultiCloudEditEvent(args.id))
  }

  // 添加配置项
  fun ViewGroup.addTextField(key: String, value: String): View {
    // Inflating with attachToRoot false means the row is not added to this group here. The caller
    // adds the returned view itself.
    val inputField = LayoutInflater.from(requireContext())
      .inflate(R.layout.input_key_value, this, false)
    inputField.findViewById<TextInputLayout>(R.id.till).hint = key
    // rows() reads this tag back as the row's key, so the key survives edits to the text.
    inputField.tag = key
    inputField.findViewById<EditText>(R.id.et).run {
      setText(value)
      // Puts the cursor after the existing text.
      setSelection(value.length)
    }

    inputField.findViewById<ImageView>(R.id.iv_delete).apply {
      setOnClickListener {
        showDeleteConfirm(this@DiyConfigureDialog, this@addTextField, inputField, it)
      }
    }
    return inputField
  }

  /**
   * 填充字段
   */
  fun populateFields() = binding.run {
    aliasEdit.setText(config.alia);aliasEdit.setSelection(config.alia.length)
    hostEdit.setText(config.host);hostEdit.setSelection(config.host.length)
    // 设置媒体类型
    mediaTypeSpinner.setSelection(
      if (config.mediaType == "multipart/form-data") {
        0
      } else if (config.mediaType == "application/x-www-form-urlencoded") {
        1
      } else {
        2
      }
    )
    methodSpinner.setSelection(
      if (config.method == "POST") {
        0
      } else {
        1
      }
    )
    imageFieldEdit.setText(config.imageField)
    responseImgEdit.setText(config.responseImg)
    // 添加已有的参数
    extrasLayout.removeAllViews()
    config.extrasMap.forEach { (key, value) ->
      extrasLayout.addView(extrasLayout.addTextField(key, value))
    }
    // 添加已有的头
    headersLayout.removeAllViews()
    config.headersMap.forEach { (key, value) ->
      headersLayout.addView(headersLayout.addTextField(key, value))
    }
  }

  /**
   * Each row's key comes from its view tag, which addTextField set. Rows with an empty trimmed
   * value are dropped, and a repeated key keeps the last row's value.
   */
  private fun ViewGroup.rows(): Map<String, String> = mutableMapOf<String, String>().also { map ->
    children.forEach {
      // A child without an R.id.et EditText gives an empty value and is skipped.
      val value = it.findViewById<EditText>(R.id.et)?.text?.toString().orEmpty().trim()
      if (value.isNotEmpty()) map[(it.tag as? String).orEmpty().trim()] = value
    }
  }

  private fun DiyConfigureDialog.onSaveClick() {
    val host = binding.hostEdit.text.toString().trim()
    val alia = binding.aliasEdit.text.toString().trim()
    // config is replaced before the host check, so a failed validation still keeps the typed
    // values in the held copy.
    config = config.copy(
      host = host,
      alia = alia,
      imageField = binding.imageFieldEdit.text.toString().trim(),
      responseImg = binding.responseImgEdit.text.toString().trim(),
      headers = DiyCloudConfiguration.getFormated(binding.headersLayout.rows()),
      extras = DiyCloudConfiguration.getFormated(binding.extrasLayout.rows()),
      id = if (args.id == "create") DiyCloudConfiguration.generateId(host, alia) else config.id,
    )
    // url 不能为空
    if (config.host.isEmpty()) {
      // The error is only set here. Nothing in this method clears it after a later save succeeds.
      binding.urlTextInputLayout.error = getString(R.string.require_non_null)
      return
    }
    launch {
      // The toast and navigation run only after the DAO write returns.
      withContext(Dispatchers.IO) { DB_CLOUD.diyCloudDao().add(config) }
      // A "create" id means the configuration was new, so the message reports an add rather
      // than an edit.
      ToastUtils.toast(if (args.id == "create") "添加成功" else "修改成功")
      findNavController().navigateUp()
    }
  }

  private fun DiyConfigureDialog.onCloseClick() {
    findNavController().navigateUp()
  }

  private fun DiyConfigureDialog.handleMenuItem(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.action_confirm -> {
        // submit if valid commit dialog
        onSaveClick()
      }
      R.id.action_copy_as_json -> {
        // The exported copy always has isCheck set to false. The held config itself is
        // not changed.
        copyToClipboard(moshi.adapter(DiyCloudConfiguration::class.java).toJson(config.copy(isCheck = false)))
        showMessage("配置已复制到到剪贴板，您可以分享给其他人使用", false)
      }
    }
    // Returning true marks every menu click as handled, including ids not matched above.
    return true
  }

  private fun DiyConfigureDialog.onCancelClick() {
    // dismiss only while the navigation icon is visible
    binding.toolbar.navigationIcon?.takeIf { it.isVisible }?.let {
      findNavController().navigateUp()
    }
  }
}
