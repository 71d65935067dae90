/*
 * Template for ViewPager2 transitions. transformPage clamps the position, resets the page to
 * defaults, then calls the subclass transform and the applyExtra hook, in that order. Subclasses
 * can override isVertical and isFadeEnabled to change the defaults.
 */
package app.ui.common.base.core

import android.view.View

import androidx.viewpager2.widget.ViewPager2

abstract class BasePageTransformer : ViewPager2.PageTransformer {

    companion object

    // Limits the position to [-1, 1]; NaN becomes 0
    fun clamp(value: Float): Float {
        return if (value < -1) {
            -1f
        } else if (value > 1) {
            1f
        } else {
            // NaN fails both comparisons above, so it only reaches this branch.
            if (value.isNaN()) {
                0f
            } else {
                value
            }
        }
    }

    abstract fun transform(page: View, position: Float)

    open fun applyDefaults(view: View, position: Float) {
        val width = view.width
        view.rotationX = 0f
        view.rotationY = 0f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.pivotX = 0f
        view.pivotY = 0f
        view.translationY = 0f
        // This cancels the pager's own horizontal offset, so the page stays in place. For example,
        // width 400 at position 0.5 gives translationX -200.
        view.translationX = if (isVertical()) 0f else -width * position
        if (isFadeEnabled()) {
            // Because the position is clamped, only pages strictly between -1 and 1 stay visible.
            view.alpha = if (position <= -1f || position >= 1f) 0f else 1f
            view.isEnabled = false
        } else {
            view.isEnabled = true
            view.alpha = 1f
        }
    }

    open fun isVertical(): Boolean {
        return false
    }

    open fun isFadeEnabled(): Boolean {
        return true
    }

    open fun applyExtra(page: View, position: Float) {

    }

    override fun transformPage(page: View, position: Float) {
        val clampedPosition = clamp(position)
        applyDefaults(page, clampedPosition)
        transform(page, clampedPosition)
        applyExtra(page, clampedPosition)
    }
}
