/*
 * Manages the two bars used while a list is in selection mode: a top toolbar and a bottom row of
 * action icons, shown one at a time. Each view is built lazily on first use. attachTo adds both
 * bars to a container. setEditMode restyles the toolbar and records the editing flag, which
 * toggleVisibility later reads to choose the visible bar. showLoading and hideLoading also swap
 * the bars, and also stop scrolling and switch pull-to-refresh. Every icon click and the toolbar's
 * select-all item are passed to the callbacks given to the constructor.
 */
package unnamed

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.R
import com.toolkit.core.ext.dp
import com.toolkit.core.utils.setOnSingleClickListener as setOnDebouncedClickListener

/**
 * isEdit only sets the first value of editing. When showMoveCollect is true, the move icon is
 * added to the bottom row. When realToolbar is given, it is used as the top toolbar.
 */
class SelectionToolbar (
    name: String,
    private val isEdit: Boolean,
    private val fragment: BaseFragment,
    private val recyclerView: RecyclerView,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val onClickMenuEdit: () -> Unit,
    private val onClickMenuDelete: () -> Unit,
    private val onClickMenuCopy: () -> Unit,
    private val onClickMenuEditClose: () -> Unit,
    private val onClickMenuSelectAll: () -> Unit,
    private val showMoveCollect: Boolean = false,
    private val onClickMoveCollect: () -> Unit  = {},
    private val realToolbar: Toolbar? = null
) {
    // toggleVisibility reads this flag. Inside this class, only setEditMode changes it, but
    // callers can also set it directly because it is public.
    var editing = isEdit
    private val context: Context = fragment.requireContext()
    // An empty name falls back to the configured repository as title
    private val toolbar: Toolbar by lazy {
        // A supplied realToolbar is used as is, so no title, navigation icon or navigation
        // callback is set up for it.
        realToolbar ?: Toolbar(context).also {
            // The trailing lambda calls onClickMenuEditClose, the same callback the save icon
            // uses.
            ToolbarUtils.setupToolbar(it, if (name.isEmpty()) GithubRegistry.repo else name, navIconRes = R.drawable.ic_chevron_left) {
                onClickMenuEditClose()
            }
        }
    }
    private val bottomLayout by lazy {
        LinearLayout(context).apply {
            // The row's height comes from the toolbar_height dimension, so it takes up the same
            // vertical space as the toolbar it replaces.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.toolbar_height)
            )
            addView(collectIcon)
            addView(copyIcon)
            // This zero-width Space with weight 1 fills the leftover width. It pushes collect and
            // copy to the start and the remaining icons to the end.
            addView(Space(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, 0).apply { weight = 1f }
            })
            // When this is false, moveIcon is still created later by setActionsEnabled, but it is
            // never added to the row.
            if(showMoveCollect) {
                addView(moveIcon)
            }
            addView(editIcon)
            addView(deleteIcon)
        }
    }
    private val collectIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(20.dp,0, 20.dp, 0)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_collect)
            // A tap on the collect icon calls the select-all callback.
            setOnDebouncedClickListener {
                onClickMenuSelectAll()
            }
        }
    }

    private val deleteIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER
            setPadding(20.dp,0, 20.dp, 0)
            setImageResource(R.drawable.ic_delete)
            setOnDebouncedClickListener {
                onClickMenuDelete()
            }
        }
    }
    private val moveIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER
            setPadding(20.dp,0, 20.dp, 0)
            setImageResource(R.drawable.ic_move)
            setOnDebouncedClickListener {
                onClickMoveCollect()
            }
        }
    }
    private val editIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(20.dp,0, 20.dp, 0)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_save)
            setOnDebouncedClickListener {
                onClickMenuEditClose()
            }
        }
    }
    private val copyIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(20.dp,0, 20.dp, 0)
            setImageResource(R.drawable.ic_copy)
            scaleType = ImageView.ScaleType.CENTER
            setOnDebouncedClickListener {
                onClickMenuCopy()
            }
        }
    }
    // This method does not change which bar is visible, so call toggleVisibility afterwards to
    // apply the new flag.
    fun setEditMode(editMode: Boolean) {
        editing = editMode
        toolbar.setTitleTextAppearance(toolbar.context, R.style.ToolbarTitleText)
        toolbar.setNavigationIcon(R.drawable.ic_close)
        // Removing item 1 before adding it again means repeated calls leave exactly one select-all
        // item.
        toolbar.menu.removeItem(1)
        toolbar.menu.add(0, 1, 0, "")
            .setIcon(R.drawable.ic_select_all)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener {
                onMenuItemSelected(it)
            }
        // Each icon is given its default drawable again.
        deleteIcon.setImageResource(R.drawable.ic_delete)
        collectIcon.setImageResource(R.drawable.ic_collect)
        copyIcon.setImageResource(R.drawable.ic_copy)
        editIcon.setImageResource(R.drawable.ic_save)
    }
    // The toolbar is hidden, the bottom row is shown, and pull-to-refresh is disabled. The editing
    // flag is left unchanged.
    fun showLoading() {
        recyclerView.stopScroll()
        swipeRefreshLayout.isEnabled = false
        toolbar.visibility = View.GONE
        bottomLayout.visibility = View.VISIBLE
    }

    // This undoes showLoading: the toolbar is shown, the row is hidden and refresh is enabled
    // again, in the reverse order.
    fun hideLoading() {
        recyclerView.stopScroll()
        toolbar.visibility = View.VISIBLE
        bottomLayout.visibility = View.GONE
        swipeRefreshLayout.isEnabled = true
    }
    // Only edit, delete and move depend on the count. For example, 0 disables them and sets alpha
    // to 0.6, while 3 enables them at alpha 1. A negative count is treated like 0.
    fun setActionsEnabled(selectedCount: Int) {
        editIcon.isEnabled = selectedCount > 0
        deleteIcon.isEnabled = selectedCount > 0
        moveIcon.isEnabled = selectedCount > 0
        if (selectedCount > 0) {
            editIcon.alpha = 1f
            deleteIcon.alpha = 1f
            moveIcon.alpha = 1f
        } else {
            editIcon.alpha = 0.6f
            deleteIcon.alpha = 0.6f
            moveIcon.alpha = 0.6f
        }
    }
        // This follows the current editing state, as set by setEditMode,
        // and the toolbar and bottom bar are always opposite.
        fun toggleVisibility() {
        toolbar.visibility = if (editing) View.VISIBLE else View.GONE
        bottomLayout.visibility = if (editing) View.GONE else View.VISIBLE
    }

    // A toolbar that already has a parent, such as a supplied realToolbar that is already in a
    // layout, is left in place. bottomLayout is always added, so a second call would throw,
    // because the row already has a parent.
    fun attachTo(group: ViewGroup) {
        if (toolbar.parent == null) {
            group.addView(toolbar)
        }
        group.addView(bottomLayout)
    }
    // The item is ignored. Returning true marks the click as consumed.
    private fun onMenuItemSelected(item: MenuItem) : Boolean {
        onClickMenuEdit()
        return true
    }
}
