/*
 * Collects pairs of ViewModel classes and creation lambdas, then hands them all to a
 * ViewModelFactory. Each register call appends an entry without checking for duplicates.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class CallbackRegistry {
    @JvmField
    val entries: MutableList<CallbackEntry<*>> = mutableListOf()

    fun <VM : ViewModel> register(
        clazz: KClass<VM>,
        factory: (CreationExtras) -> VM,
    ) {
        entries.add(
            CallbackEntry(
                clazz.java,
                factory,
            ),
        )
    }

    fun factory(): ViewModelProvider.Factory {
        // The array is built at call time, so classes registered afterwards are absent from this
        // factory.
        return ViewModelFactory(*entries.toTypedArray())
    }
}
