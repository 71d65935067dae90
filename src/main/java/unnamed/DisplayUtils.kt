/*
 * Measures screen, status bar and navigation bar sizes in pixels. Screen size is the display's
 * real size, so it includes system bars. isAllScreenDevice compares height to width from these
 * sizes, and navigationBarHeight combines that check with a search of the decor view to decide
 * whether the system navigation bar dimension applies.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import kotlin.math.max

// Looks for the system's navigation bar background among the decor view's children.
fun Activity.isNavigationBarExist(): Boolean {
    if (!isAllScreenDevice()) return false

    val rootView = (window.decorView as ViewGroup)
    for (i in 0 until rootView.childCount) {
        rootView.getChildAt(i).context.packageName
        // Views without an id (-1) are skipped, since resolving -1 as a resource name would throw.
        if (rootView.getChildAt(i).id != -1) {
            val id = rootView.getChildAt(i).id
            if ("navigationBarBackground" == resources.getResourceEntryName(id)) {
                return true
            }
        }
    }
    return false
}
fun Window.statusBarHeight(): Int {
    // The larger value wins: with a dimension of 72 and a content top of 96, the result is 96;
    // before layout, contentTop gives 0, so the dimension wins.
    return max(
        Resources.getSystem()
            .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"))
        ,contentTop(this)
    )
}
// Top of the window's content area, 0 before it is laid out.
fun contentTop(window: Window): Int = window.findViewById<android.view.View>(Window.ID_ANDROID_CONTENT)?.top ?: 0

fun Context.screenWidth(): Int {
    val windowMetrics = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    if (windowMetrics != null) {
        val point = Point()
        if (Build.VERSION.SDK_INT >= 30) {
            this.display?.getRealSize(point)
        } else {
            @Suppress("DEPRECATION")
            windowMetrics.defaultDisplay.getRealSize(point)
        }
        return point.x
    }
    return resources.displayMetrics.widthPixels
}
fun Context.screenHeight(): Int {
    val windowMetrics = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    if (windowMetrics != null) {
        val point = Point()
        if (Build.VERSION.SDK_INT >= 30) {
            this.display?.getRealSize(point)
        } else {
            @Suppress("DEPRECATION")
            windowMetrics.defaultDisplay.getRealSize(point)
        }
        return point.y
    }
    return resources.displayMetrics.heightPixels
}
fun Context.originNavigationBarHeight(): Int {
    val resid = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resid > 0) {resources.getDimensionPixelSize(resid)} else 0
}
fun Activity.navigationBarHeight(): Int {
    // Returns 0 only on a full-screen device with no navigation bar view; otherwise the system
    // dimension, or 0 when that resource is missing.
    return if (isAllScreenDevice() && !isNavigationBarExist()) 0 else originNavigationBarHeight()
}
// A screen taller than 1.97 times its width counts as a full-screen device.
fun Context.isAllScreenDevice(): Boolean {
    // For example, 2340/1080 ≈ 2.17 gives true, and 1920/1080 ≈ 1.78 gives false.
    return (screenHeight().toFloat() / screenWidth().toFloat()) > 1.97f
}
