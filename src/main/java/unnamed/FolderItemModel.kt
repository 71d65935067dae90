package unnamed

import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.toolkit.core.ext.dp

/** A folder row of a host's feed: its name; a tap opens it. */
class FolderItemModel : EpoxyModelWithView<TextView>() {
    private var model: ImageModel? = null
    private var click: View.OnClickListener? = null

    fun model(value: ImageModel) = apply { model = value }
    fun onClick(listener: View.OnClickListener) = apply { click = listener }

    override fun buildView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 14.dp, 16.dp, 14.dp)
        textSize = 15f
    }

    override fun bind(view: TextView) {
        view.text = view.context.getString(R.string.feed_folder, model?.name.orEmpty())
        view.setOnClickListener(click)
    }

    override fun equals(other: Any?) = other is FolderItemModel && super.equals(other) && other.model == model

    override fun hashCode() = super.hashCode() * 31 + model.hashCode()
}
