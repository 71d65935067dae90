/*
 * Builds a bottom-anchored dialog for editing a stored access token and choosing which public and
 * private cloud platforms are enabled, reading and writing every value through
 * RruuConfigurationRegistry. The content view is inflated once and returned from onCreateView,
 * after which onViewCreated fills the token field, wires the buttons and attaches two multi-choice
 * pickers. Each picker copies the registry's current selection into a local list when it opens and
 * writes it back as a comma-joined id string only on confirm; updateCloudLabels then re-reads the
 * registry to refresh the button text. saveToken stores the typed token, or asks before clearing a
 * saved token when the field is empty.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import unnamed.BaseDialogFragment
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import unnamed.PlatformCatalog
import com.toolkit.core.utils.ToastUtils as ToastHelper
import unnamed.bindView
import com.toolkit.core.utils.setOnSingleClickListener as clickWithDebounce
import unnamed.color as colorOf
import unnamed.dpToPxFloat
import unnamed.join
import kotlin.lazy as lazyItems
import unnamed.navigate
import unnamed.roundedBackground as setBackground
import com.toolkit.core.utils.getResString as stringOf

/**
 * The title string is resolved when the fragment is constructed and handed to the base dialog
 * class.
 */
class RruuConfigureDialog : BaseDialogFragment(stringOf(R.string.rruu_configure_title)) {

    /**
     * 对话框的内容视图，首次访问时创建
     */
    private val contentView by lazyItems {
        // 从资源文件中填充视图，不附加到父容器
        View.inflate(requireContext(), R.layout.layout_rruu_configure, null).apply {
            // 设置布局参数，宽度匹配父容器，高度包裹内容，底部对齐
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    // With a match-parent width and bottom gravity, the panel spans the full width
                    // of a FrameLayout parent and sits on its bottom edge.
                    gravity = Gravity.BOTTOM
                }
        }
    }

    /**
     * 绑定到Rruu Token输入框
     */
    private val editText: AppCompatEditText by bindView(R.id.rruu_access_token_edit_text)

    /**
     * 绑定到取消按钮
     */
    private val cancel: TextView by bindView(R.id.rruu_access_token_cancel_button)

    /**
     * 绑定到确认按钮
     */
    private val confirm: TextView by bindView(R.id.rruu_access_token_confirm_button)

    /**
     * 绑定到公共云类型选择按钮
     */
    private val cloudPublic: TextView by bindView(R.id.rruu_cloud_public_price_text_view)

    /**
     * 绑定到私有云类型选择按钮
     */
    private val cloudPrivate: TextView by bindView(R.id.rruu_cloud_private_price_text_view)

    /**
     * 绑定到公共云启用开关
     */
    private val radioButtonPublic: CheckBox by bindView(R.id.rruu_cloud_public_radio_button)

    /**
     * 绑定到私有云启用开关
     */
    private val radioButtonPrivate: CheckBox by bindView(R.id.rruu_cloud_private_radio_button)

    private val rruuTextView: TextView by bindView(R.id.rruu_text_view)

    /**
     * The order of this array fixes the indexes used by the public picker's checkedItems and its
     * `which` argument.
     */
    private val publicCloudItems by lazyItems { PlatformCatalog.ImagePlatform.values() }

    private val privateCloudItems by lazyItems { PlatformCatalog.StorageProvider.values() }

    /**
     * 创建对话框视图，直接返回 contentView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Ignores the supplied inflater and container and returns the view built by the lazy
        // delegate.
        return contentView
    }

    /**
     * 视图创建完成后的初始化操作
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigning rather than combining sets the underline as the only paint flag on this text
        // view.
        rruuTextView.paint.flags = (Paint.UNDERLINE_TEXT_FLAG)
        rruuTextView.text = "了解如优"

        // Opens the in-app web view fragment with a fixed title and address.
        rruuTextView.clickWithDebounce {
            navigate(
                this, R.id.webViewFragment, WebViewArgs(
                    title = "了解如优", url = "https://img.rruu.net"
                )
            )
        }

        // Both buttons get the same grey rounded background, with 20 dp converted to pixels as the
        // second argument.
        cancel.setBackground(requireContext().colorOf(R.color.grey_500), 20.dpToPxFloat())
        confirm.setBackground(requireContext().colorOf(R.color.grey_500), 20.dpToPxFloat())

        // 取消按钮点击事件
        cancel.clickWithDebounce { closeDialog() }

        // 确认按钮点击事件：保存 Token
        confirm.clickWithDebounce { saveToken() }

        // 显示 Rruu 配置中保存的 Token
        editText.setText(RruuConfigurationRegistry.token)

        // 将光标移到输入框末尾
        if (editText.editableText.isNotEmpty()){
            // Places the cursor after the last character; the guard skips this when the stored
            // token is empty.
            editText.setSelection(editText.length())
        }

        // 设置公共云选择按钮的点击事件
        cloudPublic.clickWithDebounce {
            // The local list starts with the items already stored, so confirming without changes
            // writes back the same set.
            val selected = ArrayList<PlatformCatalog.ImagePlatform>()
            // 预先勾选配置中已选择的公共云
            val checkedItems = BooleanArray(publicCloudItems.size) { index ->
                val item = publicCloudItems[index]
                // Checks whether the stored comma-joined string contains this item's id.
                val checked = RruuConfigurationRegistry.publicCloudType.contains(item.cloudId)
                if (checked) {
                    selected.add(item)
                }
                checked
            }
            val builder = ConfirmDialogBuilder(requireContext())
            // Only the confirm button persists the choice: ids are joined with commas, so items
            // with ids a and b give "a,b", and an empty selection stores an empty string.
            builder.setPositiveButton(R.string.confirm) { _, _ ->
                RruuConfigurationRegistry.publicCloudType = selected.joinToString(",") { it.cloudId }
                updateCloudLabels()
            }
            // Cancelling discards the local list and leaves the registry unchanged.
            builder.setNegativeButton(R.string.cancel) { _, _ -> }
            builder.setTitle(getString(R.string.dialog_select_rruu_public_cloud_title))
                .setMultiChoiceItems(publicCloudItems.map { it.cloudName }.toTypedArray(), checkedItems) { _, which, isChecked ->
                    val item = publicCloudItems[which]
                    if (isChecked && !selected.contains(item)) {
                        selected.add(item)
                    } else {
                        selected.remove(item)
                    }
                }
                .show()
        }

        // 设置私有云选择按钮的点击事件
        cloudPrivate.clickWithDebounce {
            // Follows the same flow as the public picker, using storage providers and
            // privateCloudType.
            val selected = ArrayList<PlatformCatalog.StorageProvider>()
            // 预先勾选配置中已选择的私有云
            val checkedItems = BooleanArray(privateCloudItems.size) { index ->
                val item = privateCloudItems[index]
                val checked = RruuConfigurationRegistry.privateCloudType.contains(item.cloudId)
                if (checked) {
                    selected.add(item)
                }
                checked
            }
            val builder = ConfirmDialogBuilder(requireContext())
            builder.setPositiveButton(R.string.confirm) { _, _ ->
                RruuConfigurationRegistry.privateCloudType = selected.joinToString(",") { it.cloudId }
                updateCloudLabels()
            }
            builder.setNegativeButton(R.string.cancel) { _, _ -> }
            builder.setTitle(getString(R.string.dialog_select_rruu_private_cloud_title))
                .setMultiChoiceItems(privateCloudItems.map { it.cloudName }.toTypedArray(), checkedItems) { _, which, isChecked ->
                    val item = privateCloudItems[which]
                    if (isChecked && !selected.contains(item)) {
                        selected.add(item)
                    } else {
                        selected.remove(item)
                    }
                }
                .show()
        }

        // The public option is forced on and locked, so only the private option can be changed by
        // the user.
        radioButtonPublic.isChecked = true
        radioButtonPublic.isEnabled = false

        radioButtonPrivate.isChecked = RruuConfigurationRegistry.isCheckPrivateCloud
        // Each toggle is written to the registry at once, independent of the confirm button.
        radioButtonPrivate.setOnCheckedChangeListener { _, isChecked ->
            // 更新配置
            RruuConfigurationRegistry.isCheckPrivateCloud = isChecked
        }

        // 初始化显示当前选中的平台名称
        updateCloudLabels()
    }

    /**
     * 保存Rruu Token
     */
    private fun saveToken() {
        // 获取输入框中的Token文本
        val newToken = editText.editableText.toString();

        // 输入为空且已保存过 Token 时，询问是否清除已保存的 Token
        if (newToken.isEmpty() && RruuConfigurationRegistry.token.isNotEmpty()) {
            // Clearing a saved token needs an explicit second confirmation.
            ConfirmDialogBuilder(requireContext())
                .setMessage(getString(R.string.dialog_refresh_rruu_access_token_message))
                .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    RruuConfigurationRegistry.token = ""
                    // Once the token is cleared, the dialog shows the success toast and closes.
                    ToastHelper.toast(getString(R.string.success))
                    closeDialog()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    editText.setText(RruuConfigurationRegistry.token)
                    // On cancel, the saved token is put back into the field and the cursor is
                    // moved to its end.
                    if (editText.editableText.isNotEmpty()) {
                        editText.setSelection(editText.length())
                    }
                }
                .show()
            // Returning here keeps the empty text from being written straight away below.
            return
        }

        // 更新配置
        RruuConfigurationRegistry.token = newToken

        // This point is reached with non-empty text, or with empty text when no token was saved,
        // and the text is stored untrimmed.
        ToastHelper.toast(getString(R.string.success))
        closeDialog()
    }

    /**
     * 更新云平台选择标签上显示的平台名称
     */
    private fun updateCloudLabels() {
        // 收集已配置的公共云名称
        val publishedPlatformDetailList = ArrayList<String>()
        // Iterating the catalog array means the labels follow catalog order, not the order in
        // which items were ticked.
        publicCloudItems.forEach {
            // 如果配置中的公共云类型包含当前项的key
            if (RruuConfigurationRegistry.publicCloudType.contains(it.cloudId)) {
                publishedPlatformDetailList.add(it.cloudName)
            }
        }

        // 收集已配置的私有云名称
        val privatePlatformDetailList = ArrayList<String>()
        privateCloudItems.forEach {
            // 如果配置中的私有云类型包含当前项的key
            if (RruuConfigurationRegistry.privateCloudType.contains(it.cloudId)) {
                privatePlatformDetailList.add(it.cloudName)
            }
        }

        // 更新公共云按钮的文本
        cloudPublic.text = if (publishedPlatformDetailList.isNotEmpty()) {
            // When no stored id matches, a fixed placeholder is shown instead.
            publishedPlatformDetailList.join()
        } else {
            "暂未选择"
        }

        // 更新私有云按钮的文本
        cloudPrivate.text = if (privatePlatformDetailList.isNotEmpty()) {
            privatePlatformDetailList.join()
        } else {
            "暂未选择"
        }
    }

    companion object
}
