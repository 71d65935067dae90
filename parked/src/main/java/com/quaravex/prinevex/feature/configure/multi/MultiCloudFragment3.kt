/*
 * Builds a one-argument function that takes a ViewModelStateFactory, resolves the view-model class
 * and the key class from their wrappers, and packs the fragment and its Args into a Route. It then
 * passes all of these to Options.INSTANCE.launch, with MultiCloudState as the state type.
 */
package com.quaravex.prinevex.feature.configure.multi

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.CoroutineLauncher
import unnamed.FragmentWrapper
import unnamed.Function1
import unnamed.LambdaBase
import unnamed.MultiCloudState
import unnamed.Options
import unnamed.Route
import unnamed.ViewModelStateFactory

class MultiCloudFragment3(
    @JvmField val viewModelClass: FragmentWrapper,
    @JvmField val fragment: Fragment,
    @JvmField val keyClass: FragmentWrapper,
) : LambdaBase(1), Function1<ViewModelStateFactory, CoroutineLauncher> {
    // Creates the fragment's view model, keyed by the class name of keyClass.
    override fun invoke(stateFactory: ViewModelStateFactory): CoroutineLauncher {
        val options: Options = Options.INSTANCE
        val c: Class<*> = ClassResolver.resolve(viewModelClass)
        // The Route is rebuilt on every call, so it reflects the fragment when invoke runs rather
        // than when this object was created.
        val route: Route = Route(fragment.R0(), Args.create(fragment), fragment)
        return options.launch(c, MultiCloudState::class.java, route, ClassResolver.resolve(keyClass).name, stateFactory = stateFactory)
    }
}
