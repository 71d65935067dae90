/*
 * Holds JSAPI payment parameters, decoded from JSON by Moshi's generated adapter.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayjsJsapi(
    val appId: String,
    val nonceStr: String,
    @Json(name = "package")
    val packageInfo: String,
    val paySign: String,
    val signType: String,
    val timeStamp: String
)
