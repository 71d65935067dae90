package com.quaravex.prinevex.model

import unnamed.s90
import unnamed.w90

/**
 * Every field is nullable, so callers must handle any value being null before use.
 */
@w90(generateAdapter = true)
data class SmmsImage(
    @s90(name = "created_at")
    val createTime: String?,
    @s90(name = "file_id")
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
