/*
 * Checks the current state for selected non-directory items and asks the fragment to show its
 * confirm dialog when any exist.
 */
package com.quaravex.prinevex.feature.feeds.github

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.FlowGithubState

/**
 * 从 state.items 中筛选出已经 check 的文件（不含目录），不为空时交给 fragment 处理
 */
class CollectCheckedFilesAction(private val fragment: FlowGithubFragment) :
    (FlowGithubState) -> Unit {
    override fun invoke(state: FlowGithubState) {

        // Each item must be an ImageModel; the cast throws otherwise.
        val checkedList = state.items.filter { (it as ImageModel).let { model -> !model.isDir && model.isChecked } }

        if (checkedList.isEmpty()) return

        FlowGithubFragment.callShowConfirmDialog(fragment)

    }
}
