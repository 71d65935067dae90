/*
 * Parameterless callback that runs syncCheckedCount on the fragment's view model.
 */
package com.quaravex.prinevex.feature.feeds.github

class SyncCheckedCountAction(
	private val fragment: FlowGithubDirFragment,
) : () -> Unit {
	override fun invoke() {
		FlowGithubDirFragment.getViewModel(fragment)
			.syncCheckedCount()
	}
}
