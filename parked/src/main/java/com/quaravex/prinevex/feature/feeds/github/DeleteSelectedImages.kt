package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.State
import okhttp3.ResponseBody

private suspend fun FlowGithubDirFragment.deleteSelectedImages(list: List<ImageModel>) {
    setHidden(true)
    for(picModel in list) {
        val (resultState, _) = viewModel.fetchTreeEntry(picModel, currentDir.title)
        // Failed entries keep their history record and don't stop the loop.
        if (resultState.isSuccess) {
            viewModel.deleteHistory(picModel.url)
        }
    }
    setHidden(false)
    // Sent even when every entry failed.
    messages.getDeleteDirSelectedImagesFinish().sendMessage(false to null)
    onDeleteFinished()
}
