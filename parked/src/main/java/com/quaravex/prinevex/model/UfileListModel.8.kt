package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UfileListModel (
    val status: Boolean,
    val message: String,
    val content: List<Content>
) {
    /**
     * Every field is nullable, so callers must handle entries missing any value.
     */
    @JsonClass(generateAdapter = true)
    data class Content(
        val id: Long?,
        val name: String?,
        val path: String?,
        val size: Int?,
        val type: String?,
        val url: String?,
        val createTime: String?,
    )
}
