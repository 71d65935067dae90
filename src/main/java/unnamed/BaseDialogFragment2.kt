package unnamed

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

/**
 * The app's base of dialog fragments (not in the tree; written from what its subclasses call):
 * the owner their coroutine scope follows, a hook to turn off window animations, and dismissing.
 */
abstract class BaseDialogFragment2 : DialogFragment() {

    /** The lifecycle the dialog's coroutines are bound to: the dialog fragment itself. */
    fun scopeOwner(): LifecycleOwner = this

    open fun disableWindowAnimations() {}

    open fun dismissDialog() {
        dismiss()
    }
}
