/*
 * Applies optional settings to a Toolbar in one call, where a zero, empty or null argument leaves
 * that setting unchanged.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

object ToolbarUtils {

    @JvmStatic
    fun setupToolbar(
        toolbar: Toolbar, title: String, titleRes: Int = 0,
        navIconRes: Int = 0, height: Int = 0, listener: View.OnClickListener? = null
    ) {
        if (titleRes != 0) {
            toolbar.setTitle(titleRes)
        }

        // This runs after titleRes, so a non-empty title overrides a resource title when both are
        // given.
        if (title.isNotEmpty()) {
            toolbar.title = title
        }

        if (height != 0) {
            // Replaces the existing layout params with plain ViewGroup ones, which drops fields
            // such as margins.
            toolbar.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
        }

        if (navIconRes != 0) {
            toolbar.setNavigationIcon(navIconRes)
        }

        if (listener != null) {
            toolbar.setNavigationOnClickListener(listener)
        }
    }
}
