package com.quaravex.prinevex.model

import unnamed.s90
import unnamed.w90

/**
 * Every property is non-null with no default, so each must be supplied.
 */
@w90(generateAdapter = true)
data class SmmsUploadData(
    val delete: String,
    @s90(name = "file_id")
    val fileId: Int,
    val filename: String,
    val hash: String,
    val height: Int,
    val page: String,
    val path: String,
    val size: Int,
    @s90(name = "storename")
    val storeName: String,
    val url: String,
    val width: Int
)
