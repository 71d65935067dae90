/*
 * Binds an ImageModel to a list row: bind shows the model's name in the title view with a fixed
 * color and attaches both listeners to the image, while unbind detaches them. model and
 * onClickImageListener are lateinit, so both must be set before bind runs.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.quaravex.prinevex.feature.history.ImageModel

abstract class ImageItemHolder : BaseBinder<ImageItemHolder.ItemViews>() {
    lateinit var model: ImageModel
    /**
     * Optional; when null, null is passed straight to setOnLongClickListener.
     */
    var longClickListener: View.OnLongClickListener? = null
    lateinit var onClickImageListener: View.OnClickListener

    override fun bind(holder: ItemViews) {
        super.bind(holder)
        holder.titleView.text = model.name
        holder.titleView.setTextColor(
            getColor(
                holder.context,
                R.color.accentColor_item_sample_title,
            ),
        )
        holder.itemView.apply(R.drawable.bg_item_sample_starter)
        holder.imageView.setOnClickListener(onClickImageListener)
        holder.imageView.setOnLongClickListener(longClickListener)
    }

    override fun unbind(holder: ItemViews) {
        super.unbind(holder)
        // Clearing both listeners keeps a reused row from keeping callbacks set for its previous
        // item.
        holder.imageView.setOnClickListener(null)
        holder.imageView.setOnLongClickListener(null)
    }

    class ItemViews : AbstractItemHolder() {
        val titleView by lazyView<TextView>(R.id.titleView)
        val imageView by lazyView<AppCompatImageView>(R.id.image)

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            bindViews(itemView)
        }
    }

    companion object
}
