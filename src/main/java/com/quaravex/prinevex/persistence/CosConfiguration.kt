/*
 * Holds storage settings as seven string fields, each defaulting to an empty string, so JSON input
 * may leave any of them out.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CosConfiguration(
    val region: String = "",
    val bucket: String = "",
    val host: String = "",
    val secretId: String = "",
    val secretKey: String = "",
    val savePath: String = "",
    val savePaths: String = ""
)
