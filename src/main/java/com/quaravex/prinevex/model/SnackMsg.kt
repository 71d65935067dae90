package com.quaravex.prinevex.model

import android.os.SystemClock

import com.squareup.moshi.JsonClass

/**
 * Default createTime is the calling thread's CPU time, not wall-clock time.
 */
@JsonClass(generateAdapter = true)
data class SnackMsg(
    val msg: String = "",
    val createTime: Long = SystemClock.currentThreadTimeMillis()
)
