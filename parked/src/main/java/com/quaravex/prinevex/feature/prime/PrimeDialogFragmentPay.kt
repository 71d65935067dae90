/*
 * Extension on PrimeDialogFragment that holds isLoading true across the suspending createOrder
 * call and shows the pay dialog only for a successful result.
 */
package com.quaravex.prinevex.feature.prime

import com.quaravex.prinevex.model.Goods
import com.quaravex.prinevex.utils.AppUtil
import unnamed.PayParams
import unnamed.formatString
import unnamed.showPayDialog

// Creates an Alipay order for the goods and, when it succeeds, opens the pay dialog with its QR code.
suspend fun PrimeDialogFragment.payByAlipay(orderId: String, goods: Goods) {
    isLoading = true
    val (qrcodeUrl, state) = getPayRepository().createOrder(
        orderId,
        goods.price,
        "alipay",
        PayParams.buildPayParam(goods.id)
    )
    isLoading = false
    // If the state is still loading, failed, or has no QR code, the function returns without
    // showing anything or reporting an error.
    if (!state.isLoading && state.isSuccess && qrcodeUrl != null) {
        // The title line divides the price by 100 before formatting, so a price of 1990 becomes
        // "19.9" before AppUtil.formatNumber.
        showPayDialog(
            2131296723,
            PayDialogFragment.PayArg(
                orderId,
                formatString(getString(2131820692), goods.price.toString()),
                qrcodeUrl.qrcode,
                goods.title + "￥" + AppUtil.formatNumber((goods.price * 1.0f / 100).toString()),
                formatString(getString(2131820692), goods.price.toString()),
                1
            )
        )
    }
}
