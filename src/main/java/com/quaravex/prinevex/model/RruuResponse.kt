/*
 * Holds a JSON response decoded by a Moshi-generated adapter; data may be null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RruuResponse(
    val code: Int,
    val msg: String,
    val data: RruuData?
)
