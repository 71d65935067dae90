/*
 * Shows a text-input dialog; the confirmed text, with spaces removed and passed through join('/'),
 * becomes a new save path before the view scrolls down.
 */
package unnamed

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager

class ShowFragmentAction(
    private val manager: FragmentManager,
    private val chipListBinder: ChipListBinder,
    private val view: NestedScrollView
) : () -> Unit {

    override fun invoke() {
        // Committing a fragment after state is saved throws, so the dialog is skipped then.
        if (manager.isStateSaved) return
        TextInputDialogFragment(
            getString(R.string.fragment_tree_save_path_msg), ""
        ) {
            chipListBinder.addSavePath(it.replace(" ", "").join('/'))
            // Scroll to the bottom once the new entry has been laid out
            view.postDelayed({ view.fullScroll(View.FOCUS_DOWN) }, 1000)
        }.show(manager, "")
    }
}
