/*
 * Wraps a snack bar so that invoking the wrapper dismisses it.
 */
package unnamed

import unnamed.HintTextView as MediaLimits

class DismissCallback(private val snackBar: MediaLimits) : () -> Unit {
    override fun invoke() {
        snackBar.dismiss()
    }
}
