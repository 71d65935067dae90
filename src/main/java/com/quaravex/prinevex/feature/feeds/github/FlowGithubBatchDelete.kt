/*
 * Deletes a batch of images one at a time while the loading flag is set, then removes the
 * succeeded ids in one call and navigates back.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel

suspend fun FlowGithubFragment.batchDelete(list: List<ImageModel>) {
    isLoading = true
    val deleted = mutableListOf<ImageModel>()
    list.forEach {
        val state = viewModel.fetchTreeEntry(it)
        val s = state.second
        val res = state.first
        when {
            // An item whose tree-entry fetch fails is skipped, so its id never reaches
            // deleteByIds.
            s.isSuccess -> {
                viewModel.deleteHistory(it.url)
                deleted.add(it)
            }
        }
    }
    isLoading = false
    // Only the ids whose delete succeeded are removed.
    viewModel.deleteByIds(deleted.map { it.id }.toTypedArray())
    onBackPressedCompat()
}
