/*
 * Holds nine string settings, each defaulting to empty, and is marked for Moshi to pair with a
 * JSON adapter, so a partial JSON object still builds an instance.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpyunConfiguration(
    val token: String = "",
    val bucket: String = "",
    val contentSecret: String = "",
    val userName: String = "",
    val password: String = "",
    val intervalId: String = "",
    val savePath: String = "",
    val host: String = "",
    val savePaths:String = ""
)
