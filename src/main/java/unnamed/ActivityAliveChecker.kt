package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Null counts as gone, but a context that unwraps to no Activity counts as alive.
 */
fun Context?.isActivityGone(): Boolean {
    if (this == null) {
        return true
    }
    if (this !is Activity) {
        // Unwrap context wrappers until an Activity is reached
        return (this as? ContextWrapper)?.baseContext?.let { it.isActivityGone() } ?: false
    }
    return isFinishing || isDestroyed
}
