/*
 * Binds a CdKey to a list row: bind writes index, code, type label, activation state and
 * description into one text view and wires the delete button, and unbind clears that listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.quaravex.prinevex.databinding.DebugCdkeyItemBinding
import com.quaravex.prinevex.model.CdKey

abstract class BaseModel : BaseBinder<BaseModel.CdKeyItemViewHolder>() {
    class CdKeyItemViewHolder : AbstractItemHolder() {
        val binding by ViewBindingDelegate(DebugCdkeyItemBinding::class.java)
    }

    /**
     * Both lateinit fields must be set before bind, or reading them throws.
     */
    lateinit var onClickDelete: View.OnClickListener

    lateinit var model: CdKey

    @SuppressLint("SetTextI18n")
    override fun bind(holder: CdKeyItemViewHolder) {
        super.bind(holder)
        holder.binding.apply {
            delete.setOnClickListener(onClickDelete)
            val builder = StringBuilder()
            // The index is one-based, so id 0 shows as "1: ".
            builder.append("${model.id + 1}: ")
            val type = CdKeyTypes.getType(model.type)
            // Only codes "1", "3" and "5" get a label; any other code falls to the error text.
            val typeStr = when (type) {
                "1" -> "BUY_OUT"
                "3" -> "YEAR"
                "5" -> "SEASON"
                else -> "❌的类型"
            }
            builder.append(model.code).append("\n")
            builder.append(typeStr).append(": ")
            if (model.isActivated) {
                builder.append("已激活")
            } else {
                builder.append("未激活")
            }
            builder.append("\n").append(model.description)
            text.text = builder.toString()
        }
    }

    override fun unbind(holder: CdKeyItemViewHolder) {
        super.unbind(holder)
        // Clearing the listener stops a reused holder from firing this model's delete callback.
        holder.binding.delete.setOnClickListener(null)
    }
}
