/*
 * Holds a parsed Gitee tree response: its sha, tree entries, url and a truncated flag.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills any missing JSON key with the Kotlin default: empty string,
 * empty list or false.
 */
@JsonClass(generateAdapter = true)
data class GiteeTreeContent(
    @Json(name = "sha") val sha: String = "",
    @Json(name = "tree") val tree: List<GiteeTree> = emptyList(),
    @Json(name = "url") val url: String = "",
    @Json(name = "truncated") val truncated: Boolean = false
)
