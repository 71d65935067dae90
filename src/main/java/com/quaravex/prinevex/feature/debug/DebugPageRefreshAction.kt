/*
 * Debug action whose invocation only calls testPay() on its DebugPage.
 */
package com.quaravex.prinevex.feature.debug

class DebugPageRefreshAction(private val page: DebugPage) : () -> Unit {
    override fun invoke() = refresh()

    private fun refresh() {
        page.testPay()
    }
}
