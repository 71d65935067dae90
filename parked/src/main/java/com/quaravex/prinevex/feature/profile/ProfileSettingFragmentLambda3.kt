/*
 * Builds a CoroutineLauncher from a ViewModelStateFactory by passing Options.launch a type
 * resolved from the first wrapper, SettingsState, and a route built from the fragment.
 */
package com.quaravex.prinevex.feature.profile

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.CoroutineLauncher
import unnamed.FragmentWrapper
import unnamed.Options
import unnamed.Route
import unnamed.SettingsState
import unnamed.ViewModelStateFactory

class ProfileSettingFragmentLambda3(
    firstWrapper: FragmentWrapper,
    fragment: Fragment,
    secondWrapper: FragmentWrapper,
) : Function1<ViewModelStateFactory, CoroutineLauncher> {
    override fun invoke(stateFactory: ViewModelStateFactory): CoroutineLauncher {
        val options = Options.INSTANCE
        val type = ClassResolver.resolve(firstWrapper)
        // The route bundles fragment.R0(), arguments derived from the fragment, and the fragment
        // itself.
        val route = Route(fragment.R0(), Args.of(fragment), fragment)
        // The second wrapper contributes only its resolved class name; false and stateFactory pass
        // through unchanged.
        return (Options
            .launch(
                options,
                type,
                SettingsState::class.java,
                route,
                ClassResolver.resolve(secondWrapper).name,
                false,
                stateFactory,
            ))
    }

    /**
     * Kept as properties so invoke can reach them on every call.
     */
    val firstWrapper: FragmentWrapper = firstWrapper

    val fragment: Fragment = fragment

    val secondWrapper: FragmentWrapper = secondWrapper
}
