package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Read File meta info list from Ufile service
 */
@JsonClass(generateAdapter = true)
class UfileListModel {
    /**
     * Starts at 0 unless the parsed response supplies another value.
     */
    val retCode = 0

    val errMsg: String? = null

    /**
     * Nullable, so callers must handle a null list separately from an empty one.
     */
    val contents: List<Content>? = null

    val commonPrefixes: List<CommonPrefixe>? = null

    @JsonClass(generateAdapter = true)
    class Content(
        val id: Long?,
        val name: String,
        val url: String,
        val size: Int?,
        val type: String,
        val thumbnailUrl: String,
        val createdAt: String
    )
    
    @JsonClass(generateAdapter = true)
    data class CommonPrefixe (val Prefix: String?)
}
