package unnamed

import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.feature.history.ImageModel
import com.toolkit.core.ext.dp

/** A feed row of one folder: its name. */
class DirItemModel : EpoxyModelWithView<TextView>() {
    private var dir: ImageModel? = null

    fun item(model: ImageModel) = apply { dir = model }

    override fun buildView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 16.dp, 16.dp, 16.dp)
        textSize = 15f
    }

    override fun bind(view: TextView) {
        view.text = dir?.name
    }

    override fun equals(other: Any?) = other is DirItemModel && super.equals(other) && other.dir == dir

    override fun hashCode() = super.hashCode() * 31 + dir.hashCode()
}
