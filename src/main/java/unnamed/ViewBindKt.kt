package unnamed

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/** `val x by bindView<T>(R.id.x)`: the view of that id in the fragment's view, looked up on first read. */
fun <T : View> Fragment.bindView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById<T>(id) }
