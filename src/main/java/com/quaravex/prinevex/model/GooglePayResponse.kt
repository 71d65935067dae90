/*
 * Moshi-parsed generic response wrapper holding a status, a message and an optional payload that
 * defaults to null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GooglePayResponse<T>(
    val status: Int,
    val msg: String,
    val data: T ?= null
)
