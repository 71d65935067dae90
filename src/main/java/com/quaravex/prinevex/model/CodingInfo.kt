package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * One file of a Coding repository listing, as CodingInfoJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class CodingInfo(
    val mode: String = "",
    val path: String = "",
    val name: String = "",
    val lastCommitId: String = "",
    val lastCommitDate: Long = 0,
    val lastAuthorDate: String = "",
    val lastCommitMessage: String = "",
)
