package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

// The generated equals compares all eight properties in declaration order.
@JsonClass(generateAdapter = true)
data class UfileListModel(
    val app_id: String?,
    val bucket: String?,
    val length: Int?,
    val list: List<HashMap<String, String>?>?,
    val marker: String?,
    val prefix: String?,
    val public_key: String?,
    val ret_code: Int?
)
