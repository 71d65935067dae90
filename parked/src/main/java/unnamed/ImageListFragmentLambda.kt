/*
 * Builds or fetches a Mavericks view model holding SmmsState for a fragment, and is called with a
 * factory that supplies the initial state. The fragment's activity, its arguments and the fragment
 * itself form the view model context, and the provider looks the instance up under the key class's
 * name.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

internal class ImageListFragmentLambda<VM : MavericksViewModel<SmmsState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyViewModelClass: KClass<VM>
) : Lambda<VM>(1), Function1<MavericksStateFactory<VM, SmmsState>, VM> {

    override fun invoke(stateFactory: MavericksStateFactory<VM, SmmsState>): VM {
        val viewModelJavaClass = viewModelClass.java
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attachment.
        val viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        )
        // The view model is stored under its class name
        return MavericksViewModelProvider.get(
            viewModelJavaClass,
            SmmsState::class.java,
            viewModelContext,
            keyViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
