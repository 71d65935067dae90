/*
 * Debug action that navigates from its DebugPage to the debug_menu destination each time it is
 * invoked.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.R
import unnamed.navigate

class DebugPageMenuAction(private val page: DebugPage) : () -> Unit {
    override fun invoke() = openMenu()

    private fun openMenu() {
        navigate(page, R.id.debug_menu)
    }
}
