/*
 * Holds one file entry's metadata, decoded from JSON by a generated Moshi adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * No field is nullable or has a default, so JSON missing any key fails to parse.
 */
@JsonClass(generateAdapter = true)
data class QiniuFileItem(
    val fsize: Int,
    val hash: String,
    val key: String,
    val md5: String,
    val mimeType: String,
    val putTime: Long,
    val status: Int,
    val type: Int
)
