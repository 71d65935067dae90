/*
 * Immutable response model pairing a PayjsJsapi payload with an order id, integer return code,
 * message and signature.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass
import unnamed.PropertyOption

/**
 * Moshi's codegen builds a JSON adapter for this class at compile time, instead of relying on
 * reflection.
 */
@JsonClass(generateAdapter = true)
class PayjsApiOrder(
    val jsapi: PayjsJsapi,
    @PropertyOption(name = "payjs_order_id")
    val payjsOrderId: String,
    @PropertyOption(name = "return_code")
    val code: Int,
    @PropertyOption(name = "return_msg")
    val msg: String,
    val sign: String
)
