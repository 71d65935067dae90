package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaravex.prinevex.R

/**
 * The hint bar of a screen: a message, an action, a second action and a close button. It starts
 * hidden (alpha 0, GONE); callers fade it in and post [hideRunnable] to fade it out again.
 */
class HintTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** A bar added at the bottom of [parent], lifted by [bottomOffset] pixels. */
    constructor(parent: ViewGroup, bottomOffset: Int) : this(parent.context) {
        parent.addView(this, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM).apply { bottomMargin = bottomOffset })
    }

    val messageView: TextView = AppCompatTextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        setTextColor(0xFFFFFFFF.toInt())
    }
    val actionView: TextView = AppCompatTextView(context).apply { setTextColor(0xFFFFC107.toInt()) }
    val extraActionView: TextView = AppCompatTextView(context).apply { setTextColor(0xFFFFC107.toInt()) }
    val dismissView: View = AppCompatImageView(context).apply { setImageResource(R.drawable.close) }

    /** Fades the bar out, then takes it out of the layout. */
    val hideRunnable = Runnable {
        animate().alpha(0f).setDuration(400L).withEndAction { visibility = View.GONE }.start()
    }

    init {
        setBackgroundColor(0xE0323232.toInt())
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(messageView)
            addView(actionView)
            addView(extraActionView)
            addView(dismissView)
        })
        alpha = 0f
        visibility = View.GONE
    }

    /** Drops a pending hide and fades the bar out now. */
    fun dismiss() {
        removeCallbacks(hideRunnable)
        hideRunnable.run()
    }

    companion object {
        // The hint last shown; an equal one is shown again only in debug builds.
        var lastText: CharSequence? = null
    }
}
