package unnamed

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

/**
 * A page of the app: a [BaseFragment] that says whether its content runs under the status and
 * navigation bars, gets the back press first, and shows messages in the hint bar of the outermost
 * page.
 */
abstract class BaseContentFragment(contentLayoutId: Int = 0) : BaseFragment(contentLayoutId) {

    // True: the content runs under the status bar, no space is reserved for it.
    open fun isTopInsetEnabled() = false

    // True: the content runs under the navigation bar, no space is reserved for it.
    open fun isBottomInsetEnabled() = false

    override val isTop: Boolean get() = isTopInsetEnabled()

    override val isBottom: Boolean get() = isBottomInsetEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A press the page does not consume goes on to the activity's next handler.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackPressedCompat()) return
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    fun showMessage(message: String, isShort: Boolean = true) = showSnackBar(message, isShort)

    fun showTip(message: String, isShort: Boolean, actionRes: Int, onAction: () -> Unit) =
        showSnackBar(message, isShort, actionRes, onAction)

    fun showDialog(dialog: DialogFragment) = showSafely(dialog)
}
