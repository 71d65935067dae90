/*
 * Moshi model with one token that defaults to empty when absent.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmmsConfiguration(
        val token: String = ""
)
