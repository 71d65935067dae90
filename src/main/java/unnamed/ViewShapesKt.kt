package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import android.graphics.drawable.GradientDrawable
import android.view.View

/** dp to px as a Float, for radii and strokes. */
fun Int.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density

/** A solid [color] background with rounded corners; the other corners take the top-left radius unless given. */
fun View.roundedBackground(color: Int, rLT: Float, rRT: Float = rLT, rRB: Float = rLT, rLB: Float = rLT) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = floatArrayOf(rLT, rLT, rRT, rRT, rRB, rRB, rLB, rLB)
    }
}

/** A colour resource in this context's theme. */
fun Context.color(id: Int): Int = ContextCompat.getColor(this, id)
