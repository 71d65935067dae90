/*
 * Base fragment for MvRx screens that paints its root view's background in the dark or light
 * window color on every start and on configuration changes while visible, then tells subclasses
 * through onDarkModeChanged. It also owns a main-thread coroutine scope and a main-looper handler,
 * both torn down in onDestroy.
 */
package com.quaravex.prinevex.ui.base

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.BaseMvRxFragment
import com.quaravex.prinevex.R
import com.quaravex.prinevex.util.ColorUtil
import com.quaravex.prinevex.util.ThemeUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseSimpleMvrxFragment : BaseMvRxFragment() {
    val scope = MainScope()
    /**
     * Built on first access without synchronization, so that first access should come from a
     * single thread.
     */
    val handler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    fun showSafely(
        fragment: DialogFragment,
        tag: String? = null
    ) {
        // Once state is saved, the show transaction would throw, so the dialog is dropped instead.
        if (!isStateSaved) {
            fragment.show(childFragmentManager, tag)
        }
    }

    fun updateWindowBackground() {
        val isDarkMode = ThemeUtil.isDarkMode()
        if (isDarkMode) {
            view?.setBackgroundColor(ColorUtil.getColor(R.color.colorWindowDarkBackground))
        } else {
            view?.setBackgroundColor(ColorUtil.getColor(R.color.colorWindowBackground))
        }
        // Runs on every onStart as well, so overrides must tolerate repeated calls with an
        // unchanged mode.
        onDarkModeChanged(isDarkMode)
    }

    override fun invalidate() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Hidden fragments skip the repaint; onStart repaints them when they come back.
        if (!isVisible) {
            return
        }
        updateWindowBackground()
    }


    @CallSuper
    open fun onDarkModeChanged(isDarkMode: Boolean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The null token clears every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        updateWindowBackground()
    }
}
