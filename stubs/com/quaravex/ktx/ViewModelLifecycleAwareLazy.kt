// Replaces the maker's unpublished com.quaravex.ktx library: a Lazy tied to a LifecycleOwner, made at ON_CREATE at the latest.
package com.quaravex.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * `val x by ViewModelLifecycleAwareLazy(this) { ... }`: [initializer] runs on the first read of
 * [value], or when [owner] reaches ON_CREATE if nothing read it before, whichever comes first;
 * the value is then kept. Like every lifecycle observer, it must be made on the main thread.
 */
class ViewModelLifecycleAwareLazy<T>(
    owner: LifecycleOwner,
    initializer: () -> T,
) : Lazy<T>, DefaultLifecycleObserver {

    private var initializer: (() -> T)? = initializer
    private var initializedValue: Any? = NotInitialized

    init {
        owner.lifecycle.addObserver(this)
    }

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (initializedValue === NotInitialized) {
                initializedValue = initializer!!()
                initializer = null
            }
            return initializedValue as T
        }

    override fun isInitialized(): Boolean = initializedValue !== NotInitialized

    override fun onCreate(owner: LifecycleOwner) {
        if (!isInitialized()) value
        owner.lifecycle.removeObserver(this)
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private object NotInitialized
}

/**
 * `val vm: XViewModel by ViewModelLifecycleAwareLazy(this) { vm, lifecycle -> vm.setup(...) }`:
 * the view model of type [VM] from the store of [fragment]'s activity (the instance the other
 * screens reach through `ViewModelProvider(requireActivity())`), handed once to [setup] with the
 * fragment's lifecycle right after it is first obtained.
 */
inline fun <reified VM : ViewModel> ViewModelLifecycleAwareLazy(
    fragment: Fragment,
    noinline setup: (VM, Lifecycle) -> Unit,
): ViewModelLifecycleAwareLazy<VM> = ViewModelLifecycleAwareLazy(fragment) {
    ViewModelProvider(fragment.requireActivity())[VM::class.java].also { viewModel ->
        setup(viewModel, fragment.lifecycle)
    }
}
