/*
 * Returns the MainViewModel held in the ViewModelStore of the fragment's R0() result, so every
 * caller using that store gets the same instance.
 */
package unnamed

import androidx.fragment.app.Fragment

class MainViewModelProvider(
    @JvmField val fragment: Fragment,
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return run {
            ViewModelProvider(
                fragment.R0().viewModelStore,
                ViewModelProvider.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbw_2()
            ).get(MainViewModel::class.java)
        }
    }
}
