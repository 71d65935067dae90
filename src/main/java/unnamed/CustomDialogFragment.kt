/*
 * A base dialog fragment that hosts either a supplied Dialog or a layout inflated into a retained
 * FrameLayout, and can show a snack bar inside its own view. onCreateDialog sets the fade
 * animation, orientation-dependent window flags and a key listener that routes back presses
 * through isBackHandled and dismissOnBack. The two HintTextView instances are built lazily from
 * the fragment's root view, so they can only be read once onCreateView has returned a view. Work
 * started through launch shares the disposables scope, which is cancelled together with pending
 * main-handler work in onDestroyView.
 */
package unnamed

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.setOnSingleClickListener as delayToMain
import kotlin.lazy
import kotlin.lazy as provideLazy
import kotlinx.coroutines.CoroutineScope as DisposableBag
import kotlinx.coroutines.cancel
import unnamed.HintTextView
import unnamed.HintTextView as MediaLimits
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * When customDialog is null, layoutId must name a real layout, because onCreateView inflates it
 * unless contentView already filled the container. When customDialog is set, no fragment view is
 * created.
 */
open class CustomDialogFragment(
    private val layoutId: Int = 0,
    private val customDialog: Dialog? = null
) : BaseDialogFragment2(), MessageQueue2 {

    /**
     * Read only once, when frameLayout is first built in onCreateView. A non-null value gives the
     * container a child, so layoutId is then not inflated.
     */
    open val contentView: View? = null

    var visible = false
        set(value) {
            field = value
            // toastManager builds itself from the root view, so it is only touched from STARTED
            // on. Before that, the value is just stored.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                toastManager.isEnabled = field
            }
        }

    /**
     * Main.immediate runs launched work at once when already on the main thread. The SupervisorJob
     * keeps one failing child from cancelling its siblings. The scope is cancelled in
     * onDestroyView and never replaced.
     */
    val disposables = DisposableBag(SupervisorJob() + Dispatchers.Main.immediate)

    private var animateEnter = true

    /**
     * Kept for the fragment's lifetime, so a recreated view gets the same container with its
     * earlier child.
     */
    private val frameLayout by provideLazy {
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            if (contentView != null) {
                addView(contentView)
            }
        }
    }

    private val hostActivity by provideLazy {
        requireActivity() as BaseActivity
    }

    private val toastManager by provideLazy {
        // view as ViewGroup fails while there is no view, including whenever customDialog is set.
        HintTextView(view as ViewGroup, 0)
    }

    private val snackBarView by provideLazy {
        MediaLimits(view as ViewGroup, 0)
    }

    /**
     * There is no locking, so simultaneous first access from several threads could create more
     * than one Handler.
     */
    private val mainHandler by lazy(LazyThreadSafetyMode.NONE, MainHandlerProvider)

    open fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.DialogTheme)
        // Anonymous subclasses have no simple name, so an empty string is passed for them.
        AppUtil.addStatisticObserver(this, this::class.simpleName ?: "")
    }

    fun applyWindowStyle(
        dialog: Dialog,
        isVertical: Boolean
    ) {
        dialog.window?.setFlags(!isVertical)
        customDialog?.window?.setFlags(!isVertical)
    }

    fun showSnackBar(
        message: String,
        isShort: Boolean = true,
        action: Int = R.string.core_string_close,
        action2: () -> Unit = {}
    ) {
        val snackBar = snackBarView
        val actionString = getText(action)
        // Example: with isShort false, the bar stays 4000 ms after it becomes fully visible.
        val snackBarTime = if (isShort) 1500L else 4000L
        // Empty messages are always ignored. A message equal to MediaLimits.lastText is ignored
        // unless AppUtil.isDebug() is true.
        if (message.isNotEmpty() &&
            (message != MediaLimits.lastText || AppUtil.isDebug())
        ) {
            snackBar.dismiss()
            // Cancels any running fade so the new one starts cleanly.
            snackBar.animate().cancel()
            snackBar.visibility = View.VISIBLE
            snackBar.messageView.text = message
            snackBar.actionView.visibility = if (actionString.length > 0) View.VISIBLE else View.GONE
            snackBar.actionView.text = actionString
            snackBar.extraActionView.visibility = if ("".length > 0) View.VISIBLE else View.GONE
            snackBar.extraActionView.text = ""
            snackBar.dismissView.delayToMain { DismissCallback(snackBar)() }
            // The action button runs action2 first and then hides the bar. Both buttons use the
            // single-click helper.
            snackBar.actionView.delayToMain { action2(); snackBar.dismiss() }
            if (snackBar.alpha == 1f) {
                // Already shown: restart the hide timer
                snackBar.removeCallbacks(snackBar.hideRunnable)
                snackBar.postDelayed(snackBar.hideRunnable, snackBarTime)
            } else {
                // The hide timer is posted only after the 400 ms fade-in ends.
                snackBar.animate().alpha(1f).setDuration(400)
                    .withEndAction { snackBar.postDelayed(snackBar.hideRunnable, snackBarTime) }.start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (customDialog != null) {
            // Returning null leaves view null, so nothing here may read toastManager or
            // snackBarView.
            return null
        } else {
            // Stops a retained container from receiving a second inflated child when the view is
            // recreated.
            if (frameLayout.childCount == 0) {
                frameLayout.addView(inflater.inflate(layoutId, container, false))
            }
        }
        return frameLayout
    }

    override fun onDestroyView() {
        // Ends every coroutine started through launch and clears all pending messages on
        // mainHandler, creating mainHandler here if it was never used.
        disposables.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun disableWindowAnimations() {
        super.disableWindowAnimations()
        dialog?.window?.apply {
            // The first call uses the fade style and every later call uses the right style,
            // because animateEnter is cleared just below.
            setWindowAnimations(
                if (animateEnter) R.style.FadeAnimation else R.style.RightAnimation
            )
        }
        if (animateEnter) animateEnter = false
        if (view != null) {
            // Reading the property only forces the lazy HintTextView to be created now that a view
            // exists.
            toastManager
        }
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.backgroundColor85))
        onVisibilityChanged(ThemeManager.isDark)
        registerMessageQueue()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Passes true for every orientation except landscape, matching onCreateDialog.
            dialog?.let { applyWindowStyle(it, newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) }
            onVisibilityChanged(ThemeManager.isSystemNight(newConfig))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (customDialog ?: super.onCreateDialog(savedInstanceState)).apply {
            window?.setWindowAnimations(R.style.FadeAnimation)
            applyWindowStyle(this, resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
            // Only the first key-down of a press is handled, so holding a key does not repeat the
            // action.
            setOnKeyListener { _, keyCode, event ->
                if (event.repeatCount == 0 && event.action != KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // If isBackHandled is false, dismissOnBack runs and the event stays
                        // unconsumed. If it is true, the event is consumed without dismissing.
                        val consume = isBackHandled
                        if (!consume) {
                            dismissOnBack()
                        }
                        return@setOnKeyListener consume
                    }
                    // Volume keys adjust the volume but still return false, leaving the event
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        AppUtil.adjustVolume(true)
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        AppUtil.adjustVolume(false)
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    open fun resetConfirmCallback() {}

    /**
     * Called for an unhandled back key, and it dismisses by default.
     */
    open fun dismissOnBack() {
        dismiss()
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Jobs belong to disposables, so once onDestroyView has run they start out cancelled.
        return disposables.launch(context, start, block)
    }

    /**
     * Subclasses return true to keep the back key from dismissing the dialog.
     */
    open val isBackHandled: Boolean
        get() = false

    override fun dismissDialog() {
        super.dismissDialog()
    }

    override fun onMessageQueueChanged() {}

}
