/*
 * Builds a bottom-anchored dialog for the rruu image host's settings: a token, a public-or-private
 * choice, and one provider in each group. onViewCreated first fills the views from RruuSettings
 * and then attaches listeners, so RruuSettings is both the source and the target of every control.
 * The token is written only when confirm runs saveToken. Spinner choices and the radio buttons
 * write to RruuSettings as soon as they change. The order of the two provider lists must match the
 * index tables that turn a stored type key back into a spinner position.
 */
package com.quaravex.prinevex.ui.configure

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseDialogFragment
import prinevex.core.common.ext.ToastUtil
import prinevex.core.common.ext.bindView
import prinevex.core.common.ext.colorOf
import prinevex.core.common.ext.dp
import prinevex.core.common.ext.fromHtml
import prinevex.core.common.ext.pageTitle
import prinevex.core.common.ext.runOnDelay
import prinevex.core.common.ext.setRoundedBackground
import prinevex.core.common.settings.RruuSettings
import kotlin.LazyThreadSafetyMode

/**
 * The title comes from the string resource passed to BaseDialogFragment, and the content view is
 * the single cached rootView.
 */
class RruuConfigureDialog : BaseDialogFragment(pageTitle(R.string.cloud_rruu)) {

    private val editText: AppCompatEditText by bindView(R.id.view_smms_configure_editext)
    private val cancel: TextView by bindView(R.id.view_smms_configure_cancel)
    private val confirm: TextView by bindView(R.id.view_smms_configure_confirm)
    private val spinnerPrivate: Spinner by bindView(R.id.view_rruu_configure_cloudPrivateSpinner)
    private val spinnerPublic: Spinner by bindView(R.id.view_rruu_configure_cloudPublicSpinner)
    private val radioButtonPublic: RadioButton by bindView(R.id.view_rruu_configure_cloudPublic)
    private val radioButtonPrivate: RadioButton by bindView(R.id.view_rruu_configure_cloudPrivate)
    private val rruuTextView: TextView by bindView(R.id.view_rruu_configure_rruuTextView)

    /**
     * The list order is a contract with the index table in onViewCreated: the stored key mapped to
     * position 2 must land on the entry at index 2 here, and so on through index 14.
     */
    private val publicProviders by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            getString(R.string.rruu_public_sogou),
            getString(R.string.rruu_public_niupic),
            getString(R.string.rruu_public_imgbb),
            getString(R.string.rruu_public_juejin),
            getString(R.string.rruu_public_ali),
            getString(R.string.rruu_public_baidu),
            getString(R.string.rruu_public_neteasy),
            getString(R.string.rruu_public_toutiao),
            getString(R.string.rruu_public_qihoo),
            getString(R.string.rruu_public_suning),
            getString(R.string.rruu_public_huluxia),
            getString(R.string.rruu_public_rruu),
            getString(R.string.rruu_public_mi),
            getString(R.string.rruu_public_github),
            getString(R.string.rruu_public_catbox)

        )
    }

    /**
     * The order must match the private index table, so a stored key mapped to 3 selects
     * privateProviders[3], which is the rruu_private_qiniu text.
     */
    private val privateProviders by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            getString(R.string.rruu_private_ali),
            getString(R.string.rruu_private_tx),
            getString(R.string.rruu_private_upyun),
            getString(R.string.rruu_private_qiniu),
            getString(R.string.rruu_private_zzidc),
            getString(R.string.rruu_private_ufile),
            getString(R.string.rruu_private_ftp)
        )
    }


    /**
     * The layout is inflated with no parent, so its layout params are set by hand: full width,
     * wrapped height, and bottom gravity inside a FrameLayout container. Lazy creation means the
     * same view instance is built once per fragment and handed back by every onCreateView call.
     */
    private val rootView: View by lazy(LazyThreadSafetyMode.NONE) {
        View.inflate(requireContext(), R.layout.view_rruu_configure, null).apply {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            layoutParams = params
        }
    }

    /**
     * Input "" with saved token "abc" opens the confirmation below. Input "" with no saved token
     * goes to the else branch and stores "" directly. Any non-empty input overwrites the token and
     * closes the dialog.
     */
    private fun saveToken() {
        val text = editText.editableText.toString()
        // An empty input while a token is saved asks before clearing it
        if (text.isEmpty() && RruuSettings.token.isNotEmpty()) {
            // Confirming clears the token and closes the dialog. Cancelling leaves the setting
            // alone and only puts the saved token back into the field.
            AlertDialog
                .Builder(requireContext())
                .setMessage("确定清空如优图床的 Token 吗？")
                .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    RruuSettings.token = ""
                    ToastUtil.showToast(getString(R.string.save_success))
                    close()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    editText.setText(RruuSettings.token)
                    if (editText.editableText.isNotEmpty()) {
                        // The cursor is moved to the end of the restored text. The emptiness check
                        // keeps setSelection from running on an empty field.
                        editText.setSelection(editText.length())
                    }
                }
                .show()
        } else {
            RruuSettings.token = text
            ToastUtil.showToast(getString(R.string.save_success))
            close()
        }
    }

    /**
     * The view is always the lazily built rootView, so the inflater and container arguments go
     * unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinkMovementMethod is needed for the anchor produced by fromHtml to respond to taps;
        // without it the text only looks like a link.
        rruuTextView.movementMethod = LinkMovementMethod.getInstance()
        rruuTextView.text =
            fromHtml("<a href='https://img.rruu.net/'>了解如优图床 ？</a>")
        cancel.setRoundedBackground(colorOf(R.color.colorButton), dp(20))
        confirm.setRoundedBackground(colorOf(R.color.colorButton), dp(20))
        cancel.runOnDelay { close() }
        confirm.runOnDelay { saveToken() }
        // The field starts with the stored token, and the cursor goes to its end, as in the cancel
        // path of saveToken.
        editText.setText(RruuSettings.token)
        if (editText.editableText.isNotEmpty()) {
            editText.setSelection(editText.length())
        }
        spinnerPublic.adapter = ArrayAdapter(requireContext(), R.layout.view_spinner_item, publicProviders)
        spinnerPrivate.adapter = ArrayAdapter(requireContext(), R.layout.view_spinner_item, privateProviders)
        // The selected entry is matched by its displayed text, not by its index, so each branch
        // compares the string at that index against its resource. The matching key is then stored
        // at once, with no confirm step.
        spinnerPrivate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, index: Int, id: Long) {
                when (privateProviders[index]) {
                    getString(R.string.rruu_private_ufile) -> {
                        RruuSettings.privateType = "ufile"
                    }
                    getString(R.string.rruu_private_ftp) -> {
                        RruuSettings.privateType = "ftp"
                    }
                    getString(R.string.rruu_private_zzidc) -> {
                        RruuSettings.privateType = "zzidc"
                    }
                    getString(R.string.rruu_private_tx) -> {
                        RruuSettings.privateType = "cos"
                    }
                    getString(R.string.rruu_private_qiniu) -> {
                        RruuSettings.privateType = "qiniu"
                    }
                    getString(R.string.rruu_private_upyun) -> {
                        RruuSettings.privateType = "upyun"
                    }
                    getString(R.string.rruu_private_ali) -> {
                        RruuSettings.privateType = "oos"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // This is the inverse of the listener above. For example, a stored "upyun" gives 2, which
        // is the rruu_private_upyun entry, and any unknown key falls back to the first provider.
        spinnerPrivate.setSelection(
            when (RruuSettings.privateType) {
                "oos" -> 0
                "cos" -> 1
                "qiniu" -> 3
                "zzidc" -> 4
                "ufile" -> 5
                "ftp" -> 6
                "upyun" -> 2
                else -> 0
            }
        )
        // As with the private spinner, the stored publicType key is chosen by comparing the
        // displayed string with each resource, and it is written as soon as the selection changes.
        spinnerPublic.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, index: Int, id: Long) {
                when (publicProviders[index]) {
                    getString(R.string.rruu_public_rruu) -> {
                        RruuSettings.publicType = "this"
                    }
                    getString(R.string.rruu_public_ali) -> {
                        RruuSettings.publicType = "ali"
                    }
                    getString(R.string.rruu_public_sogou) -> {
                        RruuSettings.publicType = "SouGou"
                    }
                    getString(R.string.rruu_public_qihoo) -> {
                        RruuSettings.publicType = "Qihoo"
                    }
                    getString(R.string.rruu_public_suning) -> {
                        RruuSettings.publicType = "SuNing"
                    }
                    getString(R.string.rruu_public_juejin) -> {
                        RruuSettings.publicType = "juejin"
                    }
                    getString(R.string.rruu_public_neteasy) -> {
                        RruuSettings.publicType = "Neteasy"
                    }
                    getString(R.string.rruu_public_toutiao) -> {
                        RruuSettings.publicType = "toutiao"
                    }
                    getString(R.string.rruu_public_niupic) -> {
                        RruuSettings.publicType = "niupic"
                    }
                    getString(R.string.rruu_public_baidu) -> {
                        RruuSettings.publicType = "BaiDu"
                    }
                    getString(R.string.rruu_public_huluxia) -> {
                        RruuSettings.publicType = "Huluxia"
                    }
                    getString(R.string.rruu_public_imgbb) -> {
                        RruuSettings.publicType = "Imgbb"
                    }
                    getString(R.string.rruu_public_imgbb) -> {
                        RruuSettings.publicType = "Imgbb"
                    }
                    getString(R.string.rruu_public_mi) -> {
                        RruuSettings.publicType = "xiaomi"
                    }
                    getString(R.string.rruu_public_github) -> {
                        RruuSettings.publicType = "github"
                    }
                    getString(R.string.rruu_public_catbox) -> {
                        RruuSettings.publicType = "Catbox"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // Each position here must point at the list entry whose listener branch writes the same
        // key. For example, "this" maps to 11, which is rruu_public_rruu, and that branch writes
        // "this" back.
        spinnerPublic.setSelection(
            when (RruuSettings.publicType) {
                "SouGou" -> 0
                "niupic" -> 1
                "Imgbb" -> 2
                "juejin" -> 3
                "ali" -> 4
                "BaiDu" -> 5
                "Neteasy" -> 6
                "toutiao" -> 7
                "Qihoo" -> 8
                "SuNing" -> 9
                "Huluxia" -> 10
                "this" -> 11
                "xiaomi" -> 12
                "github" -> 13
                "Catbox" -> 14
                else -> -1
            }
        )
        // The two radio buttons are kept mutually exclusive by hand
        radioButtonPrivate.isChecked = !RruuSettings.isPublic
        // Both buttons are set before their listeners are attached, so this first sync from
        // RruuSettings does not write back to it.
        radioButtonPublic.isChecked = RruuSettings.isPublic
        // Checking one button unchecks the other, which fires the other listener with the opposite
        // value. That listener writes the same isPublic value and tries to set this button to the
        // state it already has, so the chain stops there.
        radioButtonPublic.setOnCheckedChangeListener { _, isChecked ->
            RruuSettings.isPublic = isChecked
            radioButtonPrivate.isChecked = !isChecked
        }
        radioButtonPrivate.setOnCheckedChangeListener { _, isChecked ->
            RruuSettings.isPublic = !isChecked
            radioButtonPublic.isChecked = !isChecked
        }
    }

    companion object

}
