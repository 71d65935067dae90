/*
 * Smooth scroller that eases in with an AccelerateInterpolator on the first interim step, then
 * jumps straight to the target and aligns it with the start of the list.
 */
package unnamed

import android.content.Context
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AccelerateItemAnimator(context: Context): LinearSmoothScroller(context) {
    /**
     * Becomes true after the first interim update and is never cleared here.
     */
    var animationApplied = false

    override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
        if (animationApplied) {
            // After the first accelerated step, jump straight to the target.
            action.jumpTo(targetPosition)
        } else {
            super.updateActionForInterimTarget(action)
            action.interpolator = AccelerateInterpolator(1.5f)
            animationApplied = true
        }
    }

    override fun getVerticalSnapPreference(): Int {
        // -1 is SNAP_TO_START, so the target's top edge lines up with the parent's top.
        return -1
    }

    companion object
}
