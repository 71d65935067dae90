package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * One entry of a Gitee git tree, as GiteeTreeJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class GiteeTree(
    val mode: String = "",
    val path: String = "",
    val sha: String = "",
    val size: Long = 0,
    val type: String = "",
    val url: String = "",
)
