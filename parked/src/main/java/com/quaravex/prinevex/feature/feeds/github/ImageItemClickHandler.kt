/*
 * Row click listener: while the view model's isAllChecked flag is set, it toggles this image's
 * selection; otherwise it passes the link to checkPlatformConfig and shows a toast.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.checkPlatformConfig

class ImageItemClickHandler(
	private val fragment: FlowGithubDirFragment,
	private val model: ImageModel,
) : (View) -> Unit {
	override fun invoke(view: View) {
		// 全选状态下切换该项的选中状态
		if (FlowGithubDirFragment.getViewModel(fragment).isAllChecked) {
			FlowGithubDirFragment.getViewModel(fragment)
				.toggle(model)
			// Returning here skips the link handling and the toast.
			return
		}
		// 否则处理链接并提示
		checkPlatformConfig(model.link)
		fragment.showToast(fragment.getString(R.string.sync_success))
	}
}
