/*
 * Parses a color string such as "#FF0000" into an ARGB int; Android's parser throws on
 * unrecognized input.
 */
package unnamed

import android.graphics.Color

fun String.colorInt(): Int = Color.parseColor(this)
