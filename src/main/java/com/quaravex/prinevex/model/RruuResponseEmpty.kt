/*
 * Holds a JSON reply: status code, message and an optional string list.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at build time.
 */
@JsonClass(generateAdapter = true)
data class RruuResponseEmpty(val code: Int, val msg: String, val data: List<String>?)
