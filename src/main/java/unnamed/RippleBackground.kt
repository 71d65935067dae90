package unnamed

import android.util.TypedValue
import android.view.View

/** The theme's ripple (selectableItemBackground) as the view's background. */
fun View.setRippleBackground() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}
