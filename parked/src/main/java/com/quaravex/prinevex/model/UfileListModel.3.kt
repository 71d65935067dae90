package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so callers must handle any value being null.
 */
@JsonClass(generateAdapter = true)
data class UfileListModel(
    val commonPrefixes: List<CommonPrefixe>?,
    val contents: List<Content>?,
    val delimiter: String?,
    val isTruncated: Boolean?,
    val marker: String?,
    val nextMarker: String?,
    val name: String?,
    val prefix: String?,
)
