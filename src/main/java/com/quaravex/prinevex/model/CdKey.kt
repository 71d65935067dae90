/*
 * Holds one key record with its owning user pointer, expiry flag, and optional server id and
 * timestamps.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; position is transient, so it is never read from JSON and keeps its
 * default 0.
 */
@JsonClass(generateAdapter = true)
data class CdKey(
    val objectId: String? = null,

    val user: BmobPointer,
    val isExpired: Boolean = false,
    val key: String = "",
    val type256: String,

    val updatedAt: String? = null,
    val createdAt: String? = null,

    @Transient val position: Int = 0,
)
