/*
 * Builds and styles Android views in code: a theme ripple background, match-parent LinearLayouts,
 * rounded GradientDrawables, and click listeners that disable a view after each click.
 * setGradientBackground passes createGradientDrawable's result to BackgroundHelper. The debounce
 * helpers disable the view, run the action, then re-enable it with a delayed post.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Resolves the theme's selectableItemBackground to a resource id, then reads that same attribute
 * from the style with that id to get the drawable.
 */
fun setSelectableBackground(view: View) {
    val typedValue = TypedValue()
    view.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
    )
    val attrs = intArrayOf(android.R.attr.selectableItemBackground)
    val typedArray = view.context.theme.obtainStyledAttributes(
                            typedValue.resourceId,
                            attrs
                    )
    view.background = typedArray.getDrawable(0)
    typedArray.recycle()


}

/**
 * The layout gets FrameLayout match-parent params from matchParent and is vertical unless
 * isHorizontal is true.
 */
fun createLinearLayout(context: Context, isHorizontal: Boolean = false): LinearLayout {
    val layout = LinearLayout(context).apply {
        matchParent()
        orientation = if (isHorizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
    }
    return layout
}


    /**
     * Any nonzero radius rounds all corners equally and ignores tl to br. With radius 0,
     * cornerRadii takes x,y pairs clockwise from top-left, so tl=8 with the rest 0 rounds only the
     * top-left corner by 8 px.
     */
    fun createGradientDrawable(
            color: Int,
            radius: Float,
            tl: Float,
            tr: Float,
            bl: Float,
            br: Float
    ): Drawable {
        return GradientDrawable().apply {
            setColor(color)
            if (radius != 0f) {
                // 设置有值，表示全部带有弧度
                cornerRadius = radius
            } else {
                // 设置0值，代表四个角带有弧度
                cornerRadii = floatArrayOf(
                        tl,
                        tl,
                        tr,
                        tr,
                        br,
                        br,
                        bl,
                        bl
                )
            }
        }
    }

    /**
     * With all defaults the background is plain white with square corners.
     */
    fun View.setGradientBackground(
            color: Int = Color.WHITE,
            radius: Float = 0f,
            tl: Float = 0f,
            tr: Float = 0f,
            bl: Float = 0f,
            br: Float = 0f
    ) {

        BackgroundHelper.setBackground(this,
                createGradientDrawable(
                        color,
                        radius,
                        tl,
                        tr,
                        bl,
                        br
                )
        )

    }




/**
 * Replaces any existing layoutParams and returns the same view for chaining.
 */
fun View.matchParent() = this.apply {
    layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
    )
}





/**
 * Only builds the listener, and the caller attaches it. The clicked view is disabled for
 * debounceTime ms, and the re-enable is posted through the receiver view.
 */
fun View.debouncedClickListener(
        debounceTime: Long = 200,
        action: (View?) -> Unit
): View.OnClickListener {
    return object : View.OnClickListener {
        override fun onClick(v: View?) {
            // 禁用点击事件
            v?.isEnabled = false
            // 执行点击事件的处理代码
            action.invoke(v)
            // 延迟一段时间后重新启用点击事件
            this@debouncedClickListener
                    .postDelayed({
                        v?.isEnabled = true
                    }, debounceTime)
        }
    }
}


fun View.setDebouncedClick(
        debounceTime: Long = 200,
        action: () -> Unit
) {
    // A disabled view ignores taps, so repeated taps within debounceTime ms run action once.
    setOnClickListener {
        // 禁用点击事件
        isEnabled = false
        // 执行点击事件的处理代码
        action.invoke()
        // 延迟一段时间后重新启用点击事件
        postDelayed({ isEnabled = true }, debounceTime)
    }
}
