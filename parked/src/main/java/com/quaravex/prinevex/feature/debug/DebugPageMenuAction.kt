package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.R
import unnamed.NavigationHelper

/**
 * Implements () -> Unit so it can be passed directly where a no-argument callback is expected.
 */
class DebugPageMenuAction(private val page: DebugPage) : () -> Unit {
    override fun invoke() = openMenu()

    private fun openMenu() {
        NavigationHelper.show(page, R.id.debug_menu)
    }
}
