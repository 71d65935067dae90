/*
 * A hand-built Epoxy row: buildView creates an icon and a two-line text column, and bind fills
 * them by child position from the fields that model and the listener setters set. Subclasses add
 * views after these two children and read them by index, so the child order here is fixed.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithView
import com.toolkit.core.ext.dp

/** A settings row: icon, title and the line under it; taps and long presses go to its listeners. */
open class TextModel : EpoxyModelWithView<LinearLayout>() {
    var title: CharSequence = ""
    var summary: CharSequence = ""
    var image: Int = 0
    private var clickListener: View.OnClickListener? = null
    private var longClickListener: ((View) -> Boolean)? = null

    fun model(preference: TextPreference) = apply {
        title = preference.name; summary = preference.subName; image = preference.image
    }

    fun clickListener(listener: View.OnClickListener) = apply { clickListener = listener }

    fun onLongClickListener(listener: (View) -> Boolean) = apply { longClickListener = listener }

    override fun buildView(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        addView(ImageView(context), LinearLayout.LayoutParams(24.dp, 24.dp).apply { marginEnd = 16.dp })
        // Child 1 has width 0 and weight 1, so the text column takes whatever width the icon
        // leaves.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { textSize = 16f })
            addView(TextView(context).apply { textSize = 12f })
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun bind(view: LinearLayout) {
        (view.getChildAt(0) as ImageView).setImageResource(image)
        val texts = view.getChildAt(1) as LinearLayout
        (texts.getChildAt(0) as TextView).text = title
        (texts.getChildAt(1) as TextView).text = summary
        // Listeners are set, or cleared with null, on every bind, so a reused view never keeps a
        // previous row's taps.
        view.setOnClickListener(clickListener)
        view.setOnLongClickListener(longClickListener?.let { listener -> View.OnLongClickListener { listener(it) } })
    }

    /**
     * The javaClass check keeps a TextModel from equalling a SwitchModel. Listeners are not
     * compared, so a changed listener alone is not a change.
     */
    override fun equals(other: Any?) = other is TextModel && other.javaClass == javaClass && super.equals(other) &&
        other.title == title && other.summary == summary && other.image == image

    override fun hashCode() = (super.hashCode() * 31 + title.hashCode()) * 31 + summary.hashCode()
}
