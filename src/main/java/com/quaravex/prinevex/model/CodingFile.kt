/*
 * Holds one file entry's path, mode and last-commit details, read from or written to JSON by
 * Moshi.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills any field missing from the JSON with its default, an empty string or
 * zero.
 */
@JsonClass(generateAdapter = true)
data class CodingFile(
    val mode: String = "",
    val path: String = "",
    val name: String = "",
    val lastCommitId: String = "",
    val lastCommitDate: Long = 0,
    val lastAuthorDate: String = "",
    val lastCommitMessage: String = ""
)
