/*
 * Adapts a fragment into a no-argument callback calling FlowGithubDirFragment.loadDir with it and
 * an empty path string.
 */
package com.quaravex.prinevex.feature.feeds.github

class LoadDirRootAction(
    private val fragment: FlowGithubDirFragment,
) : Function0<Unit> {
    override fun invoke() {
        FlowGithubDirFragment.loadDir(fragment, "")
    }
}
