package unnamed

import androidx.viewbinding.ViewBinding
import java.util.Collections
import java.util.WeakHashMap

/** The bindings that item holders made (ViewBindingDelegate registers each one once), held weakly so views can go. */
object ViewBindingRegistry {
    val bindings: MutableSet<ViewBinding> = Collections.newSetFromMap(WeakHashMap())

    fun register(binding: ViewBinding) {
        bindings += binding
    }
}
