package com.quaravex.prinevex.feature.setting.link

import com.quaravex.prinevex.persistence.AppConfigurationRegistry

/** Stores the custom link HTML, then updates the fragment. */
class LinkSettingFragmentCallback(@JvmField val fragment: LinkSettingFragment) : (String) -> Unit {
	override fun invoke(s: String) {
		// The value is saved first, so refresh and notifyChanged both run after it is stored.
		AppConfigurationRegistry.linkDiyHtml = s
		fragment.loadData()
		fragment.controller.requestModelBuild()
	}
}
