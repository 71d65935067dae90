/*
 * Binds a text line and an optional button into a list item, drawing both in one color. The text
 * and listener are lateinit, so both must be set before binding. On attach the item spans every
 * column of a staggered grid, and on recycle its click listeners are removed.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class StaggeredHolder : BaseBinder<StaggeredHolder.Holder>() {

    /**
     * One listener serves the button and, when the title is empty, the text too.
     */
    lateinit var onClickButtonListener: View.OnClickListener

    lateinit var text: String

    /**
     * An empty title hides the button.
     */
    var title: String = ""

    override fun onBind(holder: Holder) {
        super.onBind(holder)
        holder.bind(text, title, onClickButtonListener)
    }

    override fun onAttached(holder: Holder) {
        super.onAttached(holder)
        // The item spans the full width of a staggered grid
        when (val lp = holder.itemView.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> {
                lp.isFullSpan = true
            }
        }
    }

    override fun onRecycled(holder: Holder) {
        super.onRecycled(holder)
        holder.clear()
    }

    class Holder : AbstractItemHolder() {
        val textView by lazyView<TextView>(R.id.title)
        val button by lazyView<TextView>(R.id.button)

        fun bind(text: String, title: String, onClickButtonListener: View.OnClickListener) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.nav_bar_item_color_active))
            textView.text = text
            button.text = title
            // GONE, not INVISIBLE, so a missing button leaves no gap.
            button.setVisibility(if (title.isNotEmpty()) View.VISIBLE else View.GONE)
            button.setTextColor(ContextCompat.getColor(context, R.color.nav_bar_item_color_active))
            // The corner radius is 5 dp, converted to pixels.
            button.setRoundedBackground(ContextCompat.getColor(context, R.color.button_background), dpToPx(5))
            button.setOnClickListener(onClickButtonListener)
            // Without a button the text itself takes the click
            if (title.isEmpty()) {
                textView.setOnClickListener(onClickButtonListener)
            }
        }

        fun clear() {
            // Clears the listeners set in bind, so a reused view does not call the previous item's
            // listener.
            textView.setOnClickListener(null)
            button.setOnClickListener(null)
            itemView.setOnClickListener(null)
        }
    }
}
