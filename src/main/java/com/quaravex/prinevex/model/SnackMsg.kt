package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

/**
 * Default createTime is the wall-clock time at creation.
 */
@JsonClass(generateAdapter = true)
data class SnackMsg(
    val msg: String = "",
    val createTime: Long = System.currentTimeMillis()
)
