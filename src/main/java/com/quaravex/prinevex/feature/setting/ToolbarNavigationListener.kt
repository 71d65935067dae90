/*
 * Routes a view tap to the back handling of the fragment's host activity.
 */
package com.quaravex.prinevex.feature.setting

import android.view.View
import androidx.activity.ComponentActivity

class ToolbarNavigationListener(private val fragment: SettingFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // A detached fragment or a host that is not a ComponentActivity makes the tap a no-op.
        val activity = fragment.activity as? ComponentActivity
        activity?.onBackPressed()
    }
}
