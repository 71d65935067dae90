/*
 * Passes the night-mode flag from CloudSettingView.ImageUploadApiDefaults to the overridable
 * onNightModeChanged hook on every onStart and, while the fragment is visible, on configuration
 * changes. A lazily created main-looper Handler is exposed through handler, and any work still
 * queued on it is removed in onDestroy.
 */
package com.quaravex.prinevex.ui.base

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.cloud.cos.upload.CloudSettingView

/**
 * 简单的Fragment管理夜间模式
 */

abstract class BaseSimpleFragment: Fragment() {
    private val handlerLazy = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    open fun onNightModeChanged(isNightMode: Boolean) {}

    fun applyNightMode() {
        onNightModeChanged(CloudSettingView.ImageUploadApiDefaults.isNightMode())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A fragment that is not visible skips the update here and picks up the current mode at
        // its next onStart.
        if (!isVisible) {
            return
        }
        applyNightMode()
    }

    val handler: Handler
        get() = handlerLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        applyNightMode()
    }

}
