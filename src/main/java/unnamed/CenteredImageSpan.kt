/*
 * Image span that positions its drawable against the text. In getSize it enlarges the line's font
 * metrics to fit the drawable's height. In draw it translates the canvas to the computed top edge
 * and restores the canvas afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan(
    context: Context,
    resourceId: Int,
    verticalAlignment: Int,
) : ImageSpan(context, resourceId, verticalAlignment) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // Gives the drawable's top y. For ALIGN_CENTER, with y=50, ascent=-20, descent=5 and a
        // drawable 20 tall: (50+5+50-20)/2=42, minus 10 gives 32, so the drawable spans 32..52
        // around the text's middle.
        val result = when (mVerticalAlignment) {
            ALIGN_BASELINE -> {
                bottom - drawable.bounds.bottom - fm.descent
            }
            ALIGN_CENTER -> {
                (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
            }
            else -> {
                // Any other alignment puts the drawable's bottom on the line bottom.
                bottom - drawable.bounds.bottom
            }
        }
        canvas.translate(x, result.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d = drawable
        val rect = d.bounds
        // Stretch the line metrics so the drawable sits centered on the text
        fm?.let {
            val fmBottom = paint.fontMetrics
            val fmPaintHeight = fmBottom.bottom - fmBottom.top
            val drHeight = rect.bottom - rect.top
            // Example: a drawable 40 tall and paint height 20 give ascent -(20+5)=-25 and descent
            // 20-5=15, so the line spans exactly 40.
            val ascent = (-(drHeight / 2 + fmPaintHeight / 4f)).toInt()
            val drHeightHalf = (drHeight / 2 - fmPaintHeight / 4f).toInt()
            fm.top = ascent
            fm.bottom = drHeightHalf
            fm.ascent = ascent
            fm.descent = drHeightHalf
        }
        // The advance width is the right edge of the bounds.
        return rect.right
    }

    companion object
}
