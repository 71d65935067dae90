package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

/**
 * Configuration for Tinypng, serializable to and from JSON with Moshi.
 *
 * @property apiKey The API key used for the Tinypng service.
 */
@JsonClass(generateAdapter = true)
class TinypngConfig(val apiKey: String) {
    companion object {
        private val TAG = "TinypngConfig"
    }
}
