/*
 * Hosts one child content fragment inside a full dialog window and handles its window styling and
 * back key. onCreateDialog sets the window flags and the key listener, and onViewCreated puts the
 * subclass's createContentFragment() result into fragment_container. onStart and
 * onConfigurationChanged pass a dark flag to the onVisibilityChanged hook. A released back key
 * goes to the child BaseContentFragments first, and the dialog is dismissed only if none of them
 * consumes it.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.DialogContainerBinding
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.FragmentViewBindingDelegate
import unnamed.ThemeManager as ThemeConfig

abstract class DialogContainerFragment : BaseDialogFragment2() {
    val viewBinding: DialogContainerBinding by FragmentViewBindingDelegate(DialogContainerBinding::class.java, this)

    /**
     * Stays true until the first onStart runs, so each later onStart gets the second animation
     * value.
     */
    private var firstOpen = true

    val rootView: View
        get() = viewBinding.root

    val containerView: View
        get() = viewBinding.fragmentContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogContainerTheme)
        // The tag is the runtime subclass's simple name, not DialogContainerFragment.
        AppUtil.addStatisticObserver(this, this::class.simpleName ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, and viewBinding binds to this returned root.
        return View.inflate(requireContext(), R.layout.dialog_container, null)
    }

    override fun onStart() {
        super.onStart()
        // The first opening uses a different window animation than later ones
        dialog?.window?.setWindowAnimations(
            if (firstOpen) 2131886316 else 2131886317
        )
        if (firstOpen) {
            firstOpen = false
        }
        onVisibilityChanged(ThemeConfig.isDark)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().apply {
            // Because this is replace, a recreated view swaps in a fresh content fragment instead
            // of stacking another one.
            replace(R.id.fragment_container, createContentFragment())
        }.commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED nothing is applied here, because onStart applies both the flags and the
        // hook anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dialog?.applyWindowFlags()
            // The hook gets the night state of newConfig, while applyWindowFlags still reads
            // ThemeConfig.isDark.
            onVisibilityChanged(ThemeConfig.isSystemNight(newConfig))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.applyWindowFlags()
        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            handleBackKey(dialogInterface, keyCode, keyEvent)
        }
        return dialog
    }

    abstract fun createContentFragment(): Fragment

    open fun onVisibilityChanged(isDark: Boolean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // A released back key is consumed; the dialog only closes when no active content fragment handles it
    private fun handleBackKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Key-down events, repeats and other keys return false, so the dialog's own key handling
        // still sees them.
        if (keyEvent.repeatCount != 0 || keyEvent.action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }

        // firstOrNull stops at the first fragment that returns true, so fragments after it are
        // never asked.
        val currentFragment = childFragmentManager.fragments.firstOrNull {
            it is BaseContentFragment && it.onBackPressedCompat()
        }

        if (currentFragment == null){
            dismissDialog()
        }

        return true
    }

    override fun dismissDialog() {
        dismiss()
    }

    fun Dialog.applyWindowFlags() {
        val isDarkMode = ThemeConfig.isDark
        window?.immersionMode(true)
        // The navigation bar is set to light exactly when isDark is false.
        window?.setLightNavigationBar(light = !isDarkMode)
    }
}
