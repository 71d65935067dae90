package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of a Lsky image list, as LskyImageListJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class LskyImageList(
    val total: Int = 0,
    @Json(name = "per_page") val perPage: Int = 0,
    @Json(name = "current_page") val currentPage: Int = 0,
    @Json(name = "last_page") val lastPage: Int = 0,
    val data: List<LskyImage> = emptyList(),
)
