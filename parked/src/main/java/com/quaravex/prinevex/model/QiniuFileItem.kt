package com.quaravex.prinevex.model

import unnamed.w90

@w90(generateAdapter = true)
data class QiniuFileItem(
    val fsize: Int,
    val hash: String,
    val key: String,
    val md5: String,
    val mimeType: String,
    val putTime: Long,
    val status: Int,
    val type: Int
)
