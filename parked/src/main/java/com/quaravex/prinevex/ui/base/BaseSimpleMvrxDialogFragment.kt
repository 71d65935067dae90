/*
 * Base dialog fragment that uses a transparent theme and sets a window animation when the dialog
 * is created, switching to R.style.FragmentNoEnterAnimation after the first start. Each onStart
 * paints the status bar black, calls postInvalidate, colors the root view for day or night and
 * forwards the mode to onNightModeChanged. Visible dialogs repeat the coloring on configuration
 * changes. The MvRx view id is restored in onCreate and saved in onSaveInstanceState, and the lazy
 * main-looper Handler and the MainScope are cleared in onDestroy.
 */
package com.quaravex.prinevex.ui.base

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import com.cloud.cos.upload.CloudSettingView
import com.cloud.cos.upload.color
import com.quaravex.prinevex.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 定制一些设置
 */

abstract class BaseSimpleMvrxDialogFragment: DialogFragment(),
    MvRxView {
    private val handlerLazy = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    val mvrxHelper = MvRxViewId()

    open fun onNightModeChanged(isNightMode: Boolean) {}

    fun closeDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * view is null before onCreateView and after onDestroyView, so in those cases only the hook
     * runs.
     */
    fun applyWindowBackground() {
        val isNightMode = CloudSettingView.ImageUploadApiDefaults.isNightMode()
        if (isNightMode) {
            view?.setBackgroundColor(color(R.color.colorWindowDarkBackground))
        } else {
            view?.setBackgroundColor(color(R.color.colorWindowBackground))
        }
        onNightModeChanged(isNightMode)
    }

    /**
     * Stays true until the end of the first onStart, so the window animation is swapped only from
     * the second onStart on.
     */
    var firstStart = true
    /**
     * Coroutines launched in this scope are cancelled along with it in onDestroy.
     */
    val disposables = MainScope()

    override fun invalidate() {}

    fun showSafely(fragment: DialogFragment) {
        // Once state is saved, the child dialog is silently not shown rather than letting the
        // fragment transaction throw IllegalStateException.
        if (!isStateSaved) {
            fragment.show(childFragmentManager, null)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isVisible) {
            return
        }
        applyWindowBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is restored before super.onCreate, so it is already set when the base class's
        // creation work runs.
        mvrxHelper.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
// 设置对话框的样式，让窗口变透明
        setStyle(STYLE_NORMAL, R.style.TransparentTheme)
    }

    val handler: Handler
        get() = handlerLazy.value

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
//         setWindowAnimations(@StyleRes windowAnimationsId: Int) 方法允许你明确指定应用到此对话框窗口的透入（enter）或透出（exit）动画集合。这种方法反映了 窗口管理器在显示窗口时使用的 XML 属性的角度，因此它在间接设置对话框使用的动画时很有用。
        window?.setWindowAnimations(R.style.FragmentAnimation)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        disposables.cancel()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxHelper.saveTo(outState)
    }

    override fun onStart() {

        super.onStart()
        if (!firstStart) {
// 非第一次加载，就修改为另一个动画
            dialog?.window?.setWindowAnimations(R.style.FragmentNoEnterAnimation)
        }
// set the dialog status bar color
        dialog?.window?.setStatusBarColor(Color.BLACK)
        postInvalidate()
        applyWindowBackground()

        if (firstStart) {
            firstStart = false
        }
    }

}
