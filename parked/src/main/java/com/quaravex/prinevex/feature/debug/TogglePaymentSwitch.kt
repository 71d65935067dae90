/*
 * Flips the payment switch through the session, then on success updates the local flag and button
 * label.
 */
package com.quaravex.prinevex.feature.debug

import android.widget.Button

import com.quaravex.prinevex.model.PaymentSwitch
import com.quaravex.prinevex.model.State

import okhttp3.ResponseBody

internal suspend fun DebugPage.togglePaymentSwitch(paymentSwitch: PaymentSwitch, button: Button) {
    val session = getSession()
    val newState = !paymentSwitch.enabled
    val result = session.setPaymentSwitch(newState)
    val body: ResponseBody = result.first
    val state: State = result.second

    if (state.isSuccess()) {
        toast("切换成功")
        // Local state changes only on success, so a failed call leaves flag and label at the old
        // value.
        paymentSwitch.enabled = !paymentSwitch.enabled
        button.text = "支付开关/${paymentSwitch.enabled}"
    } else {
        toast("切换失败：${state.message()}")
    }
}
