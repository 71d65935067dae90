/*
 * Groups a directory string, one file item and a marker string for JSON.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at compile time instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class QiniuFile(
    val dir: String,
    val item: QiniuFileItem,
    val marker: String
)
