/*
 * Shows a dialog for editing a stored space name and access password, both held in HelloRegistry.
 * When the view is created it wires up the buttons, prefills both fields from the registry and
 * offers an underlined link that navigates to a sign-up web page. Confirm writes both fields back,
 * shows a toast, posts a VipEvent and closes the dialog.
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
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.HelloRegistry
import unnamed.LiveEventBusCore
import unnamed.BaseDialogFragment
import unnamed.navigate
import com.toolkit.core.utils.ToastUtils
import unnamed.VipEvent
import com.toolkit.core.utils.getResString as appString
import unnamed.bindView
import unnamed.color
import unnamed.dpToPxFloat
import unnamed.roundedBackground as roundBackground
import com.toolkit.core.utils.setOnSingleClickListener as setClick

class HelloConfigureDialog : BaseDialogFragment(appString(R.string.hello_configure_title)) {

    private val spaceEditText by bindView<AppCompatEditText>(R.id.spa)
    private val accessEditText by bindView<AppCompatEditText>(R.id.key)
    private val reminderText by bindView<TextView>(R.id.reminder_text)
    private val cancel by bindView<TextView>(R.id.cancel_b)
    private val confirm by bindView<TextView>(R.id.confirm_b)
    /**
     * Inflated once on first access, so every call to onCreateView returns this same view
     * instance.
     */
    private val layout by lazy {
        View.inflate(requireContext(), R.layout.dialog_hello_configure_layout, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning flags replaces every existing paint flag, leaving underline as the only one
        // set.
        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.register_hello)
        reminderText.setClick {
            navigate(
                this,
                R.id.action_HelloConfigureDialog_to_WebViewFragment,
                WebViewArgs(title = getString(R.string.register_hello), url = "https://www.helloimg.com/signup")
            )
        }
        // Both buttons get the same gray rounded background, with a 20 dp corner radius converted
        // to pixels.
        cancel.roundBackground(requireContext().color(R.color.gray), 20.dpToPxFloat())
        confirm.roundBackground(requireContext().color(R.color.gray), 20.dpToPxFloat())
        cancel.setClick {
            closeDialog()
        }
        confirm.setClick {
            save()
        }

        // Setting the cursor on an empty field is skipped, so the cursor goes to the end only when
        // there is stored text.
        spaceEditText.setText(HelloRegistry.name)
        if (spaceEditText.editableText.isNotEmpty()) {
            spaceEditText.setSelection(spaceEditText.length())
        }

        accessEditText.setText(HelloRegistry.password)
        if (accessEditText.editableText.isNotEmpty()) {
            accessEditText.setSelection(accessEditText.length())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layout
    }

    /**
     * Both fields are stored as typed, without trimming or checks, so empty input clears the
     * stored values.
     */
    fun save() {
        val space = spaceEditText.editableText.toString()
        val password = accessEditText.editableText.toString()
        HelloRegistry.password = password
        HelloRegistry.name = space
        ToastUtils.toast(getString(R.string.save_complete))
        // Posted after both registry writes, so any subscriber that reads HelloRegistry sees the
        // new values.
        LiveEventBusCore.instance.post(VipEvent())
        closeDialog()
    }

    companion object
}
