/*
 * Adapts a fragment into a no-argument callback that calls FlowGithubDirFragment.onRetry with that
 * fragment.
 */
package com.quaravex.prinevex.feature.feeds.github

class LoadDirRetryAction(
    private val fragment: FlowGithubDirFragment,
) : Function0<Unit> {
    override fun invoke() {
        FlowGithubDirFragment.onRetry(fragment)
    }
}
