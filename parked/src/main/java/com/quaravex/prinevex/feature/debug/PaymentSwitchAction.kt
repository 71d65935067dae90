/*
 * Fetches the session config for the debug page, stores its payment flag on the label source, then
 * shows that flag on the button.
 */
package com.quaravex.prinevex.feature.debug

import android.widget.Button
import com.quaravex.prinevex.model.Config

class PaymentSwitchAction(
    private val labelSource: PaymentLabelSource,
    private val page: DebugPage,
    private val button: Button
) {
    suspend fun run() {
        val configPair =
            DebugPage.getSessionOf(page).fetch()
        val config: Config? = configPair.second
        // A null config counts as disabled.
        labelSource.paymentEnabled = config?.paymentEnabled ?: false
        // The button shows the flag that was just stored
        button.text = "支付开关/${labelSource.paymentEnabled}"
    }
}
