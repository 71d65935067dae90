/*
 * Dialog that edits the stored Upyun settings (bucket, username, password, host, content secret)
 * and a save path. On view creation it fills each field from UpyunRegistry, wires the cancel and
 * confirm buttons, and binds a chip group whose hooks read and write the registry's save-path
 * values. Confirm copies all five fields back into UpyunRegistry, reinitialises UpyunUtil, shows a
 * toast, refreshes the activity-shared MainViewModel and closes the dialog.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseDialogFragment
import unnamed.SavePathChipHelper as ChipListBinder
import unnamed.MainViewModel
import com.toolkit.core.utils.ToastUtils as ToastHelper2
import unnamed.UpyunUtil
import unnamed.dpToPxFloat
import androidx.core.text.parseAsHtml as parseHtml
import com.toolkit.core.utils.setOnSingleClickListener as setDebouncedClickListener
import unnamed.roundedBackground as setRoundedBackground
import unnamed.bindView as view

class UpyunConfigureDialog : BaseDialogFragment() {
    private val spaceEditText by view<AppCompatEditText>(R.id.apEt_upyun_bucket)
    private val secretIdEditText by view<AppCompatEditText>(R.id.apEt_upyun_username)
    private val secretKeyEditText by view<AppCompatEditText>(R.id.apEt_upyun_password)
    private val hostEditText by view<AppCompatEditText>(R.id.apEt_host)
    private val contentSecretEditText by view<AppCompatEditText>(R.id.apEt_content_secret)

    // Shared with the hosting activity
    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        // Using the activity's ViewModelStore gives this dialog the same MainViewModel instance
        // the activity holds; NewInstanceFactory builds it through a no-argument constructor.
        ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(MainViewModel::class.java)
    }
    private val reminderText by view<TextView>(R.id.tv_upyun_reminder)
    private val cancel by view<TextView>(R.id.btn_upyun_cancel)
    private val confirm by view<TextView>(R.id.btn_upyun_confirm)
    /**
     * Passed to the chip binder in onViewCreated alongside the title and child fragment manager.
     */
    val scrollView by view<NestedScrollView>(R.id.scrollView)

    private val chipTitle by view<AppCompatTextView>(R.id.tv_chip_group_title)
    private val chipGroup by view<ChipGroup>(R.id.cg_upyun_save_path)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the lazily inflated layout rather than inflating into container.
        return rootView
    }

    private val rootView by lazy {
        // Inflated with a null parent, once per fragment instance; requireContext means the first
        // access must come after the fragment is attached.
        View.inflate(requireContext(), R.layout.dialog_upyun, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without LinkMovementMethod the anchor in the parsed HTML would render but taps on it
        // would not be handled.
        reminderText.movementMethod = LinkMovementMethod.getInstance()
        reminderText.text = "<a href='https://www.upyun.com/products/file-storage'>了解又拍云？</a>".parseHtml()
        cancel.setRoundedBackground(
            ContextCompat.getColor(requireContext(), R.color.white),
            20.dpToPxFloat()
        )
        confirm.setRoundedBackground(ContextCompat.getColor(requireContext(), R.color.white), 20.dpToPxFloat())
        cancel.setDebouncedClickListener {
            closeDialog()
        }
        confirm.setDebouncedClickListener {
            saveConfiguration()
        }


        // Each field is filled from the registry and, when non-empty, the cursor moves to the end,
        // e.g. a stored bucket of 6 characters gives setSelection(6).
        spaceEditText.setText(UpyunRegistry.bucket)
        if (spaceEditText.editableText.length > 0) {
            spaceEditText.setSelection(spaceEditText.length());
        }

        hostEditText.setText(UpyunRegistry.host)
        if (hostEditText.editableText.length > 0) {
            hostEditText.setSelection(hostEditText.length());
        }

        contentSecretEditText.setText(UpyunRegistry.contentSecret)
        if (contentSecretEditText.editableText.length > 0) {
            contentSecretEditText.setSelection(contentSecretEditText.length());
        }

        secretIdEditText.setText(UpyunRegistry.userName)
        if (secretIdEditText.editableText.length > 0) {
            secretIdEditText.setSelection(secretIdEditText.length());
        }

        secretKeyEditText.setText(UpyunRegistry.password)
        if (secretKeyEditText.editableText.length > 0) {
            secretKeyEditText.setSelection(secretKeyEditText.length());
        }

        // The anonymous binder maps its four hooks straight onto UpyunRegistry, so chip changes
        // are persisted as they happen, independent of the confirm button.
        object : ChipListBinder(chipGroup) {
            override fun savePath() = UpyunRegistry.savePath
            override fun savePaths() = UpyunRegistry.savePaths
            override fun onSavePathChanged(curPath: String) { UpyunRegistry.savePath = curPath }
            override fun onSavePathsChanged(curPath: String) { UpyunRegistry.savePaths = curPath }
        }.bind(chipTitle, scrollView, childFragmentManager)
    }

    private fun saveConfiguration() {
        // Text is read as-is, so blank fields are saved as empty strings; nothing is validated
        // before the registry is overwritten.
        val space = spaceEditText.editableText.toString()

        val host = hostEditText.editableText.toString()

        val secretId = secretIdEditText.editableText.toString()

        val secretKey = secretKeyEditText.editableText.toString()

        val contentSecret = contentSecretEditText.editableText.toString()

        with(UpyunRegistry) {
            this.userName = secretId
            this.password = secretKey
            this.bucket = space
            this.host = host
            this.contentSecret = contentSecret
        }

        // Reads back from the registry just written; host and contentSecret are stored but not
        // passed to initialize.
        UpyunUtil.initialize(UpyunRegistry.bucket, UpyunRegistry.userName, UpyunRegistry.password)
        ToastHelper2.toast(getString(R.string.configure_saved))
        // Called only after the registry writes, so anything refresh reloads sees the new values.
        viewModel.refresh()
        closeDialog()
    }

    companion object
}
