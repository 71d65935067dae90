/*
 * Generic JSON reply envelope with status fields and a payload of any type.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; keys missing from the JSON keep the defaults below.
 */
@JsonClass(generateAdapter = true)
data class LskyResponse<T>(
    val code: Int? = 0,
    val status: Boolean? = false,
    val message: String?,
    val msg: String? = "",
    val time: Long? = 0,
    val data: T?
) {}
