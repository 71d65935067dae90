package unnamed

import android.view.Window
import android.view.WindowManager

/** Full screen (no status bar) when [fullScreen], as the dialogs ask for in landscape. */
fun Window.setFlags(fullScreen: Boolean) {
    if (fullScreen) addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) else clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
