/*
 * Holds configuration decoded from JSON by a Moshi-generated adapter: prime goods lists, notice
 * text, timestamps, an announcement and a prime flag.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Only announcement has no default, so JSON without it fails to decode, while other absent fields
 * take their defaults.
 */
@JsonClass(generateAdapter = true)
data class Config(
    val objectId: String? = "",
    val primeGoods: List<Goods> = emptyList(),
    val primeNotice: String = "",
    val updatedAt: String? = "",
    val createdAt: String? = "",
    val announcement: Announcement,
    val showPrime: Boolean = false,
    val prePrimeGoods: List<Goods> = emptyList(),
)
