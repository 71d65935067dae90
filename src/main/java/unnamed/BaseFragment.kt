/*
 * Wraps each fragment view in one FrameLayout that also holds spacer views for the status and
 * navigation bars, a loading overlay and a snack bar holder. onCreateView fills the frame with
 * contentView or the inflated layout, given margins for the bars. onStart and
 * onConfigurationChanged recolor the frame for the theme, and onDestroyView empties it so the same
 * frame can hold the next view. Bar heights come from AppConfigurationRegistry, or from the window
 * while the registry holds -1, and applyInsets reapplies them on a later handler turn.
 */
package unnamed

import com.quaravex.prinevex.R
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * applyInsets posts through this handler, and onDestroyView removes all of its pending
     * callbacks so none run after the view is gone.
     */
    val handler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler() }

    // Dark mode the colors were last applied for
    var appliedDarkMode: Boolean? = null

    /**
     * viewLifecycleOwner throws when no view exists, so it must be read between onCreateView and
     * onDestroyView; each view of the fragment gets its own scope.
     */
    val lifecycleCoroutineScope: LifecycleCoroutineScope by lazyInit { viewLifecycleOwner.lifecycleScope }

    val loadingController: LoadingOverlay by lazy { LoadingOverlay(rootLayout) }

    /**
     * Built once over rootLayout. Its second argument is 0 when isBottom is true, and the
     * navigation bar height otherwise.
     */
    open val snackBarHolder: HintTextView by lazy {
        HintTextView(rootLayout, if (isBottom) 0 else AppUtil.navigationBarHeightFor(requireActivity()))
    }

    /**
     * When this is false, handleVisibilityChange returns at once, so configuration changes leave
     * the colors as they are.
     */
    open val isReady: Boolean = true

    // When true, no space is reserved for the status bar
    open val isTop: Boolean = false

    // When true, no space is reserved for the navigation bar
    open val isBottom: Boolean = false

    /**
     * Created once and re-added on each onCreateView. Its height is read at first use, and
     * applyInsets sets it again later.
     */
    val topSpacer: View by lazy {
        View(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()
            )
        }
    }

    val bottomSpacer: View by lazy {
        View(requireContext()).apply {
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.navigationBarHeightFor(requireActivity())
            )
            lp.gravity = Gravity.BOTTOM
            layoutParams = lp
        }
    }

    /**
     * Because it is lazy, one FrameLayout serves every view this fragment creates.
     * fitsSystemWindows is off because the margins and spacers supply the bar space themselves.
     */
    open val rootLayout: ViewGroup by lazy {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            fitsSystemWindows = false
        }
    }

    /**
     * An override that returns a view is used in place of the layout inflated from
     * contentLayoutId.
     */
    open val contentView: View? = null

    /**
     * The setter forwards every assignment to loadingController, even when the value has not
     * changed.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            loadingController.updateLoadingVisibility(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An anonymous subclass has no simple name, so it is registered under an empty name.
        AppUtil.addStatisticObserver(this, this::class.simpleName ?: "")
    }

    override fun onStart() {
        super.onStart()
        // appliedDarkMode starts as null with each view, so a view's first onStart always applies the background.
        if (appliedDarkMode != ThemeManager.isDark) {
            applyBackground(ThemeManager.isDark, false)
            appliedDarkMode = ThemeManager.isDark
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time this event is posted, contentView's margins and both spacer heights are
        // applied again. When contentView is null, only the spacers change.
        LiveEventBusCore.instance.forClass(BaseActivity.EmptyHolder::class.java).observe(this) {
            applyInsets(contentView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fragment inflates contentLayoutId here and returns null when that id is 0.
        val origin = super.onCreateView(inflater, container, savedInstanceState)
        val content = contentView
        // At most one content view is added, and contentView wins over the inflated view. If both
        // are null, the frame holds only the spacers and the loading view.
        if (content != null) {
            addPaddedView(content)
        }
        if (contentView == null && origin != null) {
            addPaddedView(origin)
        }
        // The spacers are added after the content, so they are drawn above it.
        if (!isTop) {
            rootLayout.addView(topSpacer)
        }
        if (!isBottom) {
            rootLayout.addView(bottomSpacer)
        }
        loadingController.addLoadingView()
        // Passes the same view that got margins, so the margins can be corrected once real bar
        // heights are known.
        applyInsetsIfNeeded(contentView ?: origin)
        return rootLayout
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // rootLayout outlives the view, so its children are let go for the next onCreateView.
        rootLayout.removeAllViews()
        appliedDarkMode = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a started fragment recolors here. A stopped one is caught later by onStart, which
        // compares appliedDarkMode with ThemeManager.isDark.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleVisibilityChange(ThemeManager.isSystemNight(newConfig), true)
        }
    }

    /**
     * Only forced calls reach applyBackground, and appliedDarkMode is not updated on this path.
     */
    open fun handleVisibilityChange(isDark: Boolean, force: Boolean) {
        if (!isReady) return
        if (force) applyBackground(isDark, true)
    }

    // Lets visible child fragments consume the back press first
    open fun onBackPressedCompat(): Boolean {
        // Stops at the first visible BaseFragment child that consumes the press. Each child first
        // asks its own children, so the search is depth-first.
        for (fragment in childFragmentManager.fragments) {
            if (fragment.isVisible && fragment is BaseFragment && fragment.onBackPressedCompat()) {
                return true
            }
        }
        return false
    }

    open fun onBackPressedCompat2() {}

    fun addPaddedView(padded: View) {
        // Params without margins are replaced by MATCH_PARENT margin params, so the view's own
        // size is kept only when its params already support margins.
        if (padded.layoutParams !is ViewGroup.MarginLayoutParams) {
            padded.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val lp = padded.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(
            0, if (isTop) 0 else getStatusBarHeight(), 0,
            if (isBottom) 0 else AppUtil.navigationBarHeightFor(requireActivity())
        )
        rootLayout.addView(padded)
    }

    // Insets are not known yet, so they are applied once the view is laid out
    fun applyInsetsIfNeeded(view: View?) {
        val registry = AppConfigurationRegistry
        // The && binds tighter than the ||, so this reads as (top height unknown and top reserved)
        // or (bottom height unknown and bottom reserved).
        if (registry.safeTopHeight == -1 && !isTop || registry.navigationBarHeight == -1 && !isBottom) {
            applyInsets(view)
        }
    }

    fun getStatusBarHeight(): Int {
        val statusBarHeightSystem = Resources.getSystem().getDimensionPixelSize(
            Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        )
        val registry = AppConfigurationRegistry
        // The larger of the system status bar height and the safe top height is used. For example,
        // 63 and 80 give 80. The window is only asked while the registry holds -1.
        return statusBarHeightSystem.coerceAtLeast(
            if (registry.safeTopHeight == -1) requireActivity().window.safeTopHeight()
            else registry.safeTopHeight
        )
    }

    open fun applyBackground(isDark: Boolean, force: Boolean) {
        // Colors are resolved from resources through the current context. The toolbar pass then
        // walks the whole view tree.
        view?.setBackgroundColor(ColorUtil.getColor(requireContext(), R.color.page_background))
        topSpacer.setBackgroundColor(ColorUtil.getColor(requireContext(), R.color.status_bar_background))
        bottomSpacer.setBackgroundColor(ColorUtil.getColor(requireContext(), R.color.navigation_bar_background))
        fixToolbars(view)
    }

    fun showSafely(dialog: DialogFragment, tag: String? = null) {
        // A hidden fragment skips the dialog, and nothing reports that it was skipped.
        if (!isHidden) {
            dialog.show(childFragmentManager, tag)
        }
    }

    open fun showSnackBar(
        messageRes: Int,
        isShort: Boolean = true,
        actionRes: Int = R.string.snack_action,
        onAction: () -> Unit = {}
    ) {
        // The snack bar belongs to the outermost BaseFragment in the parent chain
        var f: Fragment? = this
        // If A holds B, which holds C, and all three are BaseFragments, a call from C climbs to A.
        // A parent that is not a BaseFragment stops the climb below it.
        while (f?.parentFragment != null && f.parentFragment is BaseFragment) {
            f = f.parentFragment
        }
        // The cast holds because the loop starts at this and only moves up to parents that are
        // BaseFragments.
        val snackBar = (f as BaseFragment).snackBarHolder

        val message = getText(messageRes)
        // The bar stays 1500 ms for short messages and 4000 ms for long ones, counted from when it
        // is fully visible.
        val delay = if (isShort) 1500L else 4000L
        val action = getText(actionRes)

        if (message.isNotEmpty() && (message != HintTextView.lastText || AppUtil.isDebug())) {
            // Resetting first lets a new message replace one already showing. Cancelling the
            // animation also drops a pending fade-in end action.
            snackBar.dismiss()
            snackBar.animate().cancel()
            snackBar.visibility = View.VISIBLE
            snackBar.messageView.text = message

            snackBar.actionView.visibility = if (action.isNotEmpty()) View.VISIBLE else View.GONE
            snackBar.actionView.text = action

            snackBar.extraActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            snackBar.extraActionView.text = ""

            snackBar.dismissView.setOnSingleClickListener { snackBar.dismiss() }
            // The action button runs onAction and then dismisses the bar. The dismiss button only
            // dismisses it.
            snackBar.actionView.setOnSingleClickListener {
                onAction()
                snackBar.dismiss()
            }

            // A bar at full alpha only restarts its hide timer. A hidden or half-faded bar fades
            // in over 400 ms and then starts the timer.
            if (snackBar.alpha == 1f) {
                snackBar.removeCallbacks(snackBar.hideRunnable)
                snackBar.postDelayed(snackBar.hideRunnable, delay)
            } else {
                snackBar.animate()
                    .alpha(1f)
                    .setDuration(400L)
                    .withEndAction { snackBar.postDelayed(snackBar.hideRunnable, delay) }
                    .start()
            }
        }
    }

    /**
     * Follows the same steps as the resource overload, but takes the message text directly.
     */
    open fun showSnackBar(
        message: String,
        isShort: Boolean = true,
        actionRes: Int = R.string.snack_action,
        onAction: () -> Unit = {}
    ) {
        var f: Fragment? = this
        while (f?.parentFragment != null && f.parentFragment is BaseFragment) {
            f = f.parentFragment
        }
        val snackBar = (f as BaseFragment).snackBarHolder

        val delay = if (isShort) 1500L else 4000L
        val action = getText(actionRes)

        if (message.isNotEmpty() && (message != HintTextView.lastText || AppUtil.isDebug())) {
            snackBar.dismiss()
            snackBar.animate().cancel()
            snackBar.visibility = View.VISIBLE
            snackBar.messageView.text = message

            snackBar.actionView.visibility = if (action.isNotEmpty()) View.VISIBLE else View.GONE
            snackBar.actionView.text = action

            snackBar.extraActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            snackBar.extraActionView.text = ""

            snackBar.dismissView.setOnSingleClickListener { snackBar.dismiss() }
            snackBar.actionView.setOnSingleClickListener {
                onAction()
                snackBar.dismiss()
            }

            if (snackBar.alpha == 1f) {
                snackBar.removeCallbacks(snackBar.hideRunnable)
                snackBar.postDelayed(snackBar.hideRunnable, delay)
            } else {
                snackBar.animate()
                    .alpha(1f)
                    .setDuration(400L)
                    .withEndAction { snackBar.postDelayed(snackBar.hideRunnable, delay) }
                    .start()
            }
        }
    }

    fun fixToolbars(view: View?) {
        // Recurses through nested ViewGroups but does not descend into a Toolbar's children. Each
        // Toolbar found is passed to ToolbarUtils with an empty string.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is Toolbar) {
                    ToolbarUtils.setupToolbar(child, "")
                } else if (child is ViewGroup) {
                    fixToolbars(child)
                }
            }
        }
    }

    /**
     * Uses the same upward walk as showSnackBar, for callers that need the shared holder itself.
     */
    fun getRootSnackBarHolder(): HintTextView {
        var f: Fragment? = this
        while (f?.parentFragment != null && f.parentFragment is BaseFragment) {
            f = f.parentFragment
        }
        return (f as BaseFragment).snackBarHolder
    }

    /**
     * Runs in the current view's scope on the main dispatcher by default, so it inherits that
     * scope's restriction to the time between onCreateView and onDestroyView.
     */
    fun launch(
        context: CoroutineContext = Dispatchers.Main,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleCoroutineScope.launch(context, start, block)

    open fun goBack() {
        // Hides the keyboard through rootLayout before handing the back press to the activity.
        KeyboardUtil.hideKeyboard(rootLayout)
        requireActivity().onBackPressed()
    }

    fun applyInsets(view: View?) {
        // Posting delays reading the heights until a later handler turn, when the registry or
        // window may hold measured values. A view without margin params keeps its margins, but the
        // spacers still resize.
        handler.post {
            (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                0, if (isTop) 0 else getStatusBarHeight(), 0,
                if (isBottom) 0 else AppUtil.navigationBarHeightFor(requireActivity())
            )
            // The spacers get the same heights as the margins, so the colored strips stay aligned
            // with the content's edges.
            topSpacer.layoutParams.height = getStatusBarHeight()
            bottomSpacer.layoutParams.height = AppUtil.navigationBarHeightFor(requireActivity())
            view?.requestLayout()
        }
    }
}
