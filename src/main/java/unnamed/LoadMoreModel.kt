package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.R
import com.toolkit.core.ext.dp

/** The list footer "loading more"; the bound listener runs each time it is bound (scrolled into view). */
class LoadMoreModel : EpoxyModelWithView<TextView>() {
    private var bound: ((LoadMoreModel, View, Int) -> Unit)? = null

    fun onBind(listener: (LoadMoreModel, View, Int) -> Unit) = apply { bound = listener }

    override fun buildView(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp)
        gravity = Gravity.CENTER
        setText(R.string.history_loading_more)
    }

    override fun bind(view: TextView) {
        bound?.invoke(this, view, -1)
    }
}
