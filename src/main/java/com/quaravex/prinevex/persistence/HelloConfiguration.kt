/*
 * A two-field string model whose companion builds an instance from HelloRegistry's current values,
 * loading them from its store if not yet cached.
 */
package com.quaravex.prinevex.persistence

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelloConfiguration(
    val name: String = "",
    val password: String = ""
) {
    companion object {
        fun getCurrentConfig(): HelloConfiguration {
            return HelloConfiguration(
                name = HelloRegistry.name,
                password = HelloRegistry.password
            )
        }
    }
}
