/*
 * Binds a SwitchTextPreference model to a list row with a title, subtitle, switch and optional
 * image. The model and onCheckListener must be assigned before bind runs. bind writes the model's
 * text, check state and enabled state into the views, tints the switch track from colorStates, and
 * makes a tap on the row toggle the switch; unbind removes both listeners.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.switchmaterial.SwitchMaterial

abstract class SwitchItemHolder : BaseBinder<SwitchItemHolder.Holder>() {
    class Holder : AbstractItemHolder() {
        val title: AppCompatTextView by bind(R.id.switch_text__category_title)
        val sub: AppCompatTextView by bind(R.id.switch_text__category_sub)
        val switchCompat: SwitchMaterial by bind(R.id.switch_text__category_checker)
        val imageView: ImageView by bind(R.id.switch_text__category_img)

        override fun bindView(view: View) {
            super.bindView(view)
            initHolder(view)
        }
    }

    /**
     * lateinit: reading it in bind before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var model: SwitchTextPreference

    lateinit var onCheckListener: CompoundButton.OnCheckedChangeListener

    @JvmField
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.title.setTextColor(Colors.resolve(holder.itemView.context, 2131099708))
        holder.sub.setTextColor(Colors.resolve(holder.itemView.context, 2131099709))

        holder.title.text = model.title
        holder.sub.text = model.sub

        holder.switchCompat.apply {
            isChecked = model.checked
            // Each index pairs with the colorStates row at the same index, so checked rows share
            // one color and unchecked rows another, whether or not the switch is enabled.
            val colors:IntArray = IntArray(colorStates.size).also {
                it[0] = Colors.resolve(holder.itemView.context, 2131099914)
                it[1] = Colors.resolve(holder.itemView.context, 2131099915)
                it[2] = Colors.resolve(holder.itemView.context, 2131099914)
                it[3] = Colors.resolve(holder.itemView.context, 2131099915)
            }

            // Attached after isChecked is set, so restoring the model's state does not fire the
            // listener.
            setOnCheckedChangeListener(onCheckListener)

            @Suppress("DEPRECATION")
            useMaterialThemeColors = false
            isEnabled = model.enabled

            trackTintList = ColorStateList(colorStates, colors)

            // Clicking the row toggles the switch
            holder.itemView.onClick {
                // The toggle goes through isChecked, so onCheckListener fires just as for a direct
                // tap on the switch.
                holder.switchCompat.isChecked = !model.checked
            }
        }

        holder.imageView.apply {
            isEnabled = model.enabled
            setImageResource(model.imageRes)
            // Any nonzero visibility value shows the image; 0 removes it from layout.
            visibility = if (model.visibility != 0) View.VISIBLE else View.GONE
        }

    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing listeners keeps a recycled row from calling back into the previous item's
        // listener.
        holder.itemView.setOnClickListener(null)
        holder.switchCompat.setOnCheckedChangeListener(null)
    }

    @JvmField
    val colorStates: Array<IntArray> = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), // enabled and checked
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked), // enabled and not checked
        intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked), // disabled and checked
        intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked) // disabled and not checked
    )

    companion object
}
