/*
 * Shows the add-to-directory collect picker as a dialog that sits at the bottom, is half the
 * screen tall and lies over a dimmed overlay; tapping the overlay closes it and fires the
 * completion callback.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.quaravex.prinevex.feature.collect.dir.CollectDirFragment
import unnamed.colorInt as parseColor
import unnamed.withArgs as createFragment

/**
 * 从底部弹出的收藏目录选择弹窗，占屏幕一半高度。
 */
class CollectDirSheet(
    private var onCompleted: () -> Unit = {}
) : DialogContainerFragment() {

    // The callback runs before the base dismissDialog(); resetting it afterward stops repeated
    // dismissDialog() calls from invoking it again.
    override fun dismissDialog() {
        onCompleted()
        super.dismissDialog()
        // 回调只触发一次
        onCompleted = {}
    }

    override fun createContentFragment(): Fragment {
        return CollectDirFragment().createFragment(CollectDirFragment.Arg(
            isAddToDir = true
        ))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // ARGB hex: alpha CC is 204 of 255, about 80% opaque black over the content behind.
        containerView.setBackgroundColor("#CC000000".parseColor())
        // A tap on the overlay calls dismissDialog, so it also runs the completion callback.
        containerView.setOnClickListener(::onOverlayClick)
        // Full width and anchored to the bottom, with the height set to half the screen by integer
        // division, e.g. 1921px gives 960px.
        rootView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            requireContext().screenHeight() / 2
        ).apply {
            setMargins(0.toPx, 0.toPx, 0.toPx, 0.toPx)
            gravity = Gravity.BOTTOM
        }
    }

    private fun onOverlayClick(view: View) {
        dismissDialog()
    }
}
