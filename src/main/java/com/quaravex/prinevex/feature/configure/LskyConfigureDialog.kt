/*
 * Shows a dialog that edits the connection settings held in LskyRegistry: host with scheme, email,
 * password, strategy id and a version flag. When the view is created, the fields are filled from
 * the registry. The checkbox writes the version to the registry on every toggle, without waiting
 * for confirm. Confirm runs saveSettings, which normalizes the host, writes the remaining fields
 * back, calls refreshByStrategy on the activity-scoped view model, shows a toast and dismisses.
 * Cancel only dismisses, so text edits are dropped but a version toggle has already been stored.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseDialogFragment
import unnamed.MainViewModel as ViewModelType
import unnamed.bindView
import kotlin.lazy as createLazy
import unnamed.dpToPxFloat
import com.toolkit.core.utils.setOnSingleClickListener as launchOnClick
import unnamed.navigate
import com.toolkit.core.utils.getResString as resString
import unnamed.roundedBackground as setMargins
import com.toolkit.core.utils.ToastUtils.toast as showToast

class LskyConfigureDialog : BaseDialogFragment(resString(R.string.lsky_configure_title)) {

    private val hostEditText: AppCompatEditText by bindView(R.id.et_myconfigure)
    private val emailEditText: AppCompatEditText by bindView(R.id.et_myemail)
    private val pwdEditText: AppCompatEditText by bindView(R.id.et_mypassword)
    private val reminderText: TextView by bindView(R.id.tv_mygit)
    private val reminderText2: TextView by bindView(R.id.tv_mygit2)
    private val cancel: TextView by bindView(R.id.tv_mycancel)
    private val strategyId: EditText by bindView(R.id.et_strategyid)
    private val confirm: TextView by bindView(R.id.tv_myconfirm)
    private val checkBox2: CheckBox by bindView(R.id.checkbox2)

    /**
     * The view model comes from the activity's ViewModelStore, so this dialog shares the same
     * MainViewModel instance with other screens of that activity.
     */
    private val viewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        ).get(ViewModelType::class.java)
    }
    /**
     * The layout is inflated once, with no parent, and onCreateView returns this same instance.
     */
    private val rootView by createLazy {
        View.inflate(requireContext(), R.layout.dialog_lsky_configure, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return rootView
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reminderText.run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            text = getString(R.string.lsky_reminder)
            launchOnClick {
                navigate(this@LskyConfigureDialog, R.id.webViewFragment,
                    WebViewArgs(
                        getString(R.string.lsky_reminder),
                        url = "https://www.yuque.com/example-user/guide/lsky"
                    ))
            }
        }
        // The box is checked only when the stored version is exactly "v2". The listener is
        // attached after this assignment, so setting the initial state does not write back to the
        // registry.
        checkBox2.isChecked = LskyRegistry.version == "v2"
        checkBox2.setOnCheckedChangeListener { _, isChecked ->
            LskyRegistry.version = if (isChecked) "v2" else "v1"
        }
        reminderText2.run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            text = ""
            launchOnClick {
            }
        }
        cancel.setMargins(ContextCompat.getColor(requireContext(), R.color.dodgerblue_1e90FF), 20.dpToPxFloat())
        confirm.setMargins(ContextCompat.getColor(requireContext(), R.color.dodgerblue_1e90FF), 20.dpToPxFloat())
        cancel.launchOnClick {
            dismiss()
        }
        confirm.launchOnClick {
            saveSettings()
        }

        with(LskyRegistry) {
            emailEditText.setText(email)
            if (emailEditText.editableText.isNotEmpty()) {
                emailEditText.setSelection(emailEditText.length())
            }
            val http = if (isHttps) "https" else "http"
            if (host.isNotEmpty()) {
                hostEditText.setText("$http://$host")
                if (hostEditText.editableText.isNotEmpty()) {
                    hostEditText.setSelection(hostEditText.length())
                }
            } else {
                hostEditText.setText("")
            }
            pwdEditText.setText(pwd)
            if (pwdEditText.editableText.isNotEmpty()) {
                pwdEditText.setSelection(pwdEditText.length())
            }
            // The name is qualified because inside with(LskyRegistry) a bare strategyId refers to
            // the registry's property.
            this@LskyConfigureDialog.strategyId.setText(strategyId)
            if (this@LskyConfigureDialog.strategyId.editableText.isNotEmpty()) {
                this@LskyConfigureDialog.strategyId.setSelection(this@LskyConfigureDialog.strategyId.length())
            }
        }
    }

    private fun saveSettings() {
        val email = emailEditText.editableText.toString()
        val pwd = pwdEditText.editableText.toString()
        // The local shadows the field only after its declaration, so the right-hand side still
        // reads the EditText.
        val strategyId = strategyId.editableText.toString()
        var host = hostEditText.editableText.toString().trim('/')
        if (!host.startsWith("http")) {
            host = "http://$host"
        }
        with(LskyRegistry) {
            this.pwd = pwd
            this.email = email
            // the host is stored without scheme and path; the scheme is kept in isHttps
            this.host = host.substringAfter("://").substringBefore('/')
            isHttps = host.startsWith("https")
            // Only the strategy id is trimmed; email and password are stored exactly as typed.
            this.strategyId = strategyId.trim()
        }
        // The refresh is called after every registry field has been written.
        viewModel.refreshByStrategy()
        showToast(getString(R.string.save_success))
        dismiss()
    }

    companion object
}
