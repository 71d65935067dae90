/*
 * Deletes the images one at a time, suspending on each, then leaves batch mode, removes the
 * succeeded ids from the view model, refreshes and submits an event with the directory name.
 */
package com.quaravex.prinevex.feature.feeds.coding

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.Event

suspend fun FlowCodingDirFragment.batchDelete(images: List<ImageModel>) {
    // Collects succeeded ids so they are removed together after the loop.
    val tempDeletedIds = mutableListOf<String>()
    showLoading(true)

    images.forEach {
        // Only images the server confirmed as deleted are dropped from the list
        val (_, state) =
            viewModel.deleteImage(
                it,
                args.dirName,
            )
        if (state.isSuccess()) {
            tempDeletedIds.add(it.id)
            viewModel.remove(it.url)
        }
    }

    showLoading(false)

    finishBatchDelete()
    // Passes ids as varargs; if every delete failed, none are passed.
    viewModel.removeAll(*tempDeletedIds.toTypedArray())

    refreshData()
    sharedViewModel.events()
        .submit(
            Event(
                false,
                null,
                args.dirName,
            ),
        )
}
