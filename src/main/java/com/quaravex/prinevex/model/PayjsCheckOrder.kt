package com.quaravex.prinevex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * PayJS order-check answer, as PayjsCheckOrderJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class PayjsCheckOrder(
    @Json(name = "return_code") val code: Int = 0,
    val mchid: String = "",
    @Json(name = "out_trade_no") val outTradeNo: String = "",
    @Json(name = "payjs_order_id") val payjsOrderId: String = "",
    @Json(name = "transaction_id") val transactionId: String = "",
    val status: Int = 0,
    val msg: String = "",
    val sign: String = "",
    val openid: String = "",
    @Json(name = "paid_time") val paidTime: String = "",
    val paid: Int = 0,
    val attach: String = "",
    @Json(name = "total_fee") val totalFee: Int = 0,
)
