/*
 * Adapts a UcloudConfigPage into a callback that calls its runAction whenever invoked.
 */
package com.quaravex.prinevex.feature.configure

class UcloudConfigPageRunAction(
    private val page: UcloudConfigPage
) : Function0<Unit> {
    override fun invoke() {
        page.runAction()
    }
}
