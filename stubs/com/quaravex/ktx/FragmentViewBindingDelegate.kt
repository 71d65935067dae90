// Replaces the maker's unpublished com.quaravex.ktx library: a fragment property delegate for view bindings.
package com.quaravex.ktx

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by FragmentViewBindingDelegate(XBinding::class.java, this)`.
 *
 * The binding is made on first read through the binding class's static `bind(View)` on the
 * fragment's current view, kept while that view lives and dropped when the view is destroyed, so
 * a recreated view gets a fresh binding. Reading it while the fragment has no view throws.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment,
) : ReadOnlyProperty<Fragment, T> {

    private val bindMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        bindingClass.getMethod("bind", View::class.java)
    }

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        binding?.let { current ->
            // A binding made on an earlier view of the same fragment is never handed out.
            if (current.root === view) return current
        }
        @Suppress("UNCHECKED_CAST")
        val created = bindMethod.invoke(null, view) as T
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        // Once the view is being destroyed the binding is handed out but not kept.
        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = created
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (binding === created) binding = null
                }
            })
        }
        return created
    }
}
