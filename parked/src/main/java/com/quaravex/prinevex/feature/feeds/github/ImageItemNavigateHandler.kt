/*
 * Row navigation listener: unless isAllChecked is set, it opens FlowGithubDirFragment again for
 * the tapped entry, keeping the current id and passing the entry's sha.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.asMavericksArgs
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel

class ImageItemNavigateHandler(
	private val fragment: FlowGithubDirFragment,
	private val model: ImageModel,
) : (View) -> Unit {
	override fun invoke(view: View) {
		// 全选状态下不跳转
		if (FlowGithubDirFragment.getViewModel(fragment).isAllChecked) return
		fragment.findNavController().navigate(
			R.id.action_flowGithubDirFragment_self,
			FlowGithubDirFragment.Arg(
				FlowGithubDirFragment.getArg(fragment).id,
				"${FlowGithubDirFragment.getArg(fragment).title}/${model.path}",
				model.sha,
				false,
			).asMavericksArgs(),
		)
	}
}
