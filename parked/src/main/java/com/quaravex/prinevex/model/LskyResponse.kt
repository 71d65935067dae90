package com.quaravex.prinevex.model

import unnamed.w90

/**
 * Only message and data lack defaults; callers must always pass them.
 */
@w90(generateAdapter = true)
data class LskyResponse<T>(
    val code: Int? = 0,
    val status: Boolean? = false,
    val message: String?,
    val msg: String? = "",
    val time: Long? = 0,
    val data: T?
) {}
