/*
 * Supplies the fragment's id, read through FlowGithubFragment.argsOf on each call.
 */
package com.quaravex.prinevex.feature.feeds.github

class FlowGithubFragmentLazyId(private val fragment: FlowGithubFragment) : () -> String {

  override fun invoke(): String {
    val args = FlowGithubFragment.argsOf(fragment)
    return args.id
  }
}
