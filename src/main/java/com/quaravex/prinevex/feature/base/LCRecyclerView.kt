/*
 * Extends the Epoxy list so children draw past its bounds and padding, touch handling can be
 * switched off with one flag, and view-pool sharing follows a settable property.
 */
package com.quaravex.prinevex.feature.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView

open class LCRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

    /**
     * When false, the list neither intercepts nor consumes touches, so it stops scrolling, though
     * its children still receive events.
     */
    var userInputEnabled: Boolean = true

    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (!userInputEnabled) return false
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (!userInputEnabled) return false
        return super.onTouchEvent(e)
    }

    /**
     * Read each time the base list calls the hook below.
     */
    var shouldShareViewPool = true

    // Tells the base list whether its view pool is shared.
    override fun shouldShareViewPoolAcrossContext(): Boolean {
        return shouldShareViewPool
    }

    companion object DEFAULT
}
