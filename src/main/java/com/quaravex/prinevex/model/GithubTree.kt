package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * One entry of a GitHub git tree, as GithubTreeJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class GithubTree(
    val mode: String = "",
    val path: String = "",
    val sha: String = "",
    val size: Long = 0,
    val type: String = "",
    val url: String = "",
)
