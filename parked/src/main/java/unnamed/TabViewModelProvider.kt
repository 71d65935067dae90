/*
 * Supplies the TabViewModel from the view model store that fragment.R0() returns, creating it with
 * a no-argument factory.
 */
package unnamed

import androidx.fragment.app.Fragment

class TabViewModelProvider(private val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return ViewModelProvider(
            fragment.R0().viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        ).get(TabViewModel::class.java)
    }
}
