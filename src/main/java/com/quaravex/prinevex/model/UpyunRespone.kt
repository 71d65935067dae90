/*
 * Holds a decoded JSON response with a file list and an iter string.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the empty defaults for absent fields.
 */
@JsonClass(generateAdapter = true)
data class UpyunRespone(
    val files: List<UpyunFile> = listOf(),
    val iter: String = ""
)
