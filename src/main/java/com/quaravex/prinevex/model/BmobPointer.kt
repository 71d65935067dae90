/*
 * Pairs a className with an objectId; the JSON "__type" key is written as "Pointer" unless another
 * value is given.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BmobPointer(
    @Json(name = "className") val className: String,
    @Json(name = "objectId") val objectId: String,
    @Json(name = "__type") val type: String = "Pointer",
)
