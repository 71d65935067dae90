/*
 * Handles a DirResult by switching the fragment between its empty state and its directory list.
 */
package com.quaravex.prinevex.feature.feeds.coding

import unnamed.DirResult

class DirCheckCallback(
    private val targetDirName: String,
    private val fragment: FlowCodingDirFragment
) : (DirResult) -> Unit {
    override fun invoke(result: DirResult) {
        if (targetDirName == fragment.argOf().dirName) {
            // A non-empty result for the current directory changes nothing here.
            if (result.list.isEmpty()) {
                fragment.showEmptyState()
            }
        } else {
            fragment.showDirList()
        }
    }
}
