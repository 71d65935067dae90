/*
 * Shows a dialog for editing stored object-storage settings (bucket, region, host, secret id and
 * key) and a set of save paths. Android calls onCreateView first, which returns a view inflated
 * once, and then onViewCreated, which fills each field from CosConfigurationRegistry and wires up
 * the buttons. Confirm trims the field text, writes it back to the registry, rebuilds the transfer
 * manager and refreshes the activity-scoped MainViewModel. Save-path chips write to the registry
 * as soon as they change, not on confirm.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.quaravex.prinevex.R
import com.toolkit.core.utils.getResString
import com.toolkit.core.utils.setOnSingleClickListener as onClick
import unnamed.BaseDialogFragment
import unnamed.CosRepository as CosUtils
import unnamed.MainViewModel
import unnamed.SavePathChipHelper as ChipListAdapter
import com.toolkit.core.utils.ToastUtils as ToastHelper
import unnamed.bindView as viewIdRef
import unnamed.color as colorOf
import unnamed.dpToPxFloat
import unnamed.navigate
import unnamed.roundedBackground as applyCornerBackground

class CosConfigureDialog : BaseDialogFragment(getResString(R.string.api_tencent_cos)) {

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns the reminder into underlined, link-like text. Tapping it opens the web view
        // screen, titled with the same string.
        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.configuration_reminder)
        reminderText.onClick {
            navigate(
                this,
                R.id.webViewFragment,
                WebViewArgs(
                    title = getString(R.string.configuration_reminder),
                    url = "https://mp.weixin.qq.com/s/g_Qu75ALA4HZ3i70SM29zQ",
                )
            )
        }
        cancel.applyCornerBackground(
            requireContext().colorOf(R.color.deep_blue),
            20.dpToPxFloat()
        )
        confirm.applyCornerBackground(
            requireContext().colorOf(R.color.deep_blue),
            20.dpToPxFloat()
        )
        // Cancel only closes the dialog. Field edits are lost, but chip changes have already been
        // written to the registry.
        cancel.onClick { closeDialog() }
        confirm.onClick { saveConfiguration() }
        // Each field is prefilled from the registry, and the cursor is put at the end of the text
        // so typing extends the stored value. The same pattern repeats for all five fields.
        spaceEditText.setText(CosConfigurationRegistry.bucket)
        if (spaceEditText.editableText.isNotEmpty()) {
            spaceEditText.setSelection(spaceEditText.length())
        }
        regionEditText.setText(CosConfigurationRegistry.region)
        if (regionEditText.editableText.isNotEmpty()) {
            regionEditText.setSelection(regionEditText.length())
        }
        hostEditText.setText(CosConfigurationRegistry.host)
        if (hostEditText.editableText.isNotEmpty()) {
            hostEditText.setSelection(hostEditText.length())
        }
        secretIdEditText.setText(CosConfigurationRegistry.secretId)
        if (secretIdEditText.editableText.isNotEmpty()) {
            secretIdEditText.setSelection(secretIdEditText.length())
        }
        secretKeyEditText.setText(CosConfigurationRegistry.secretKey)
        if (secretKeyEditText.editableText.isNotEmpty()) {
            secretKeyEditText.setSelection(secretKeyEditText.length())
        }
        // Connects the chip group to the registry. savePath holds the one selected path and
        // savePaths holds every path as a single String. Each change is persisted right away
        // through the two callbacks.
        object : ChipListAdapter(chipGroup) {
            override fun savePath(): String = CosConfigurationRegistry.savePath
            override fun savePaths(): String = CosConfigurationRegistry.savePaths

            override fun onSavePathChanged(value: String) {
                CosConfigurationRegistry.savePath = value
            }

            override fun onSavePathsChanged(value: String) {
                CosConfigurationRegistry.savePaths = value
            }
        }.bind(chipTitle, scrollView, childFragmentManager)
    }

    private val spaceEditText by viewIdRef<AppCompatEditText>(R.id.spaceEditText)
    private val secretIdEditText by viewIdRef<AppCompatEditText>(R.id.secretIdEditText)
    private val secretKeyEditText by viewIdRef<AppCompatEditText>(R.id.secretKeyEditText)
    private val regionEditText by viewIdRef<AppCompatEditText>(R.id.regionEditText)
    private val hostEditText by viewIdRef<AppCompatEditText>(R.id.hostEditText)
    private val reminderText by viewIdRef<TextView>(R.id.reminderText)
    private val cancel by viewIdRef<TextView>(R.id.cancel)
    private val confirm by viewIdRef<TextView>(R.id.confirm)
    private val scrollView by viewIdRef<NestedScrollView>(R.id.scrollView)
    private val chipTitle by viewIdRef<AppCompatTextView>(R.id.chipTitle)
    private val chipGroup by viewIdRef<ChipGroup>(R.id.chipGroup)

    // Shared with the hosting activity
    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        ).get(MainViewModel::class.java)
    }

    /**
     * Empty fields are saved as empty strings, since there is no validation. Trimming means "
     * my-bucket " is stored as "my-bucket".
     */
    private fun saveConfiguration() {
        val bucket: String = spaceEditText.editableText.toString()
        val region: String = regionEditText.editableText.toString()
        val secretId: String = secretIdEditText.editableText.toString()
        val secretKey: String = secretKeyEditText.editableText.toString()
        val host: String = hostEditText.editableText.toString()
        CosConfigurationRegistry.secretId = secretId.trim()
        CosConfigurationRegistry.secretKey = secretKey.trim()
        CosConfigurationRegistry.bucket = bucket.trim()
        CosConfigurationRegistry.region = region.trim()
        CosConfigurationRegistry.host = host.trim()
        ToastHelper.toast(getString(R.string.hint_save_success))
        // Runs only after all five registry writes, so the transfer manager is rebuilt from the
        // new values. The view model is refreshed after that.
        CosUtils.initTransferManager()
        viewModel.refresh()
        closeDialog()
    }

    /**
     * Inflated on first access with no parent, so layout params from a parent are not applied.
     * Later onCreateView calls on the same fragment instance get this same view back.
     */
    private val rootView: View by lazy {
        View.inflate(requireContext(), R.layout.dialog_cos_configure, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return rootView
    }

    /**
     * Empty companion object. It has no members.
     */
    companion object
}
