/*
 * Debug-page action that, when invoked, passes the result of the page cookie holder's upload call
 * to uploadPictureToCloud.
 */
package com.quaravex.prinevex.feature.debug

import unnamed.launch
import unnamed.uploadPictureToCloud

internal class UploadPictureAction(private val page: DebugPage) : (() -> Unit) {
    override fun invoke() {
        page.uploadPicture()
    }
    // 上传图片
    private fun DebugPage.uploadPicture() {
        // Method, MIME type, file name and size are fixed literals, so every invocation sends
        // identical details.
        uploadPictureToCloud(
            DebugPage.getCookieHolderOf(this).upload(
                "PUT",
                mimeType = "image/jpeg",
                displayName = "temp_picture_1618986081773.jpg",
                size = 20210521110007
            )
        )
        launch { }
    }
}
