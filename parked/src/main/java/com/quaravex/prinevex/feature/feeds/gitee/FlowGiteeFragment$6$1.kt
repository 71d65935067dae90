/*
 * Deletes the listed images one by one through the fragment's feed controller, removing each
 * successful image's URL and showing a message for each failure. After the loop it hides the
 * progress indicator and refreshes the feed with the successful images' ids.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.showMessage

internal suspend fun FlowGiteeFragment.batchDeleteImages(
        list: List<ImageModel>) {
        showProgress(true)
        val deleted = mutableListOf<ImageModel>()
        for (image in list) {
            val feedController = this.feedController
            // 删除文件
            val (body, state) = feedController.deleteImage(image)
            if (state.isSuccess) {
                feedController.deleteUrl(image.url)
                deleted.add(image)
            } else {
                // A failed delete does not stop the loop, so the remaining images are still
                // attempted.
                this.showMessage(getString(R.string.delete_url_failed, image.path, state.message))
            }
        }
        showProgress(false)
        // Refresh receives only the ids whose delete succeeded.
        this.feedController.refresh(deleted.map { it.id }.toTypedArray())
    }
