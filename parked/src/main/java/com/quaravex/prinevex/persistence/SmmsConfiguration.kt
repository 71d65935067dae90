package com.quaravex.prinevex.persistence

import unnamed.JsonClass

/**
 * A missing token in JSON becomes an empty string.
 */
@JsonClass(generateAdapter = true)
data class SmmsConfiguration(
        val token: String = ""
)
