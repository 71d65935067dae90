/*
 * Holds seven string settings, each with a default, so the generated Moshi adapter can build one
 * from JSON that leaves any of them out.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliossConfiguration(
    val region: String = "华东1（杭州）",
    val bucket: String = "",
    val accessKeyID: String = "",
    val accessKeySecret: String = "",
    val host: String = "",
    val savePath: String = "",
    val savePaths: String = "",
)
