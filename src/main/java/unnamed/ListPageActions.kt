package unnamed

import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import com.quaravex.prinevex.R

/** The page's title, on the activity. */
fun BaseListFragment.setToolbarTitle(title: String) {
    requireActivity().title = title
}

/** A "new" button at the list's bottom end; a tap runs [onClick]. */
fun BaseListFragment.setOnActionClick(onClick: () -> Unit) {
    val button = Button(requireContext()).apply {
        setText(R.string.collect_new_dir)
        setOnClickListener { onClick() }
    }
    rootLayout.addView(button, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
}
