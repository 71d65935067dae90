// Replaces the maker's unpublished lib.common.android library: dp to pixel conversion.
package lib.common.android.util

import android.content.res.Resources

/** [value] density-independent pixels in pixels of the device's screen, rounded. */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
