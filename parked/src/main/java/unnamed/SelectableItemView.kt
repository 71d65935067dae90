/*
 * Binds one option row to a view holder whose checkbox, title, drag handle and delete views are
 * looked up lazily by id. The model's selected flag sets the checkbox image, background tint and
 * scale, and its active flag sets which views show. The model and both listeners are lateinit, so
 * they must be set before bind runs.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.davemorrissey.labs.subscaleview.R

abstract class SelectableItemView : BaseBinder<SelectableItemView.ItemViewHolder>() {

    class ItemViewHolder : AbstractItemHolder() {
        val checkBox: AppCompatImageView by lazyView(R.id.checkbox)
        val title: TextView by lazyView(R.id.title)
        val drag: View by lazyView(R.id.drag)
        val delete: View by lazyView(R.id.delete)

        override fun bindView(view: View) {
            super.bindView(view)
            bindViews(view)
        }
    }

    lateinit var onClick: View.OnClickListener
    lateinit var onClickDelete: View.OnClickListener
    lateinit var model: OptionCloudModel

    override fun bind(holder: ItemViewHolder) {
        super.bind(holder)

        if (model.isSelected) {
            holder.checkBox.setImageResource(2131230900)

        } else {
            holder.checkBox.setImageResource(0)

        }
        holder.title.setBackgroundResource(2131230910)
        // Drag and delete are never shown together: active rows show the drag handle and checkbox,
        // and inactive rows show only the delete button.
        holder.drag.visibility = if (model.isActive) View.VISIBLE else View.GONE
        holder.delete.visibility = if (!model.isActive) View.VISIBLE else View.GONE

        holder.title.text = model.name

        holder.title.setOnClickListener(onClick)

        holder.delete.setOnClickListener(onClickDelete)

        holder.checkBox.visibility = if (model.isActive) View.VISIBLE else View.GONE

        if (model.isSelected) {
            // Stops any scale animation left from an earlier bind before the selected checkbox
            // grows to 1.2 times its size.
            holder.checkBox.animate().cancel()
            holder.checkBox.setBackgroundColor(ColorParser.parse("#40f25f4c"))

            holder.checkBox.animate().scaleX(1.2f)
                .scaleY(1.2f)
                .start()
        } else {
            holder.checkBox.setBackgroundColor(Color.TRANSPARENT)
            holder.checkBox.animate().cancel()

            holder.checkBox.animate().scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }

    /**
     * Clears only the two listeners that bind set.
     */
    override fun unbind(holder: ItemViewHolder) {
        super.unbind(holder)
        holder.title.setOnClickListener(null)
        holder.delete.setOnClickListener(null)
    }

    companion object
}
