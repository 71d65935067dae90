/*
 * Attaches a BottomSheetBehavior to a container inside a CoordinatorLayout, opens it once the view
 * is laid out, and fades a second view in step with how far the sheet is open. The constructor
 * configures the behavior, installs it in the container's layout params and registers one
 * callback. That callback maps sheet states to the owner's lambdas. It shares the hiddenNotified
 * flag with the slide handler, so onHidden runs once per close. On fragment destroy the lambdas
 * are swapped for no-ops.
 */
package com.quaravex.prinevex.core.bottomsheet

import android.os.MessageQueue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.FragmentOwner
import unnamed.GradientUtils
import unnamed.TaggedLogger

/**
 * 使用方法，让一个view跟随behavior进行滑动, 示例如下
 * 1、xml或者代码，使container.parent为CoordinatorLayout，其他==TopFragment
 * 2、BottomSheetHelper(fadeView = fadeView, container = container, onHidden = {finish()})
 * 3、可选：onShow: ()->Unit，回调自己处理
 */
class BottomSheetHelper(
        fadeView: View,
        container: View,
        offsetTop: Int = 0,
        private var onHidden: () -> Unit = {},
        private var onShow: () -> Unit = {},
        private var onStateChanged: (View, Int) -> Unit = { _, _ -> },
) {

    // 为true时，展开状态下空闲时对container做offsetTop的偏移
    var offsetOnIdle = false

    // Set once onHidden has run for the current close, cleared when the sheet opens again.
    private var hiddenNotified = false

    // Built in code with null attributes, so every setting comes from this block.
    val behavior = BottomSheetBehavior<View>(container.context, null).apply {
        peekHeight = 0
        isHideable = true
        // With fit-to-contents off and a half-expanded ratio of 0.01, a drag down from expanded
        // settles in half-expanded, which the callback turns into hidden.
        isFitToContents = false //设置为false后，下滑一级为halfExpand
        expandedOffset = offsetTop
        halfExpandedRatio = 0.01f //半开ratio
        skipCollapsed = true
    }

    init {
        // Posting runs the parent check and the first show() after the current layout pass, so the
        // IllegalArgumentException surfaces later, not from the constructor.
        container.post(Runnable { checkParent(container) })

        // fadeView初始透明，随滑动偏移渐显
        fadeView.alpha = 0f

        // This cast fails at construction unless the container already holds
        // CoordinatorLayout.LayoutParams.
        val lp = container.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = behavior
        //顶部留出offsetTop
        lp.setMargins(lp.leftMargin, lp.topMargin + offsetTop, lp.rightMargin, lp.bottomMargin)


        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        onShow.invoke()
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // Half-expanded is never kept; it is turned into hidden.
                        hide()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Whichever of this branch or the zero-offset slide case comes first
                        // reports the close; the other then sees the flag set and skips.
                        if (!hiddenNotified) {
                            hiddenNotified = true
                            onHidden.invoke()
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
                // Forwarded for every state, including ones ignored above, after this class's own
                // handling.
                onStateChanged.invoke(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // With peekHeight 0, an offset of 0 is the collapsed position, so onHidden fires
                // here, and only once per close.
                if (slideOffset == 0f) {
                    if (!hiddenNotified) {
                        hiddenNotified = true
                        onHidden.invoke()
                    }
                } else if (slideOffset > 0f) {
                    // Any upward movement re-arms onHidden for the next close.
                    hiddenNotified = false
                }
                TaggedLogger.debug("BottomSheetHelper", "slideOffset = $slideOffset")
                // Alpha follows the slide offset directly: 1 when expanded, 0.5 halfway, 0 at the
                // bottom.
                fadeView.alpha = slideOffset
            }
        })
    }

    // Returning true keeps the handler registered, so this check repeats on every idle pass while
    // it is added to a queue.
    val idleHandler = MessageQueue.IdleHandler {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED && offsetOnIdle) {
            GradientUtils.offsetView(container, offsetTop)
        }
        return@IdleHandler true
    }

    private fun checkParent(container: View) {
        if (container.parent !is CoordinatorLayout) {
            throw IllegalArgumentException("BottomSheetHelper: container.parent must be CoordinatorLayout!")
        }
        show()
    }

    // The BottomSheetCallback stays attached; only the lambdas it calls become no-ops.
    fun resetCallbacks() {
        onHidden = {}
        onShow = {}
        onStateChanged = { _, _ -> }
    }

    fun show() {
        setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun setState(state: Int) {
        behavior.state = state
    }

    // Dragging and settling also count as showing.
    fun isShowing(): Boolean = behavior.state != BottomSheetBehavior.STATE_HIDDEN

    fun hide() {
        setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * 生命周期管理，DESTROY时会解绑CallBack
     */
    fun observeLifecycle(fragment: FragmentOwner) {
        // The observer is never removed; after destroy it only clears the callbacks.
        fragment.lifecycle.addObserver(object :LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                resetCallbacks()
            }
        })
    }

    companion object

}
