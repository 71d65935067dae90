/*
 * Lazily supplies a binding for an AbstractItemHolder's itemView. The first read calls the binding
 * class's bind(View) by reflection, caches the result, and passes it to
 * ViewBindingRegistry.register. Later reads return the cached binding.
 */
package unnamed

import android.view.View
import java.lang.reflect.Method
import androidx.viewbinding.ViewBinding as bk1
import kotlin.properties.ReadOnlyProperty as LazyView
import kotlin.reflect.KProperty as jb0

class ViewBindingDelegate<T : bk1>(bindingClass: Class<T>) :
    LazyView<AbstractItemHolder, T> {
    // Static bind(View) method of the generated binding class
    val bindMethod: Method = bindingClass.getMethod("bind", View::class.java)
    var binding: T? = null

    override fun getValue(thisRef: AbstractItemHolder, property: jb0<*>): T {
        val current = binding
        if (current != null) return current
        // Bind once, then register the new binding
        val bound = bindMethod.invoke(null, thisRef.itemView) as T
        binding = bound
        ViewBindingRegistry.register(bound)
        return bound
    }
}
