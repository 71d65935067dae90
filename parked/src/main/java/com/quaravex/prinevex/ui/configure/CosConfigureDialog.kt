/*
 * Shows a dialog where the user enters a storage bucket name, region, secret id, secret key and
 * save path, pre-filled from CloudStorageConfig. onCreateView hands back one lazily inflated view,
 * and onViewCreated styles the buttons, wires them and copies the stored values into the fields.
 * Confirm runs confirmSave, which checks the required fields in a fixed order and writes all five
 * values to CloudStorageConfig only after every check passes. Cancel dismisses without writing
 * anything.
 */
package com.quaravex.prinevex.ui.configure

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.settings.CloudStorageConfig
import app.cloud.cos.util.ResUtils
import app.cloud.cos.util.Settings
import app.cloud.cos.util.ToastUtils
import app.cloud.cos.util.bindView
import app.cloud.cos.util.click
import app.cloud.cos.util.dpf
import app.cloud.cos.util.roundBackground
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseDialogFragment

/**
 * The dialog title is resolved through Settings.getString when the instance is constructed, not
 * when it is shown.
 */
class CosConfigureDialog : BaseDialogFragment(Settings.getString(R.string.cloud_cos)) {

    private val spaceEditText by bindView<AppCompatEditText>(R.id.view_smms_configure_space)
    private val secretIdEditText by bindView<AppCompatEditText>(R.id.view_smms_configure_access)
    private val secretKeyEditText by bindView<AppCompatEditText>(R.id.view_smms_configure_secret)
    private val regionEditText by bindView<AppCompatEditText>(R.id.view_smms_configure_region)
    private val savepathEditText by bindView<AppCompatEditText>(R.id.view_smms_configure_savepath)
    private val reminderText by bindView<TextView>(R.id.view_rruu_configure_rruuTextView)
    private val cancel by bindView<TextView>(R.id.view_smms_configure_cancel)
    private val confirm by bindView<TextView>(R.id.view_smms_configure_confirm)
    /**
     * NONE skips lazy synchronization, so this must only be read from one thread. Inflating with a
     * null parent means no container layout params are applied.
     */
    val configureView by lazy(LazyThreadSafetyMode.NONE) {
        View.inflate(requireContext(), R.layout.view_cos_configure, null)
    }

    /**
     * Checks bucket, region, secret id and secret key in that order; the first empty one shows a
     * toast and returns with nothing saved. For example, with region and id both empty, only the
     * region toast appears. The save path is optional and may be stored as an empty string.
     */
    fun confirmSave() {
        val space = spaceEditText.editableText.toString()
        if (space.isEmpty()) {
            ToastUtils.showShort("请填写存储桶名称")
            return
        }
        val region = regionEditText.editableText.toString()
        if (region.isEmpty()) {
            ToastUtils.showShort("请填写所属地域")
            return
        }
        val id = secretIdEditText.editableText.toString()
        if (id.isEmpty()) {
            ToastUtils.showShort("请填写 Secret Id")
            return
        }
        val key = secretKeyEditText.editableText.toString()

        if (key.isEmpty()) {
            ToastUtils.showShort("请填写 Secret Key")
            return
        }

        val savepath = savepathEditText.editableText.toString()

        // Reached only when all four required fields are non-empty, so a partial configuration is
        // never written.
        CloudStorageConfig.secretId = id
        CloudStorageConfig.secretKey = key
        CloudStorageConfig.bucketName = space
        CloudStorageConfig.region = region
        CloudStorageConfig.savePath = savepath

        ToastUtils.showShort(getString(R.string.save_success))
        dismissDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the cached lazy view, so every call hands back the same instance.
        return configureView
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod the anchor in the HTML text would render but not respond to
        // taps.
        reminderText.movementMethod = LinkMovementMethod.getInstance()
        reminderText.text =
            Settings.fromHtml("<a href='https://cloud.tencent.com/product/cos'>了解腾讯云 COS ？</a>")
        cancel.roundBackground(
            ResUtils.getColor(R.color.colorButton),
            20.dpf
        )
        confirm.roundBackground(ResUtils.getColor(R.color.colorButton), 20.dpf)
        cancel.click {
            dismissDialog()
        }

        confirm.click {
            confirmSave()
        }

        // Each field is filled from the stored value, and a non-empty one gets its cursor placed
        // at the end of the text.
        spaceEditText.setText(CloudStorageConfig.bucketName)
        if (spaceEditText.editableText.isNotEmpty()) {
            spaceEditText.setSelection(spaceEditText.length())
        }

        regionEditText.setText(CloudStorageConfig.region)
        if (regionEditText.editableText.isNotEmpty()) {
            regionEditText.setSelection(regionEditText.length())
        }

        secretIdEditText.setText(CloudStorageConfig.secretId)
        if (secretIdEditText.editableText.isNotEmpty()) {
            secretIdEditText.setSelection(secretIdEditText.length())
        }

        secretKeyEditText.setText(CloudStorageConfig.secretKey)
        if (secretKeyEditText.editableText.isNotEmpty()) {
            secretKeyEditText.setSelection(secretKeyEditText.length())
        }

        savepathEditText.setText(CloudStorageConfig.savePath)
        if (savepathEditText.editableText.isNotEmpty()) {
            savepathEditText.setSelection(savepathEditText.length())
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
