/*
 * Holds one error message string, read from JSON by a Moshi-generated adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QiniuError(
    val error: String
) {
    companion object
}
