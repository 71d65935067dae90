package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel

suspend fun FlowGithubFragment.batchDelete(list: List<ImageModel>) {
    isLoading = true
    list.forEach {
        val state = viewModel.fetchTreeEntry(it)
        val s = state.second
        val res = state.first
        when {
            // Only a successful fetch deletes the history entry.
            s.isSuccess -> viewModel.deleteHistory(it.url)
        }
    }
    isLoading = false
    // All listed ids are removed, even those whose fetch failed.
    viewModel.deleteByIds(list.map { it.id }.toTypedArray())
    onBackPressedCompat()
}
