package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.CdKey
import com.toolkit.core.ext.dp

// Written from DebugCdkeysPage (no Epoxy processor runs): one CD key row, its number in the list, the key and
// whether it is used.
class CdkeyItemModel : EpoxyModelWithView<TextView>() {
    private var item: CdKey? = null
    private var clickListener: ((View) -> Unit)? = null

    fun item(item: CdKey) = apply { this.item = item }

    fun clickListener(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 12.dp, 16.dp, 12.dp)
    }

    override fun bind(view: TextView) {
        val key = item ?: return
        view.text = "${key.position + 1}. ${key.key}" + if (key.isExpired) view.context.getString(R.string.cdkey_used) else ""
        view.setOnClickListener { clickListener?.invoke(it) }
    }
}
