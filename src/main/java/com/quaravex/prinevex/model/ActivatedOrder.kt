/*
 * Holds outOrderNo, an orderNo that defaults to empty, and a user pointer.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivatedOrder(
    val outOrderNo: String,
    val orderNo: String = "",
    val user: BmobPointer,
)
