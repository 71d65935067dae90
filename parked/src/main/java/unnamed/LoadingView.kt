/*
 * A list item that shows either a spinner or a text message, and spans the full width of a
 * staggered grid row when attached. The view is clickable only while non-empty text is shown, so a
 * listener set through the wrapper methods fires only then.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Loading fully spanned view.
 */
internal class LoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Resolved on first access, so these must not be read before the inflate in init.
   */
  private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress) }
  private val textView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.text) }

  init {
    inflate(context, R.layout.item_loading, this)
    progressBar.indeterminateDrawable.tint(Color.LTGRAY)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Force span to full width.
    (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    // This applies under any parent, not only a staggered grid.
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
  }

  fun showText(text: String = "") {
    textView.text = text
    progressBar.visibility = GONE
    textView.visibility = VISIBLE
    // With the default empty text, the view stays unclickable.
    isClickable = text.isNotEmpty()
  }

  fun showLoading() {
    progressBar.visibility = VISIBLE
    textView.visibility = GONE
    isClickable = false
  }

  fun setOnClickItemListener(listener: OnClickListener) {
    setOnClickListener(listener)
  }

  fun clearOnClickItemListener() {
    setOnClickListener(null)
  }
}
