/*
 * Deletes images one at a time through the fragment's view model while a loading state is shown,
 * reports each failed image by name as a message, then removes all successfully deleted images
 * together by id.
 */
package com.quaravex.prinevex.feature.feeds.lsky

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel

internal suspend fun batchDeleteImages(context: LskyFlowRootFragment, list: List<ImageModel>) {
    context.setLoading(true)
    val deleted = mutableListOf<ImageModel>()
    list.forEach { image ->
        if (context.viewModel.deleteImage(image)) {
            context.viewModel.deleteUrl(image.url)
            deleted.add(image)
        } else {
            // A failure is only reported, so the loop goes on to the remaining images.
            context.showMessage(
                context.getString(
                    R.string.format_batch_delete_fail,
                    image.name,
                    ""
                )
            )
        }
    }
    context.setLoading(false)
    // Only the ids whose delete succeeded are passed here.
    context.viewModel.deleteImages(deleted.map { it.id }.toTypedArray())
}
