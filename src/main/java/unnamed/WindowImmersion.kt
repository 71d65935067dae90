/*
 * Window extensions for edge-to-edge layout, light bar appearance and the cutout inset. Each
 * chooses between the WindowInsetsController path and the older systemUiVisibility flags, based on
 * ImmersionSupport checks. Bar colours are set before that branch, so both paths get them.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

@SuppressLint("NewApi")
fun Window.immersionMode(value: Boolean) {
    // When immersion is on, both bars become transparent. When it is off, the status bar turns
    // white and the navigation bar turns black.
    statusBarColor = if (value) Color.TRANSPARENT else Color.WHITE
    navigationBarColor = if (value) Color.TRANSPARENT else Color.BLACK
    if (ImmersionSupport.isSupported()) {
        // Passing !value lets content draw behind the system bars while immersion is on.
        setDecorFitsSystemWindows(!value)
    } else {
        if (value) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // These layout flags extend content under both bars and keep the layout stable when
            // the bars change.
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}

// Switches status and navigation bars between light and dark appearance
@SuppressLint("NewApi")
@TargetApi(23)
fun Window.setSystemBarsLight(light: Boolean) {
    if(!ImmersionSupport.isLightBarSupported()){
        return
    }
    if (ImmersionSupport.isSupported()) {
        // Runs later on the view's thread. A null insetsController skips the change.
        decorView.post {
            // The mask limits the change to this one flag, so passing 0 clears it.
            insetsController?.setSystemBarsAppearance(
                if (light) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            insetsController?.setSystemBarsAppearance(
                if (light) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        }
    } else {
        // Only the light status bar bit changes and other visibility bits are kept. The navigation
        // bar stays as it is on this path.
        decorView.systemUiVisibility = if (light) {
            (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
    }
}

// Top inset of the display cutout, 0 when there is none
fun Window.safeTopHeight(): Int {
    if (Build.VERSION.SDK_INT >= 28) {
        // A null inset or cutout gives 0.
        val safeInsetTop = decorView.rootWindowInsets?.displayCutout?.safeInsetTop
        return safeInsetTop ?: 0
    }
    return 0
}
