/*
 * Kotlin helpers for styling TextView text: whole-string spans, one-sided compound drawables, and
 * colour or click spans built from a colour Int.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

fun String.toSpannable(vararg span: Any): SpannableStringBuilder {
    return SpannableStringBuilder(this).apply {
        span.forEach {
            // Each span covers the full text, for "ab" 0 to 2, and exclusive flags keep it from
            // spreading over text later inserted at either end.
            setSpan(
                it,
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

/**
 * Passing 0 for the other sides clears any drawable there.
 */
fun TextView.setRightDrawable(@DrawableRes id: Int) =
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)

fun TextView.setLeftDrawable(@DrawableRes id: Int) =
    this.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)

fun getPlainStyleSpan() = StyleSpan(Typeface.NORMAL)

fun @receiver:ColorInt Int.toColorSpan() = this.let { ForegroundColorSpan(it) }

fun @receiver:ColorInt Int.clickableSpan(action: () -> Unit) = object : ClickableSpan() {
    override fun onClick(widget: View) = action()
    override fun updateDrawState(ds: TextPaint) {
        // Draws the link in the receiver colour with no underline.
        ds.color = this@clickableSpan
        ds.isUnderlineText = false
    }
}
