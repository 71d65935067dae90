/*
 * Holds the connection and login settings for an Lsky host, serialized to and from JSON.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

/**
 * With the generated Moshi adapter, properties missing from the JSON take the defaults declared
 * below.
 */
@JsonClass(generateAdapter = true)
data class LskyConfiguration(
    val host: String = "",
    val isHttps: Boolean = true,
    val email: String = "",
    val pwd: String = "",
    val token: String = "",
    val version: String = "",
    val strategyId: String = ""
)
