/*
 * Writes the entered WebDAV password to the registry first, then triggers the fragment's data
 * reload.
 */
package com.quaravex.prinevex.feature.backup

import com.quaravex.prinevex.persistence.BackupRegistry

class WebdavPasswordInputHandler(private val fragment: BackupDialogFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        BackupRegistry.buWebdavPwd = value
        fragment.loadData()
    }
}
