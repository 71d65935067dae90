/*
 * Holds one file record for Moshi, whose Json annotations map the file_id and storename keys to
 * these properties.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json

data class Data(
    val delete: String?,
    @Json(name = "file_id")
    val fileId: Int,
    val filename: String?,
    val hash: String?,
    val height: Int,
    val page: String?,
    val path: String?,
    val size: Int,
    @Json(name = "storename")
    val storeName: String?,
    val url: String?,
    val width: Int
)
