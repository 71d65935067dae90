/*
 * Holds one file entry's fields (content, encoding, paths, URLs, sha, size, type) decoded from
 * JSON, with each property given a snake_case key name through PropertyOption.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

/**
 * Every property is a non-null String with no default, so Moshi's generated adapter fails decoding
 * when any field is missing or null.
 */
@JsonClass(generateAdapter = true)
data class GiteeRoot(
    @PropertyOption(name = "content") val content: String,
    @PropertyOption(name = "download_url") val downloadUrl: String,
    @PropertyOption(name = "encoding") val encoding: String,
    @PropertyOption(name = "html_url") val htmlUrl: String,
    @PropertyOption(name = "_links") val links: String,
    @PropertyOption(name = "name") val name: String,
    @PropertyOption(name = "path") val path: String,
    @PropertyOption(name = "sha") val sha: String,
    @PropertyOption(name = "size") val size: String,
    @PropertyOption(name = "type") val type: String,
    @PropertyOption(name = "url") val url: String
)
