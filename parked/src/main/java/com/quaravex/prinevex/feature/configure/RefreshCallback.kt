/*
 * Works as a no-argument callback whose only action is calling page.saveOf().
 */
package com.quaravex.prinevex.feature.configure

class RefreshCallback(val page: UcloudConfigPage) : () -> Unit {

    override fun invoke() {
        saveConfig()
    }

    private fun saveConfig() {
        page.saveOf()
    }
}
