/*
 * Deletes each listed image in turn through the fragment's view model, reporting every success,
 * with the fragment's hidden flag set to true for the loop.
 */
package com.quaravex.prinevex.feature.feeds.oss

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.showMessage

/**
 * 批量删除
 */
internal suspend fun batchDeleteCoroutine(fragment: OSSFlowDirFragment, list: List<ImageModel>) {
    fragment.hidden = true
    list.forEach { item ->
        if (fragment.getViewModelFrom().deleteImage(item)) {
            fragment.getViewModelFrom().onImageDeleted(item.url)
            fragment.showMessage(fragment.getString(R.string.delete_picture_success, item.path))
        }
    }
    fragment.hidden = false
}
