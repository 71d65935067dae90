// Replaces the maker's unpublished com.toolkit.core library: dp and string-resource extensions on Int.
package com.toolkit.core.ext

import android.content.res.Resources
import com.toolkit.core.utils.getResString

/** This many density-independent pixels in pixels of the device's screen, rounded. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The application's string whose resource id is this number. */
val Int.resString: String
    get() = getResString(this)
