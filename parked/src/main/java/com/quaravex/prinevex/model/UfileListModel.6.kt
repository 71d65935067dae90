package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Response listing files; every Content field is nullable, so callers must null-check each one.
 */
@JsonClass(generateAdapter = true)
data class UfileListModel(
    val content: List<Content>,
) {

    // One listed file.
    @JsonClass(generateAdapter = true)
    data class Content(
        val fileId: Long?,
        val name: String?,
        val md5: String?,
        val size: Int?,
        val url: String?,
        val thumbUrl: String?,
        val createTime: String?,
    )
}
