/*
 * Holds a single URL string; Moshi generates its JSON adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LskyLink(
    val url: String
)
