/*
 * Binds a text preference row: bind copies the model's title and sub text and the preference
 * colors into two text views, and attaches the click listener to the sub view. Unbind detaches
 * that listener. Both lateinit properties must be set before bind runs, or reading them throws.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

abstract class TextRowHolder : BaseBinder<TextRowHolder.RowViews>() {
    companion object

    lateinit var onClickListener: View.OnClickListener
    lateinit var model: TextPreference

    override fun bind(holder: RowViews) {
        super.bind(holder)

        holder.title.setText(model.title)

        holder.sub.setText(model.sub)
        holder.title.setTextColor(holder.context
                .getColorCompat(R.color.preference_title_color))

        holder.sub.setTextColor(holder.context
                .getColorCompat(R.color.preference_sub_color))

        holder.sub.setOnClickListener(onClickListener)
    }

    override fun unbind(holder: RowViews) {
        super.unbind(holder)
        // Removes the listener set in bind, so the view stops holding it once unbound.
        holder.sub.setOnClickListener(null)
    }

    class RowViews : AbstractItemHolder() {

        val title: AppCompatTextView by bindView(R.id.title)
        val sub: AppCompatTextView by bindView(R.id.sub)

        override fun bind(view: View) {
            super.bind(view)
            view.bindViews()
        }
    }
}
