/*
 * Puts a full-size, touch-consuming layer with a centred 50-pixel-scaled progress bar over a given
 * root view group. The layer is built through lazyValue, attached once by addLoadingView, and then
 * shown or hidden by updateLoadingVisibility.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

@SuppressLint("ClickableViewAccessibility")
class LoadingOverlay(
    private val rootView: ViewGroup
) {
    var loadingVisible = false
    /**
     * Guards addLoadingView so the same layer is never added to rootView twice.
     */
    var loadingAdded = false

    private val loadingLayout = lazyValue {
        val layout = FrameLayout(rootView.context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            // Consume all touches so the views underneath the overlay cannot be used
            setOnTouchListener { _, _ -> true }
            tag = "tag_loading_view"
            addView(
                // Inside apply, rootView is the layout's own root view
                ProgressBar(rootView.context).apply {
                    DrawableUtils.applyTint(indeterminateDrawable)

                    layoutParams = FrameLayout.LayoutParams(
                        50.toPx,
                        50.toPx
                    ).apply { gravity = Gravity.CENTER }
                }
            )
        }
        return@lazyValue layout
    }

    /**
     * Each read goes through loadingLayout.value.
     */
    val loadingView: FrameLayout get() = loadingLayout.value

    /**
     * Does not check loadingAdded, so the visibility change only shows on screen after
     * addLoadingView has attached the layer.
     */
    fun updateLoadingVisibility(value: Boolean) {
        loadingVisible = value
        loadingView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun addLoadingView() {
        if (loadingAdded) return
        rootView.addView(loadingView)
        // The layer starts hidden after attaching, until updateLoadingVisibility(true) is called.
        loadingView.visibility = View.GONE
        loadingAdded = true
    }

    companion object
}
