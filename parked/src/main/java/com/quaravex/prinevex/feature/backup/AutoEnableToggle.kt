/*
 * Toggles BackupRegistry's auto-enable flag each time it is invoked with a view, then refreshes
 * the dialog fragment.
 */
package com.quaravex.prinevex.feature.backup

import android.view.View
import com.quaravex.prinevex.persistence.BackupRegistry
import unnamed.FunctionBase
import unnamed.Transformer2

class AutoEnableToggle(
    private val fragment: BackupDialogFragment,
) : FunctionBase(1),
    Transformer2<View, Unit> {
        override fun invoke(view: View) {
            val registry = BackupRegistry
            registry.buAutoEnable = !registry.buAutoEnable
            // Refresh follows the write, so anything it reads already sees the new flag.
            fragment.refresh()
        }
    }
