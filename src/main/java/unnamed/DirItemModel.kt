package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.feature.history.ImageModel
import com.toolkit.core.ext.dp

/** A feed row of one folder: its name; a tap runs [onItemClick]. */
class DirItemModel : EpoxyModelWithView<TextView>() {
    private var dir: ImageModel? = null

    private var onItemClick: View.OnClickListener? = null

    fun item(model: ImageModel) = apply { dir = model }

    fun onItemClick(listener: View.OnClickListener) = apply { onItemClick = listener }

    override fun buildView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 16.dp, 16.dp, 16.dp)
        textSize = 15f
    }

    override fun bind(view: TextView) {
        view.text = dir?.name
        view.setOnClickListener(onItemClick)
    }

    override fun equals(other: Any?) = other is DirItemModel && super.equals(other) && other.dir == dir

    override fun hashCode() = super.hashCode() * 31 + dir.hashCode()
}
