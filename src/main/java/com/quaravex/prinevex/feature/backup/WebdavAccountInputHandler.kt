/*
 * Saves the entered WebDAV account to the backup registry, then has the fragment reload after the
 * write.
 */
package com.quaravex.prinevex.feature.backup

import com.quaravex.prinevex.persistence.BackupRegistry

class WebdavAccountInputHandler(private val fragment: BackupDialogFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        BackupRegistry.buWebdavAccount = value
        fragment.loadData()
    }
}
