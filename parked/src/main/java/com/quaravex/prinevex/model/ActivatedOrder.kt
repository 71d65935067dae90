package com.quaravex.prinevex.model

import unnamed.w90

/**
 * When JSON omits orderNo, the adapter leaves it at its empty-string default.
 */
@w90(generateAdapter = true)
class ActivatedOrder(
    val outOrderNo: String,
    val orderNo: String = "",
    val user: BmobPointer,
)
