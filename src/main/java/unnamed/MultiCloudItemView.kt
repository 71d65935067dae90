package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of MultiCloudFragment: the configuration's name, "默认" under the default one, and a remove
 * button at its end. (The first commit's generated model, MultiCloudItemView.java over
 * MultiConfigItemBase, stays parked: its binding and holder classes are defined nowhere.)
 */
class MultiCloudItemView : TextModel() {
    private var onClickAction: ((View) -> Unit)? = null

    fun setItemId(id: String) = apply { id(id) }

    fun config(item: CloudConfigItem) = apply {
        title = item.name.ifEmpty { item.id }; summary = if (item.isCheck) "默认" else ""
    }

    fun onClickItem(listener: (View) -> Unit) = apply { clickListener(View.OnClickListener(listener)) }

    fun onClickAction(listener: (View) -> Unit) = apply { onClickAction = listener }

    override fun buildView(parent: ViewGroup): LinearLayout = super.buildView(parent).apply {
        addView(TextView(context).apply { text = "✕"; textSize = 18f; setPadding(24, 0, 0, 0) })
    }

    override fun bind(view: LinearLayout) {
        super.bind(view)
        view.getChildAt(2).setOnClickListener(onClickAction?.let { View.OnClickListener(it) })
    }
}
