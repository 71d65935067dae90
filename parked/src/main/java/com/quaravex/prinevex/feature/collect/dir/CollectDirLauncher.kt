/*
 * Turns a ViewModelStateFactory into a Launcher, passing Options.launch the class resolved from
 * viewCheck, CollectDirState as the state type, and a Route built from the fragment.
 */
package com.quaravex.prinevex.feature.collect.dir

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.CollectDirState
import unnamed.FunctionBase
import unnamed.Launcher
import unnamed.Options
import unnamed.Route
import unnamed.Transformer2
import unnamed.ValueCheck
import unnamed.ViewModelStateFactory

class CollectDirLauncher(private val viewCheck: ValueCheck, private val fragment: Fragment, private val stateCheck: ValueCheck): FunctionBase(1), Transformer2<ViewModelStateFactory, Launcher> {
    /**
     * The checks are resolved and the Route is rebuilt on every call, so each Launcher uses the
     * fragment's values at that moment; the false flag is always passed unchanged.
     */
    override fun invoke(stateFactory: ViewModelStateFactory): Launcher {
        // The key is the name of the class resolved from the second captured value.
        return Options.launch( ClassResolver.resolve(viewCheck), CollectDirState::class.java,
            Route(fragment.R0(), Args.build(fragment), fragment),
            ClassResolver.resolve(stateCheck).getName(), false, stateFactory)
    }
}
