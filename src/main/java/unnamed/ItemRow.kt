package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/** A host-list row: logo, name and description, the host's enable switch and an info button. */
class ItemRow : TextModel() {
    private var checked = false
    private var actionClickListener: View.OnClickListener? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    fun platform(platform: CloudSetting) = apply {
        title = platform.name; summary = platform.description; image = platform.logo; checked = platform.checked
    }

    fun actionClickListener(listener: View.OnClickListener) = apply { actionClickListener = listener }

    fun checkedChangeListener(listener: CompoundButton.OnCheckedChangeListener) = apply { checkedChangeListener = listener }

    override fun buildView(parent: ViewGroup): LinearLayout = super.buildView(parent).apply {
        addView(SwitchCompat(context))
        addView(TextView(context).apply { text = "ⓘ"; textSize = 18f; setPadding(24, 0, 0, 0) })
    }

    override fun bind(view: LinearLayout) {
        super.bind(view)
        val switch = view.getChildAt(2) as SwitchCompat
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(checkedChangeListener)
        view.getChildAt(3).setOnClickListener(actionClickListener)
    }

    override fun equals(other: Any?) = super.equals(other) && (other as ItemRow).checked == checked

    override fun hashCode() = super.hashCode() * 31 + checked.hashCode()
}
