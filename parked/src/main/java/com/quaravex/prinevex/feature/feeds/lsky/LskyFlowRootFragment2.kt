/*
 * Builds a Launcher for an LskyFlowState view model from the given state factory. It resolves the
 * view model class and a name from the two ValueCheck values, and routes through the held fragment
 * and its host activity.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.LskyFlowState
import unnamed.Options
import unnamed.Route
import unnamed.Transformer2
import unnamed.ValueCheck
import unnamed.ViewModelStateFactory

class LskyFlowRootFragment2(
    private val wrapper: ValueCheck,
    private val fragment: Fragment,
    private val secondWrapper: ValueCheck
) : FunctionBase(1), Transformer2<ViewModelStateFactory, Launcher> {
    override fun invoke(stateFactory: ViewModelStateFactory): Launcher {
        val options = Options.DEFAULT
        val viewModelClass = ClassResolver.resolve(wrapper)

        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // must run only after attachment.
        val route = Route(fragment.requireActivity(), Args.argsOf(fragment), fragment)
        return options.newLauncher(viewModelClass, LskyFlowState::class.java, route, ClassResolver.resolve(secondWrapper).name, false, stateFactory)
    }
}
