package com.quaravex.prinevex.model

import unnamed.s90
import unnamed.w90

@w90(generateAdapter = true)
data class UpyunFile(
    val type: String = "",
    val length: Int = 0,
    val name: String = "",
    @s90(name = "last_modified") val lastModifiedTime: Long = 0
) {
    /**
     * Exact match only; a missing type defaults to empty, so false.
     */
    val isFolder: Boolean
        get() = type == "folder"
}
