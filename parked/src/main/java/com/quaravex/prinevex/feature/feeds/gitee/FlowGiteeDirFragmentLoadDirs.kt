/*
 * Wraps the fragment's view-model directory load as a no-argument function value.
 */
package com.quaravex.prinevex.feature.feeds.gitee

class FlowGiteeDirFragmentLoadDirs(private val fragment: FlowGiteeDirFragment): () -> Unit
{
    private fun loadDirs() {
        fragment.dirViewModel.loadDirs()
    }

    override fun invoke() = loadDirs()
}
