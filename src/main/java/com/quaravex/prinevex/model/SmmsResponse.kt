/*
 * Generic wrapper for a paged JSON reply, holding status fields and a typed payload; every field
 * has a default except the payload.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

@JsonClass(generateAdapter = true)
data class SmmsResponse<T>(
    @PropertyOption(name = "RequestId")
    val requestId: String = "",
    @PropertyOption(name = "TotalPages")
    val totalPages: Int? = 0,
    @PropertyOption(name = "CurrentPage")
    val currentPage: Int? = 0,
    val code: String = "",
    @PropertyOption(name = "data")
    val bodyData: T,
    val message: String = "",
    val success: Boolean = false,
    val error: String = "",
) {
    /**
     * An empty companion object lets extension functions be declared on SmmsResponse.Companion.
     */
    companion object
}
