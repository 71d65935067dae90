/*
 * Adapts a fragment into a no-argument callback that calls FlowGithubDirFragment.onLoadMore with
 * that fragment.
 */
package com.quaravex.prinevex.feature.feeds.github

class LoadDirMoreAction(
    private val fragment: FlowGithubDirFragment,
) : Function0<Unit> {
    override fun invoke() {
        FlowGithubDirFragment.onLoadMore(fragment)
    }
}
