/*
 * Builds the state holder for FlowGithubState from a ViewModelStateFactory: it wraps the fragment,
 * its arguments and R0() in a Route, resolves a class from the wrapper, and passes both to
 * Options.build, keyed by the id that FlowGithubFragment.argOf returns for flowFragment.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import unnamed.CoroutineLauncher
import unnamed.LambdaBase
import unnamed.Options
import unnamed.Route
import unnamed.Args
import unnamed.ClassResolver
import unnamed.FlowGithubState
import unnamed.FragmentWrapper
import unnamed.Function1
import unnamed.ViewModelStateFactory

class FlowGithubStateLambda(
  private val wrapper: FragmentWrapper,
  private val fragment: Fragment,
  private val flowFragment: FlowGithubFragment
):
  Function1<ViewModelStateFactory, CoroutineLauncher>,
  LambdaBase<CoroutineLauncher?>(1) {
  /**
   * Takes one argument, matching the arity of 1 passed to LambdaBase; stateFactory goes into
   * Options.build unchanged, with false as the flag before it.
   */
  override fun invoke(stateFactory: ViewModelStateFactory): CoroutineLauncher {
    // mask 24: the last two context arguments take their defaults
    val route = Route(fragment.R0(), Args.of(fragment), fragment, null, null, 24, null)
    val klass = ClassResolver.resolve(wrapper)
    // mask 16: the boolean argument takes its default
    return Options.build(Options.INSTANCE, klass, FlowGithubState::class.java, route, FlowGithubFragment.argOf(flowFragment).getId(), false, stateFactory, 16, null)
  }
}
