package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Deletes the given images one at a time, then hands the ids of all of them to the view model.
 */
internal suspend fun OSSFlowRootFragment.deleteBatchImages(images: List<ImageModel>) {
    this.setHidden(true)
    // Each confirmDelete is awaited before the next, so images are handled in list order.
    for (model in images) {
        val confirm =
            this.viewModel
                .confirmDelete(model)
        if (confirm) {
            this.viewModel
                .removeByUrl(model.getUrl())
        } else {
            this.showToast(getString(R.string.image_deleted, model.getPath(), ""))
        }
    }
    this.setHidden(false)
    // Ids of every image go here, including those whose confirmDelete returned false.
    this.viewModel
        .deleteImages(
            images.map { it.getId() }
                .toTypedArray(),
        )
}
