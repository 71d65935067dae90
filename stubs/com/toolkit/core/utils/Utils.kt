// Replaces the maker's unpublished com.toolkit.core library: dp, string resources, click debouncing and upload names.
package com.toolkit.core.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import androidx.annotation.StringRes

/** The running application, taken from the process's main thread, for helpers called without a context. */
internal val applicationContext: Application
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

/** This many density-independent pixels in pixels of the device's screen, rounded. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The application's string of resource [id]. */
fun getResString(@StringRes id: Int): String = applicationContext.getString(id)

/** The last segment of [path], a name that a file or an upload task can carry. */
fun getPathForUri(path: String): String = path.substringAfterLast('/')

/** Sets [onClick] as this view's click listener, ignoring clicks that come within half a second of the last one handled. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL_MILLIS) {
            lastClickTime = now
            onClick(view)
        }
    }
}

private const val SINGLE_CLICK_INTERVAL_MILLIS = 500L
