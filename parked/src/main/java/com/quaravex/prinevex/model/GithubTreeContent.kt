package com.quaravex.prinevex.model

import unnamed.s90
import unnamed.w90

/**
 * Every field has a default, so an instance needs no arguments.
 */
@w90(generateAdapter = true)
data class GithubTreeContent(
    @s90(name = "sha") val sha: String = "",
    @s90(name = "tree") val tree: List<GithubTree> = emptyList(),
    @s90(name = "url") val url: String = "",
    @s90(name = "truncated") val truncated: Boolean = false
)
