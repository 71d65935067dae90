package com.quaravex.prinevex.model

import unnamed.w90

/**
 * Defaults let this be built with no arguments: empty files list, empty iter.
 */
@w90(generateAdapter = true)
data class UpyunRespone(
    val files: List<UpyunFile> = listOf(),
    val iter: String = ""
)
