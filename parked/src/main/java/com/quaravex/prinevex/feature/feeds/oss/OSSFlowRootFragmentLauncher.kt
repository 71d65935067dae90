/*
 * Supplies a fragment's view model from an initial-state factory by building a context from the
 * host activity, the fragment's argument provider and the fragment itself, then asking the
 * provider for a view model of the given class holding OSSFlowState.
 */
package com.quaravex.prinevex.feature.feeds.oss

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import unnamed.FragmentViewModelContext
import unnamed.MavericksStateFactory
import unnamed.MavericksViewModel
import unnamed.MavericksViewModelProvider
import unnamed.OSSFlowState
import unnamed._fragmentArgsProvider

// Creates the fragment's view model through the provider, keyed by the view model class name.
class OSSFlowRootFragmentLauncher<VM : MavericksViewModel<OSSFlowState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<VM>
) : Function1<MavericksStateFactory<VM, OSSFlowState>, VM> {
    override fun invoke(zi: MavericksStateFactory<VM, OSSFlowState>): VM {
        // requireActivity throws when the fragment has no host activity, so this must only be
        // invoked once the fragment is attached.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            OSSFlowState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            initialStateFactory = zi
        )
    }
}
