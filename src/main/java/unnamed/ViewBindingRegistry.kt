package unnamed

import androidx.viewbinding.ViewBinding

/** The bindings that item holders made (ViewBindingDelegate registers each one once). */
object ViewBindingRegistry {
    val bindings = mutableListOf<ViewBinding>()

    fun register(binding: ViewBinding) {
        bindings += binding
    }
}
