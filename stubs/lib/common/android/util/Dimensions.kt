// Replaces the maker's unpublished lib.common.android library: dp to pixel conversion.
package lib.common.android.util

import com.toolkit.core.utils.dp as toolkitDp

/** [value] density-independent pixels in pixels of the device's screen, rounded. */
fun dp(value: Int): Int = value.toolkitDp
