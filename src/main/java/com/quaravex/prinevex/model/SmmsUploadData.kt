/*
 * Holds one upload response record that Moshi parses from JSON, mapping the keys file_id and
 * storename onto camelCase properties.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so the generated adapter fails parsing if any key
 * is missing or null.
 */
@JsonClass(generateAdapter = true)
data class SmmsUploadData(
    val delete: String,
    @Json(name = "file_id")
    val fileId: Int,
    val filename: String,
    val hash: String,
    val height: Int,
    val page: String,
    val path: String,
    val size: Int,
    @Json(name = "storename")
    val storeName: String,
    val url: String,
    val width: Int
)
