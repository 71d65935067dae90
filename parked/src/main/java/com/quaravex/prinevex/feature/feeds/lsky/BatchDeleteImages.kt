package com.quaravex.prinevex.feature.feeds.lsky

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel

private suspend fun batchDeleteImages(context: LskyFlowRootFragment, list: List<ImageModel>) {
    context.setHidden(true)
    list.forEach { image ->
        if (context.presenterOf().deleteImage(image)) {
            context.presenterOf().deleteUrl(image.url)
        } else {
            // A failed delete only shows a toast, and the loop carries on with the remaining
            // images.
            context.showToast(
                context.getString(
                    R.string.format_batch_delete_fail,
                    image.name,
                    ""
                )
            )
        }
    }
    context.setHidden(false)
    // Every id in list is passed here, not only the ones whose delete succeeded.
    context.presenterOf().deleteImages(list.map { it.id }.toTypedArray())
}
