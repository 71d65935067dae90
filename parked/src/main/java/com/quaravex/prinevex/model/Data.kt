package com.quaravex.prinevex.model

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2

data class Data(
    val delete: String?,
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(name = "file_id")
    val fileId: Int,
    val filename: String?,
    val hash: String?,
    val height: Int,
    val page: String?,
    val path: String?,
    val size: Int,
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(name = "storename")
    val storeName: String?,
    val url: String?,
    val width: Int
)
