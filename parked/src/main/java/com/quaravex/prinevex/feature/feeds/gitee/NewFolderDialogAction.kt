/*
 * An invokable action that opens the new-folder dialog on the given directory fragment.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import unnamed.gf0
import unnamed.nl1
import unnamed.z10

class NewFolderDialogAction(val feedsFragment: FlowGiteeDirFragment) : gf0<nl1>(0), z10<nl1> {
    /**
     * Invoking and calling showNewFolder directly do the same thing.
     */
    override operator fun invoke(): nl1 {
        showNewFolder()
        return nl1.INSTANCE
    }

    fun showNewFolder() {
        FlowGiteeDirFragment.showNewFolderDialogOf(feedsFragment)
    }
}
