/*
 * Extends the text row with a switch added as the row's third child. model copies the preference
 * into fields, and bind pushes them into the views. equals and hashCode add checked, so Epoxy
 * rebinds a row whose checked value changed.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat

/** A settings row with a switch at its end, checked as its preference says. */
class SwitchModel : TextModel() {
    var checked = false
    private var checkedChangeListener: ((CompoundButton, Boolean) -> Unit)? = null

    fun model(preference: SwitchTextPreference) = apply {
        title = preference.name; summary = preference.subName; image = preference.image; checked = preference.checked
    }

    fun onCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) = apply { checkedChangeListener = listener }

    override fun buildView(parent: android.view.ViewGroup): LinearLayout =
        super.buildView(parent).apply { addView(SwitchCompat(context)) }

    override fun bind(view: LinearLayout) {
        super.bind(view)
        val switch = view.getChildAt(2) as SwitchCompat
        // The listener is detached before isChecked is set, so rebinding a recycled switch does
        // not report the bound value as a user change.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { button, isChecked -> checkedChangeListener?.invoke(button, isChecked) }
    }

    override fun equals(other: Any?) = super.equals(other) && (other as SwitchModel).checked == checked

    override fun hashCode() = super.hashCode() * 31 + checked.hashCode()
}
