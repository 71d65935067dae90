package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Capitalized property names serve as JSON keys; missing lists default empty.
 */
@JsonClass(generateAdapter = true)
data class UfileListModel(
    val CommonPrefixes: List<*> = listOf<Any>(),
    val Contents: List<*> = listOf<Any>(),
    val Delimiter: String,
    val IsTruncated: Boolean?,
    val MaxKeys: String,
    val Name: String,
    val NextMarker: String,
    val Prefix: String
)
