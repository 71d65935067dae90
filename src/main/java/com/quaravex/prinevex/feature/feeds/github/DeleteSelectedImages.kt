/*
 * Walks the chosen images, deleting each one's history entry only when its tree-entry lookup
 * succeeds, then removes all their ids and reloads the directory.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import okhttp3.ResponseBody

internal suspend fun FlowGithubDirFragment.deleteSelectedImages(list: List<ImageModel>) {
    isLoading = true
    for(picModel in list) {
        val (_, resultState) = viewModel.fetchTreeEntry(picModel, arg.title.orEmpty())
        if (resultState.isSuccess) {
            viewModel.deleteHistory(picModel.url)
        }
    }
    isLoading = false
    // Runs for every selected id, even those whose lookup failed.
    viewModel.deleteByIds(list.map { it.id }.toTypedArray())
    reloadDir()
}
