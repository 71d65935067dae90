package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.CollectDir
import com.toolkit.core.ext.dp

/** A collection folder's cell: its name and a delete button. */
class CollectDirItem : EpoxyModelWithView<LinearLayout>() {
    private var model: CollectDir? = null
    private var click: View.OnClickListener? = null
    private var deleteClick: View.OnClickListener? = null
    private var longClick: ((View) -> Boolean)? = null

    override fun id(id: CharSequence?): CollectDirItem = apply { super.id(id) }
    fun dir(dir: CollectDir) = apply { model = dir }
    fun dir(): CollectDir = model!!
    fun onClick(listener: View.OnClickListener) = apply { click = listener }
    fun onDeleteClick(listener: View.OnClickListener) = apply { deleteClick = listener }
    fun onLongClick(listener: (View) -> Boolean) = apply { longClick = listener }

    override fun buildView(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(4.dp, 8.dp, 4.dp, 8.dp)
        addView(TextView(context).apply { textSize = 14f; gravity = Gravity.CENTER })
        addView(Button(context).apply { setText(R.string.delete) })
    }

    override fun bind(view: LinearLayout) {
        val dir = model ?: return
        (view.getChildAt(0) as TextView).text = dir.name
        view.getChildAt(1).setOnClickListener(deleteClick)
        view.setOnClickListener(click)
        view.setOnLongClickListener { longClick?.invoke(it) ?: false }
        // Scale the item up while it is dragged
        view.scaleX = if (dir.isDragging) 1.2f else 1.0f
        view.scaleY = view.scaleX
    }

    override fun equals(other: Any?) = other is CollectDirItem && super.equals(other) && other.model == model

    override fun hashCode() = super.hashCode() * 31 + model.hashCode()
}
