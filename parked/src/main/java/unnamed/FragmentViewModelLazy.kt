/*
 * Returns the MainViewModel held in the host activity's store, creating it on first request; the
 * fragment must be attached.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentViewModelLazy(val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val vmgr = ViewModelProvider.NewInstanceFactory()
        val vmStore = ViewModelProvider(fragment.requireActivity().viewModelStore, vmgr)
        return vmStore.get(MainViewModel::class.java)
    }
}
