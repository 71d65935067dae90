/*
 * Builds the fragment's MainViewModel on demand, getting it from the fragment's store host through
 * a provider that uses the default factory.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentViewModelFactory(private val fragment: Fragment) : Function0<BaseViewModel> {
    override fun invoke(): BaseViewModel {
        val owner: ViewModelStoreHost = fragment.R0()
        val factory = ViewModelStoreProvider.DefaultFactory()
        return ViewModelStoreProvider(owner.getViewModelStore(), factory).get(MainViewModel::class.java)
    }
}
