/*
 * Builds a Mavericks view model whose state type is CollectDataSource for a fragment. When invoked
 * with an initial-state factory, it asks MavericksViewModelProvider for an instance of
 * viewModelClass. The context for that request is made from the fragment's activity, its arguments
 * and the fragment itself. The lookup key comes from keyViewModelClass rather than viewModelClass,
 * so the two classes may differ.
 */
package com.quaravex.prinevex.feature.collect.feed

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass
import unnamed.CollectDataSource

// Creates the fragment-scoped view model, keyed by the view model class name.
class CollectFeedLauncherFactory(
    private val viewModelClass: KClass<out MavericksViewModel<CollectDataSource>>,
    private val fragment: Fragment,
    private val keyViewModelClass: KClass<out MavericksViewModel<CollectDataSource>>
) : Function1<MavericksStateFactory<MavericksViewModel<CollectDataSource>, CollectDataSource>, MavericksViewModel<CollectDataSource>> {
    /**
     * The opt-in is required because MavericksViewModelProvider.get and _fragmentArgsProvider are
     * marked InternalMavericksApi.
     */
    @OptIn(InternalMavericksApi::class)
    override fun invoke(
        stateFactory: MavericksStateFactory<MavericksViewModel<CollectDataSource>, CollectDataSource>
    ): MavericksViewModel<CollectDataSource> {
        // requireActivity throws if the fragment is not attached to an activity, so this must only
        // run after attachment.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            CollectDataSource::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
