/*
 * Smooth-scrolls a RecyclerView by accelerating toward the first interim target and then jumping,
 * aligning the target item with the start.
 */
package unnamed

import android.content.Context
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AccelerateRecyclerView(context: Context) : LinearSmoothScroller(context) {

    /**
     * Becomes true after the first interim step and is never reset here, so a reused instance
     * jumps straight away.
     */
    @JvmField
    var interpolatorSet = false

    // The first interim step accelerates away; every later step jumps straight to the target.
    override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
        if (interpolatorSet) {
            action.jumpTo(targetPosition)
        } else {
            super.updateActionForInterimTarget(action)
            action.interpolator = AccelerateInterpolator(1.5f)
            interpolatorSet = true
        }
    }

    override fun getVerticalSnapPreference(): Int = -1

    companion object
}
