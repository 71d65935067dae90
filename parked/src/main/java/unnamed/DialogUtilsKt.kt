/*
 * Shows the dialog through show, skipping it whenever fm.h0() returns true.
 */
package unnamed

import androidx.fragment.app.FragmentManager

fun DialogHost.showDialogSafe(fm: FragmentManager, tag: String? = null) {
    if (fm.h0()) return
    show(fm, tag)
}
