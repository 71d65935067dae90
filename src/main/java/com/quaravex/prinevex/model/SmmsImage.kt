/*
 * Describes one image record read from JSON; every field is nullable, so missing keys parse as
 * null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter maps created_at and file_id onto createTime and id.
 */
@JsonClass(generateAdapter = true)
data class SmmsImage(
    @Json(name = "created_at")
    val createTime: String?,
    @Json(name = "file_id")
    val id: Int?,
    val delete: String?,
    val filename: String?,
    val hash: String?,
    val height: Int?,
    val page: String?,
    val path: String?,
    val size: Int?,
    val storename: String?,
    val url: String?,
    val width: Int?
)
