package unnamed

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** `val x by bindView<T>(R.id.x)`: the view of that id in the fragment's current view, looked up on each read. */
fun <T : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ReadOnlyProperty { _, _ -> requireView().findViewById<T>(id) }
