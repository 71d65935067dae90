package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Deletes the given images one at a time, then hands the ids of those deleted to the view model.
 */
internal suspend fun OSSFlowRootFragment.deleteBatchImages(images: List<ImageModel>) {
    this.setLoading(true)
    val deleted = mutableListOf<ImageModel>()
    // Each confirmDelete is awaited before the next, so images are handled in list order.
    for (model in images) {
        val confirm =
            this.viewModel
                .deleteItem(model)
        if (confirm) {
            this.viewModel
                .deleteHistory(model.url)
            deleted.add(model)
        } else {
            this.showMessage(getString(R.string.image_deleted, model.path, ""))
        }
    }
    this.setLoading(false)
    // Only the ids whose delete succeeded go here.
    this.viewModel
        .removeChecked(
            deleted.map { it.id }
                .toTypedArray(),
        )
}
