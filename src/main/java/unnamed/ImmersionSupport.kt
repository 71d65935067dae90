package unnamed

import android.os.Build

object ImmersionSupport {
    // WindowInsetsController and setDecorFitsSystemWindows came with API 30.
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR came with API 23.
    fun isLightBarSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
