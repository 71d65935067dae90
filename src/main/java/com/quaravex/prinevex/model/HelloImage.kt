/*
 * Holds the "image" and "name" strings read from a JSON object; either may be null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at build time.
 */
@JsonClass(generateAdapter = true)
data class HelloImage(
    @Json(name = "image")
    val url: String?,
    @Json(name = "name")
    val name: String?
)
