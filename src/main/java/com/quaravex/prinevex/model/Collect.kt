/*
 * Holds a collected image as a record that Moshi can serialize through a generated adapter, and
 * builds one from an ImageModel.
 */
package com.quaravex.prinevex.model

import com.quaravex.prinevex.feature.history.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Collect(
        val id: String = "",
        val objectId: String? = null,
        val url: String = "",
        val fileName: String = "",
        val path: String = "",
        val platform: String = "",
        val quality: String = "", // 图片质量
        val user: BmobPointer = BmobPointer("", ""),
        val userId: String = "",
        val createTime: Long = System.currentTimeMillis(),
        val dirName: String = "",
) {
    companion object {
        /**
         * Copies id, url, path and platform, and maps the image's name to fileName. The other
         * fields keep their defaults, and createTime is set to the clock time when this runs.
         */
        fun fromImage(image: ImageModel):Collect = Collect(image.id, url = image.url, fileName = image.name, path = image.path
        , platform = image.platform
        )
    }
}
