// Replaces the maker's unpublished com.toolkit.core library: dp and string-resource extensions on Int.
package com.toolkit.core.ext

import com.toolkit.core.utils.dp as utilsDp
import com.toolkit.core.utils.getResString

/** This many density-independent pixels in pixels of the device's screen, rounded. */
val Int.dp: Int
    get() = utilsDp

/** The application's string whose resource id is this number. */
val Int.resString: String
    get() = getResString(this)
