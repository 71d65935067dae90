/*
 * Returns the activity-scoped UrlUploader: the first call creates it through the no-argument
 * factory, and later calls from any fragment of that activity reuse the stored instance.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class UrlUploaderProvider(@JvmField val fragment: Fragment): Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // This throws if the fragment is detached.
        val owner = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        val provider = ViewModelProvider(owner.viewModelStore, factory)
        return provider.get(UrlUploader::class.java)
    }
}
