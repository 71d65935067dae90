/*
 * Creates the feed's Mavericks view model when invoked with a StateFactory, building a
 * FragmentViewContext from the host fragment and handing it to StateViewModelProvider with
 * ModelListState as the state class and the feed fragment's arg id.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import unnamed.FragmentViewContext
import unnamed.ModelListState
import unnamed.StateFactory
import unnamed.StateViewModelProvider
import unnamed.fragmentArgs

class FlowGiteeViewModelCreator(
    private val fragment: Fragment,
    private val viewModelKClass: KClass<out MavericksViewModel<*>>,
    private val flowFragment: FlowGiteeFragment
) : Lambda<MavericksViewModel<*>>(1), (StateFactory) -> MavericksViewModel<*> {

    override fun invoke(stateFactory: StateFactory): MavericksViewModel<*> {
        // StateViewModelProvider takes a Java Class, so the Kotlin class is converted first.
        val viewModelClass = viewModelKClass.java
        // requireActivity throws if the fragment is not attached, so invoke must run only after
        // attachment.
        val viewModelContext = FragmentViewContext(
            fragment.requireActivity(),
            fragmentArgs(fragment),
            fragment
        )
        return StateViewModelProvider.get(
            viewModelClass,
            ModelListState::class.java,
            viewModelContext,
            flowFragment.arg.id,
            stateFactory = stateFactory
        )
    }

}
