/*
 * Epoxy model that fills a license row: bind sets the title and content colors and text from the
 * model's name and url and attaches the click listener, which unbind removes again.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.OpenLicenseItemBinding
import com.airbnb.epoxy.EpoxyModelWithHolder as BaseBinder

abstract class OpenLicenseItemViewHolder : BaseBinder<OpenLicenseItemViewHolder.ViewHolder>() {

    /**
     * Both lateinit fields must be assigned before bind; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: OpenLicenseModel

    lateinit var onClick: View.OnClickListener

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.binding.apply {
            titleView.setTextColor(ContextCompat.getColor(holder.context, R.color.textPrimary))
            contentView.setTextColor(ContextCompat.getColor(holder.context, R.color.textSecondary))
            titleView.setText(model.name)
            contentView.setText(model.url)
        }
        holder.itemView.setOnClickListener(onClick)
        BindHooks.afterBind(holder.context)
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Clears the listener so a recycled view does not keep this row's click callback.
        holder.itemView.setOnClickListener(null)
    }

    class ViewHolder : AbstractItemHolder() {
        val binding by ViewBindingDelegate(OpenLicenseItemBinding::class.java)
    }
}
