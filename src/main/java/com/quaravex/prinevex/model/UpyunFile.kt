/*
 * Models one Moshi-parsed listing entry, giving every field a default for when its key is absent.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpyunFile(
    val type: String = "",
    val length: Int = 0,
    val name: String = "",
    @Json(name = "last_modified") val lastModifiedTime: Long = 0
) {
    /**
     * True only for the exact, case-sensitive type value folder.
     */
    val isFolder: Boolean
        get() = type == "folder"
}
