/*
 * Builds a back-navigating Toolbar for a fragment, sized to full width and the navBarHeight
 * dimension, with id R.id.toolbar. The two overloads differ only in taking the title as a string
 * or as a resource; an empty string or a zero resource leaves the title unset. The navigation
 * listener is whatever setClickListener returns for the onNavigate lambda.
 */
package unnamed

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

fun Fragment.createToolbar(title: String, subtitleRes: Int,
                           onNavigate: () -> Unit): Toolbar {
    val toolbar = Toolbar(requireContext()).also {
        it.id = R.id.toolbar

        // A zero subtitleRes skips the subtitle call.
        if (subtitleRes != 0)
            it.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(subtitleRes)

        if (title.isNotEmpty())
            it.title = title

        it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            dimenPixels(R.dimen.navBarHeight))
        it.setNavigationIcon(R.drawable.ic_arrow_back_24)
        it.setNavigationOnClickListener(it.setClickListener { onNavigate.invoke() })
    }

    return toolbar
}

/**
 * Defaults of 0 let callers pass only onNavigate.
 */
fun Fragment.createToolbar(@StringRes titleRes: Int = 0, subtitleRes: Int = 0,
    onNavigate: () -> Unit): Toolbar {

    val toolbar = Toolbar(requireContext()).also {
        it.id = R.id.toolbar

        if (subtitleRes != 0)
            it.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(subtitleRes)

        if (titleRes != 0)
            it.title = getString(titleRes)

        it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            dimenPixels(R.dimen.navBarHeight))
        it.setNavigationIcon(R.drawable.ic_arrow_back_24)
        it.setNavigationOnClickListener(it.setClickListener { onNavigate.invoke() })
    }

    return toolbar
}
