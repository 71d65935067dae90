/*
 * Holds eight string settings, each defaulting to empty, which Moshi reads and writes as JSON.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QiniuConfiguration(
    val region: String = "",
    val bucket: String = "",
    val accessKey: String = "",
    val secretKey: String = "",
    val token: String = "",
    val host: String = "",
    val savePath: String = "",
    val savePaths: String = ""
)
