/*
 * Inflates the promo card cell layout without a parent and gives it wrap-content FrameLayout
 * params centered by gravity, returning a new view on each call.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ContentInflater(private val context: Context) : () -> View {
    override fun invoke(): View {
        // Inflating with a null root leaves the view without layout params, so they are set below.
        val view = View.inflate(context, R.layout.layout_promocard_cell_item, null)
                .apply {
                    val params = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    }
                    layoutParams = params
                }

        return view
    }
}
