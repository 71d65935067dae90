/*
 * Holds a parsed JSON tree response: its sha, url, the listed GithubTree entries and whether the
 * listing was truncated.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys absent from the JSON fall back to these defaults: empty strings, an empty list, false.
 */
@JsonClass(generateAdapter = true)
data class GithubTreeContent(
    @Json(name = "sha") val sha: String = "",
    @Json(name = "tree") val tree: List<GithubTree> = emptyList(),
    @Json(name = "url") val url: String = "",
    @Json(name = "truncated") val truncated: Boolean = false
)
