/*
 * A fragment that builds editable key/value rows: addTextField inflates each row for a ViewGroup,
 * each row's delete icon hands off to showDeleteConfirm, and destroying the view posts an edit
 * event for args.id.
 */
package com.quaravex.prinevex.feature.configure

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.prinevex.R
import unnamed.BaseContentFragment
import unnamed.LiveEventBusCore
import unnamed.OnMultiCloudEditEvent
import unnamed.applyItemBackgroundColor

class DiyConfigureDialog : BaseContentFragment() {
    override fun applyBackground(isShow: Boolean, isAnim: Boolean) {
        super.applyBackground(isShow, isAnim)
        // The item background color is reapplied only for animated calls; a non-animated call
        // stops after the base behaviour.
        if (isAnim) {
            applyItemBackgroundColor(this, R.id.dialog_content, args)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Notify listeners that editing of this configuration has finished
        LiveEventBusCore.get().post(OnMultiCloudEditEvent(args.id))

    }


    // 添加配置项
    fun ViewGroup.addTextField(key: String, value: String): View {
        // attachToRoot is false, so the row only takes the group's layout params; the caller must
        // add the returned view itself.
        val inputField = LayoutInflater.from(requireContext())
            .inflate(R.layout.input_key_value, this, false)
        inputField.findViewById<TextInputLayout>(R.id.till).hint = key
        inputField.tag = key
        inputField.findViewById<EditText>(R.id.et).run {
            setText(value)
            setSelection(value.length)
        }

        inputField.findViewById<ImageView>(R.id.iv_delete).apply {
            setOnClickListener {
                // The confirmation receives the fragment, the containing group, this row and the
                // clicked icon.
                showDeleteConfirm(this@DiyConfigureDialog, this@addTextField, inputField, it)
            }

        }
        return inputField

    }
}
