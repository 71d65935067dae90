/*
 * Holds a single count, read from JSON by a generated Moshi adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CdKeyCount(
    val count: Int
)
