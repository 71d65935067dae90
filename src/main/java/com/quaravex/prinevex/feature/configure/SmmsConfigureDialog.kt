/*
 * A bottom-anchored dialog lets the user view, edit and save the token held in
 * SmmsConfigurationRegistry. onViewCreated fills the field from the registry and wires up the
 * buttons and the underlined help link, which opens a web view fragment. Confirm runs saveToken,
 * which writes the registry, posts TokenUpdatedEvent on LiveEventBusCore and closes the dialog.
 * Clearing a token that is already saved goes through an alert before anything is written.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.SmmsConfigurationRegistry
import androidx.appcompat.app.AlertDialog.Builder as AppAlertDialogBuilder
import unnamed.BaseDialogFragment
import com.toolkit.core.utils.ToastUtils as MessageToast
import unnamed.TokenUpdatedEvent
import unnamed.LiveEventBusCore
import unnamed.bindView
import unnamed.dpToPxFloat
import kotlin.lazy as lazyContent
import unnamed.navigate
import unnamed.roundedBackground
import com.toolkit.core.utils.setOnSingleClickListener as setClickListener

class SmmsConfigureDialog : BaseDialogFragment() {

    private val editText by bindView<AppCompatEditText>(R.id.smms_token_edit_text_layout)
    private val cancel by bindView<TextView>(R.id.smms_token_cancel_text)
    private val confirm by bindView<TextView>(R.id.smms_token_confirm_text)
    private val reminderText by bindView<TextView>(R.id.smms_token_reminder_text)
    /**
     * The lazy delegate builds this view once per fragment instance. MATCH_PARENT width,
     * WRAP_CONTENT height and BOTTOM gravity pin it to the bottom of its FrameLayout parent.
     */
    private val contentView by lazyContent {
        View.inflate(requireContext(), R.layout.dialog_smms_token, null).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigning flags replaces every existing paint flag with the underline flag alone instead
        // of adding it.
        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.application_how_to_get_token)
        reminderText.setClickListener {
            navigate(
                this,
                R.id.action_from_smms_configure_dialog_to_web_view_fragment,
                WebViewArgs(getString(R.string.application_how_to_get_token), url = "https://docs.example/prinevex/smms-token")
            )
        }

        // Both buttons get the same gray rounded background, with a 20dp radius passed as rLT.
        cancel.roundedBackground(color = ContextCompat.getColor(requireContext(), R.color.gray), rLT = 20.dpToPxFloat())
        confirm.roundedBackground(color = ContextCompat.getColor(requireContext(), R.color.gray), rLT = 20.dpToPxFloat())
        cancel.setClickListener { closeDialog() }
        confirm.setClickListener { saveToken() }
        // Prefill the saved token and put the cursor at its end
        editText.setText(SmmsConfigurationRegistry.token)
        // An empty field is skipped; otherwise length() is the end position, so a 32-character
        // token puts the cursor at 32.
        if (editText.editableText.isNotEmpty()) {
            editText.setSelection(editText.length())
        }
    }

    // Clearing an existing token asks for confirmation first; otherwise the token is saved right away
    private fun saveToken() {
        val token = editText.editableText.toString()
        // A cleared field over a saved token goes to the alert. An empty field over an empty saved
        // token falls through and is saved like any other input.
        if (token.isEmpty() && SmmsConfigurationRegistry.token.isNotEmpty()) {
            AppAlertDialogBuilder(requireContext())
                .setMessage("\u786e\u5b9a\u6e05\u7a7a sm.ms \u7684 Token \u5417\uff1f")
                .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    SmmsConfigurationRegistry.token = token
                    // Posting before closing lets listeners read the new, empty token from the
                    // registry.
                    LiveEventBusCore.instance.post(TokenUpdatedEvent())
                    closeDialog()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    editText.setText(SmmsConfigurationRegistry.token)
                    if (editText.editableText.isNotEmpty()) {
                        editText.setSelection(editText.length())
                    }
                }
                .show()
            return
        }
        // Reached for non-empty input, or for empty input when nothing was saved, so "" over "" is
        // still written, toasted and broadcast.
        SmmsConfigurationRegistry.token = token
        MessageToast.toast(getString(R.string.token_saved))
        LiveEventBusCore.instance.post(TokenUpdatedEvent())
        closeDialog()
    }

    /**
     * Returns the cached lazy view and ignores inflater and container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return contentView
    }

    companion object
}
