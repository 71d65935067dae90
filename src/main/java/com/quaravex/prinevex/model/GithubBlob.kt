/*
 * Holds one blob record parsed from JSON; absent fields keep empty or zero defaults.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GithubBlob(
    val content: String = "",
    val encoding: String = "",
    val sha: String = "",
    val size: Int = 0,
    val url: String = ""
)
