/*
 * Shows an XbtcCloud's name in a fixed-height, rounded tab row that runs the supplied add listener
 * on click and drops it on unbind.
 */
package unnamed

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.ViewXbtcTabBinding
import com.quaravex.prinevex.model.XbtcCloud

abstract class XbtcTabHolder : BaseBinder<Holder>() {


    class Holder : AbstractItemHolder() {
        val binding: ViewXbtcTabBinding by ViewBindingDelegate(ViewXbtcTabBinding::class.java)
    }

    /**
     * Both lateinit fields must be set before onBind runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var add: View.OnClickListener
    lateinit var model: XbtcCloud

    override fun onBind(h: Holder) {
        super.onBind(h)
        h.itemView.layoutParams.height = 50.toPx()
        h.itemView.applyStyle(
            ResourceUtils.getColor(h.itemView, R.color.colorPrimary),
            radius = 5.toPxFloat()
        )

        h.binding.title.text = model.name
        // A single line keeps long names within the fixed height set above.
        h.binding.title.maxLines = 1
        h.itemView.setOnClickListener(add)
    }

    override fun onUnbind(h: Holder) {
        super.onUnbind(h)
        // Clearing here means the view no longer holds this binder's add listener after unbinding.
        h.itemView.setOnClickListener(null)
    }
}
