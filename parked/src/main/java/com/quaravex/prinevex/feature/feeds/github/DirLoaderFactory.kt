/*
 * Builds a CoroutineLauncher for a directory's FlowGithubState by passing the given
 * ViewModelStateFactory to Options.create, together with a route from the fragment and a key from
 * the directory.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import unnamed.Args
import unnamed.ClassResolver
import unnamed.CoroutineLauncher
import unnamed.FlowGithubState
import unnamed.FragmentWrapper
import unnamed.Options
import unnamed.Route
import unnamed.ViewModelStateFactory

class DirLoaderFactory(
    private val wrapper: FragmentWrapper,
    private val fragment: Fragment,
    private val dirFragment: FlowGithubDirFragment
) : (ViewModelStateFactory) -> CoroutineLauncher {
    // The key is built from the directory's id and sha.
    override fun invoke(factory: ViewModelStateFactory) =
        Options.create(
            ClassResolver.resolve(wrapper), FlowGithubState::class.java,
            Route(fragment.R0(), Args.create(fragment), fragment), FlowGithubDirFragment.getDir(dirFragment).id + "_" + FlowGithubDirFragment.getDir(dirFragment).sha, false, factory,
        )

}
