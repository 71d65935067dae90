/*
 * Adapts a fragment into a no-argument callback that calls FlowGithubDirFragment.onRefresh with
 * that fragment.
 */
package com.quaravex.prinevex.feature.feeds.github

class LoadDirRefreshAction(
    private val fragment: FlowGithubDirFragment,
) : Function0<Unit> {
    override fun invoke() {
        FlowGithubDirFragment.onRefresh(fragment)
    }
}
