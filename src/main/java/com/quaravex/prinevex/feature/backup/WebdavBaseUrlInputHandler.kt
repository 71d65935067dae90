/*
 * Saves the entered WebDAV base URL to the backup registry before asking the fragment to reload.
 */
package com.quaravex.prinevex.feature.backup

import com.quaravex.prinevex.persistence.BackupRegistry

class WebdavBaseUrlInputHandler(private val fragment: BackupDialogFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        BackupRegistry.buWebdavBaseUrl = value
        fragment.loadData()
    }
}
