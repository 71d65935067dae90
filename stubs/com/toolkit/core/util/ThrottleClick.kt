// Replaces the maker's unpublished com.toolkit.core library: a click listener that runs at most once per interval.
package com.toolkit.core.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A click listener that runs [block] on a click, then ignores clicks for half a second; the
 * interval is timed in this scope.
 */
fun CoroutineScope.throttleClick(block: (View) -> Unit): View.OnClickListener {
    var throttleJob: Job? = null
    return View.OnClickListener { view ->
        if (throttleJob?.isActive != true) {
            block(view)
            throttleJob = launch { delay(THROTTLE_INTERVAL_MILLIS) }
        }
    }
}

private const val THROTTLE_INTERVAL_MILLIS = 500L
