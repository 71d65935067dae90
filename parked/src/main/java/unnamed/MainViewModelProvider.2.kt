/*
 * Supplies the MainViewModel held in the host activity's store, so every fragment of that activity
 * shares one instance, built through its no-argument constructor.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class MainViewModelProvider(@JvmField val fragment: Fragment): Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // This throws unless the fragment is attached, so call invoke only after attachment.
        val owner = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        val provider = ViewModelProvider(owner.viewModelStore, factory)
        return provider.get(MainViewModel::class.java)
    }
}
