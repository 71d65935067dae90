/*
 * Shows one MultiConfig as a card row: bind colors the card and title, builds a
 * title-plus-description text, wires the row and icon clicks, and sets the icon and more views'
 * visibility from the model. unbind removes the two click listeners that bind set. model,
 * onClickItem and onClickMore are lateinit, so all three must be assigned before bind runs.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.ItemMultiConfigBinding

@SuppressLint("NonConstantResourceId")
abstract class MultiConfigItemBase :
    BaseBinder<MultiConfigItemBase.MultiConfigViewHolder?>() {
    lateinit var model: MultiConfig

    lateinit var onClickItem: View.OnClickListener

    lateinit var onClickMore: View.OnClickListener

    @SuppressLint("SetTextI18n")
    override fun bind(holder: MultiConfigViewHolder?) {
        super.bind(holder)
        // The holder is force-unwrapped, so a null holder throws here.
        holder!!.binding.cardView.setCardBackgroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.context,
                    R.color.md_theme_inverseOnSurface
                )
            )
        )
        // The description gets a color span and a bold span, so it stands apart from the plain
        // title.
        val desTxt = SpanHelper.format(
            model.description,
            SpanHelper.foregroundSpan(
                ContextCompat.getColor(holder.context, R.color.md_theme_onSurfaceVariant)
            ),
            SpanHelper.boldSpan()
        )

        holder.binding.title.setTextColor(
            ContextCompat.getColor(
                holder.context,
                R.color.md_theme_onSurface
            )
        )
        // With an empty title, the description comes first, followed by a newline.
        if (model.title.length > 0) {
            holder.binding.title.text =
                SpanHelper.spannable(model.title)
                    .append("\n")
                    .append(desTxt)
        } else {
            holder.binding.title.text = SpannableStringBuilder(desTxt).append("\n")
        }
        holder.itemView.setOnClickListener(onClickItem)
        // INVISIBLE hides the icon but keeps its layout space, so the row does not shift.
        holder.binding.icon.visibility =
            (if (model.enabled) View.VISIBLE else View.INVISIBLE)
        holder.binding.icon.setImageResource(R.drawable.ic_more)
        holder.binding.icon.setOnClickListener(onClickMore)

        // The check is case-sensitive, and GONE removes the view from layout entirely.
        holder.binding.more.visibility = (if (model.url.contains("Telegra.ph")) View.GONE else View.VISIBLE)
    }

    /**
     * Only the icon and row listeners are cleared here.
     */
    override fun unbind(holder: MultiConfigViewHolder?) {
        super.unbind(holder)
        holder!!.binding.icon.setOnClickListener(null)
        holder!!.itemView.setOnClickListener(null)
    }

    class MultiConfigViewHolder : AbstractItemHolder() {
        val binding: ItemMultiConfigBinding by ViewBindingDelegate(ItemMultiConfigBinding::class.java)
    }
}
