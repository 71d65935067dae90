package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for a view (not in the tree; written from EditTextFocusKt's call). */
class SoftInputHelper {
    fun show(view: View) {
        (view.context.getSystemService(InputMethodManager::class.java))?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        val instance = SoftInputHelper()
    }
}
