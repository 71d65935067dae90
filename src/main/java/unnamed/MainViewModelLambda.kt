/*
 * Supplies a MainViewModel scoped to the fragment's activity, created through a no-argument
 * constructor factory when the activity's store does not hold one yet.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class MainViewModelLambda(
    private val fragment: Fragment
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // Throws if the fragment has no activity yet.
        val activity = fragment.requireActivity()
        val factory = ViewModelProvider.NewInstanceFactory()
        // Shared with the activity, so every fragment gets the same instance
        return ViewModelProvider(activity.viewModelStore, factory)
            .get(MainViewModel::class.java)
    }
}
