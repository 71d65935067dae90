/*
 * An invokable action that either starts editing the directory or shows its list, depending on the
 * fragment's arguments.
 */
package com.quaravex.prinevex.feature.feeds.gitee

import unnamed.gf0
import unnamed.nl1
import unnamed.z10

class ListOrEditAction(val feedsFragment: FlowGiteeDirFragment) : gf0<nl1>(0), z10<nl1> {
    override operator fun invoke(): nl1 {
        showListOrEdit()
        return nl1.INSTANCE
    }

    fun showListOrEdit() {
        // The flag is read at each call, so the branch follows the current arguments.
        if (FlowGiteeDirFragment.argOf(feedsFragment).isEdit) {
            feedsFragment.onEdit()
        } else {
            FlowGiteeDirFragment.showListOf(feedsFragment)
        }
    }
}
