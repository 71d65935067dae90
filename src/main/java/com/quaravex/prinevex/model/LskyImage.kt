package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Most fields default to empty, but links and date have no default and must be passed; the helper
 * methods treat null and empty strings alike.
 */
@JsonClass(generateAdapter = true)
data class LskyImage(
    val id: String? = "",
    val key: String? = "",
    val strategy: String = "",
    val name: String? = "",
    val origin_name: String? = "",
    val sha1: String = "",
    val md5: String = "",
    val url: String? = "",
    val links: LskyLink?,
    @param:Json(name = "upload_time")
    val uploadTime: Long? = 0L,
    val date: String?,
) {

    /** The direct url, or the url from [links] when the direct one is missing. */
    fun imageUrl(): String = url.orEmpty().ifEmpty { links?.url ?: "" }

    /** The name, or [origin_name] when the name is missing. */
    fun imageName(): String = name.orEmpty().ifEmpty { origin_name ?: "" }

    /** The id, or [key] when the id is missing. */
    fun imageId(): String = id.orEmpty().ifEmpty { key ?: "" }
}
