/*
 * Suspends to load config via the fragment's page state, then lets the fragment set up the
 * toolbar.
 */
package com.quaravex.prinevex.feature.setting

import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.model.Config
import com.quaravex.prinevex.model.State

suspend fun loadAndSetupToolbar(fragment: SettingFragment, toolbar: Toolbar) {
    val (config: Config?, state: State) = fragment.pageState.loadConfig()
    // A null or invalid config leaves the toolbar unconfigured.
    if (config != null && config.isValid()) {
        fragment.setupToolbar(toolbar)
    }
}
