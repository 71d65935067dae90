/*
 * Builds the Mavericks view model for a directory fragment when given a state factory. Each call
 * forms a context from the fragment, reads the directory argument and asks the provider for the
 * view model under a key made from it.
 */
package com.quaravex.prinevex.feature.feeds.coding

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass
import unnamed.FlowCodingDirState

// Creates the fragment's view model, keyed by the directory id and name.
class ViewModelCreator(
    @JvmField val fragment: Fragment,
    @JvmField val viewModelKClass: KClass<out MavericksViewModel<FlowCodingDirState>>,
    @JvmField val flowFragment: FlowCodingDirFragment
) : (MavericksStateFactory<MavericksViewModel<FlowCodingDirState>, FlowCodingDirState>) -> MavericksViewModel<FlowCodingDirState> {

    @OptIn(InternalMavericksApi::class)
    override fun invoke(
        stateFactory: MavericksStateFactory<MavericksViewModel<FlowCodingDirState>, FlowCodingDirState>
    ): MavericksViewModel<FlowCodingDirState> {
        val kClass: Class<out MavericksViewModel<FlowCodingDirState>> = viewModelKClass.java
        val mkClass: Class<FlowCodingDirState> = FlowCodingDirState::class.java
        // requireActivity throws if the fragment is not yet attached, so this must run only once
        // the fragment has a host activity.
        val viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        )
        val stringID: String = FlowCodingDirFragment.argOf(flowFragment).id
        val dirName: String = FlowCodingDirFragment.argOf(flowFragment).dirName
        // For id "42" and name "docs" the key is "42_docs"; false lets the provider create the
        // model through stateFactory when none exists yet.
        return MavericksViewModelProvider.get(
            kClass,
            mkClass,
            viewModelContext,
            "${stringID}_${dirName}",
            false,
            stateFactory
        )
    }

}
